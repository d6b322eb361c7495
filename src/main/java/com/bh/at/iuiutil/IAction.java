/*
 * Declares a contract that takes wrapped, single or grouped elements, each optionally with a click
 * flag and an int varargs tail, and a performAction method.
 */
package com.bh.at.iuiutil;

public interface IAction {
  void addElement(IWrappedElement element);

  void addElement(IElement element);

  void addElement(IElements<?> elements);

  void addElement(IWrappedElement element, int... args);

  void addElement(IElement element, int... args);

  void addElement(IElements<?> element, int... args);

  void addElement(IWrappedElement element, boolean click, int... args);

  void addElement(IElement element, boolean click, int... args);

  void addElement(IElements<?> element, boolean click, int... args);

  void performAction();
}
