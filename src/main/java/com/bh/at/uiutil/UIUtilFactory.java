/*
 * Hands out UI wrappers built from a config. Every element getter returns a new Element, whatever
 * interface it is typed as, so one class serves selects, inputs, frames, canvases and the rest.
 * The action getters build an empty Action and register one element on it, and callers can keep
 * adding elements to the returned action.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;

public class UIUtilFactory implements IUIUtilFactory {

  public IAction getAction() { return new Action(); }

  /**
   * Defaults the click flag to true when only an element is given.
   */
  public IAction getAction(IWrappedElement element) { return getAction(element, true); }

  public IAction getAction(IWrappedElement element, int... args) {
    return getAction(element, true, args);
  }

  /**
   * Always starts from a fresh Action, so actions from separate calls never share registered
   * elements.
   */
  public IAction getAction(IWrappedElement element, boolean click, int... args) {
    IAction action = getAction();
    action.addElement(element, click, args);
    return action;
  }

  /**
   * Each call builds a new Element, so two getters given the same config yield two separate
   * wrappers.
   */
  public ISelect getSelect(IConfig config) { return new Element(config); }

  public IInput getInput(IConfig config) { return new Element(config); }

  public IFrame getFrame(IConfig config) { return new Element(config); }

  public IButton getButton(IConfig config) { return new Element(config); }

  public IText getText(IConfig config) { return new Element(config); }

  public IAnchor getAnchor(IConfig config) { return new Element(config); }

  public ICheckbox getCheckbox(IConfig config) { return new Element(config); }

  public IBusy getBusy(IConfig config) { return new Element(config); }

  public IIcon getIcon(IConfig config) { return new Element(config); }

  public ITextArea getTextArea(IConfig config) { return new Element(config); }

  public IImg getImg(IConfig config) { return new Element(config); }

  public IDiv getDiv(IConfig config) { return new Element(config); }

  public ICanvas getCanvas(IConfig config) { return new Element(config); }

  public IPath getPath(IConfig config) { return new Element(config); }

  public IRect getRect(IConfig config) { return new Element(config); }

  public IPara getPara(IConfig config) { return new Element(config); }
}
