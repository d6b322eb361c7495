/*
 * ITextArea element subtype that adds no members beyond IElement.
 */
package com.bh.at.iuiutil;

public interface ITextArea extends IElement {

}
