/*
 * Bundles an element's locator strings with its owning page, frame and parent element.
 */
package com.bh.at.iuiutil;

import com.bh.icommonallutil.IJSONO;

public interface IConfig {

  String[] getLocator();

  IConfig setConfigEx(IJSONO config);

  IBasePage getOwningPage();

  IFrame getOwningFrame();

  IElement getParent();
}
