/*
 * Text element that adds getTextContent beside the inherited getText and getTextValue.
 */
package com.bh.at.iuiutil;

public interface IText extends IElement {

  String getTextContent();
}
