/*
 * Adds canvas calls that take double world coordinates, plus PNG or JPG bytes for the whole canvas
 * or an integer region.
 */
package com.bh.at.iuiutil;

public interface ICanvas extends IElement {

  boolean setWorldExtent(double x1, double y1, double x2, double y2);

  boolean clickWorld(double x, double y);

  byte[] getPNG();

  byte[] getPNG(int x, int y, int width, int height);

  byte[] getJPG();

  byte[] getJPG(int x, int y, int width, int height);
}
