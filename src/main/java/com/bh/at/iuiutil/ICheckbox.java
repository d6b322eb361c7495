/*
 * Adds a checked-state read plus check and uncheck calls that return the checkbox for chaining.
 */
package com.bh.at.iuiutil;

public interface ICheckbox extends IElement {

  boolean isChecked();

  ICheckbox check();

  ICheckbox uncheck();
}
