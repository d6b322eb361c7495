/*
 * Path element that adds String getters for its fill and stroke.
 */
package com.bh.at.iuiutil;

public interface IPath extends IElement {

  String getFill();

  String getStroke();
}
