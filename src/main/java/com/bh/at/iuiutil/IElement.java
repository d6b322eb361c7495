/*
 * Extends IUiElement with component setup, an init variant that takes an onlyScroll flag, and
 * presence checks.
 */
package com.bh.at.iuiutil;

public interface IElement extends IUiElement {

  IElement initComponents(int... args);

  IElement init(boolean onlyScroll, int... args);

  boolean hasElements();

  boolean hasComponents();
}
