/*
 * Two-argument callback that takes an element and its Integer index; IElements.init accepts it.
 */
package com.bh.at.iuiutil;

@FunctionalInterface
public interface IIntConsumer<T> {

  void accept(T element, Integer index);
}
