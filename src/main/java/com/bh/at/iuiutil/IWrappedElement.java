/*
 * Gives access to one IElement and to an IElements group of IElement subtypes.
 */
package com.bh.at.iuiutil;

public interface IWrappedElement {

  IElement getWrappedElement();

  IElements<? extends IElement> getWrappedElementList();
}
