/*
 * Holds small immutable integer records for points and rectangles; the private constructor blocks
 * instances of the holder.
 */
package com.bh.at.iuiutil;

public class Struct {

  private Struct() {

  }

  public record CyPoint(int x, int y) {

  }

  public record CyRectangle(int x, int y, int width, int height) {

  }
}
