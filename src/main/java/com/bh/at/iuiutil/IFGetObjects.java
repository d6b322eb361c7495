/*
 * Functional interface that builds an IElement subtype from an IConfig, so a lambda or method
 * reference can serve as an element factory.
 */
package com.bh.at.iuiutil;

@FunctionalInterface
public interface IFGetObjects<T extends IElement> {

  T create(IConfig config);
}
