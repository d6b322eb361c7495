/*
 * Central factory with two kinds of getter. The getAction overloads build IAction instances,
 * optionally taking a wrapped element, int arguments and a click flag. There is one getter per
 * element kind that turns an IConfig into that typed element.
 */
package com.bh.at.iuiutil;

public interface IUIUtilFactory {

  IAction getAction();

  IAction getAction(IWrappedElement element);

  IAction getAction(IWrappedElement element, int... args);

  IAction getAction(IWrappedElement element, boolean click, int... args);

  /**
   * The element getters share the IFGetObjects shape: an IConfig goes in and an element comes out.
   */
  ISelect getSelect(IConfig config);

  IInput getInput(IConfig config);

  IFrame getFrame(IConfig config);

  IButton getButton(IConfig config);

  IText getText(IConfig config);

  IAnchor getAnchor(IConfig config);

  ICheckbox getCheckbox(IConfig config);

  IBusy getBusy(IConfig config);

  IIcon getIcon(IConfig config);

  ITextArea getTextArea(IConfig config);

  IImg getImg(IConfig config);

  IDiv getDiv(IConfig config);

  ICanvas getCanvas(IConfig config);

  IPath getPath(IConfig config);

  IRect getRect(IConfig config);

  IPara getPara(IConfig config);
}
