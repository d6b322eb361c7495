/*
 * Frame element whose setAsCurrent returns the frame itself for chaining.
 */
package com.bh.at.iuiutil;

public interface IFrame extends IElement {

  IFrame setAsCurrent();
}
