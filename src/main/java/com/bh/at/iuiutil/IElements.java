/*
 * Iterable, indexable group of elements. One init overload takes an IIntConsumer that receives an
 * element and an Integer index.
 */
package com.bh.at.iuiutil;

public interface IElements<T> extends Iterable<T> {

  T get(int index);

  int size();

  IElements<T> init(int... args);

  IElements<T> init(IIntConsumer<T> consumer, int... args);

  IElements<T> collectData();

  boolean hasElements();

  boolean hasComponents();
}
