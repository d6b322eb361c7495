/*
 * Holds what an element needs to be located: its owning page, an optional frame and parent
 * element, and a locator of strategy followed by value.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import com.bh.icommonallutil.*;
import java.util.*;

public class Config implements IConfig {

  private final IBasePage page;
  private final IFrame frame;
  private final IElement parent;
  private String[] locator;

  public Config(IBasePage page, IFrame frame, IElement parent, String... locator) {
    this.page = page;
    this.frame = frame;
    this.parent = parent;
    this.locator = locator;
  }

  public Config(IBasePage page, String... locator) { this(page, null, null, locator); }

  public String[] getLocator() { return locator; }

  public IConfig setConfigEx(IJSONO config) {
    // Replaces the locator with the config's "locator" list, each entry converted with
    // String.valueOf.
    locator = ((List<?>) config.get("locator")).stream().map(String::valueOf)
        .toArray(String[]::new);
    return this;
  }

  public IBasePage getOwningPage() { return page; }

  public IFrame getOwningFrame() { return frame; }

  public IElement getParent() { return parent; }
}
