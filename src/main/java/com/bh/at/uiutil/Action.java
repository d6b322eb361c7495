/*
 * Records an ordered list of steps and replays them in insertion order: performAction waits for
 * each target to be displayed, using the step's arguments as the timeout, and clicks it only when
 * the step's click flag is set.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import java.util.*;

public class Action implements IAnchorAction, IButtonAction, ITextAction {

  private record Step(Object target, boolean click, int[] args) {}

  private final List<Step> steps = new ArrayList<>();

  public void addElement(IWrappedElement element) { addElement(element, true); }

  public void addElement(IElement element) { addElement(element, true); }

  public void addElement(IElements<?> elements) { addElement(elements, true); }

  public void addElement(IWrappedElement element, int... args) { addElement(element, true, args); }

  public void addElement(IElement element, int... args) { addElement(element, true, args); }

  public void addElement(IElements<?> element, int... args) { addElement(element, true, args); }

  public void addElement(IWrappedElement element, boolean click, int... args) {
    IElement single = element.getWrappedElement();
    // A wrapped element contributes its single element when it has one, otherwise its whole
    // element list.
    steps.add(new Step(single != null ? single : element.getWrappedElementList(), click, args));
  }

  public void addElement(IElement element, boolean click, int... args) {
    steps.add(new Step(element, click, args));
  }

  public void addElement(IElements<?> element, boolean click, int... args) {
    steps.add(new Step(element, click, args));
  }

  public void performAction() {
    for (Step step : steps) {
      // A list target is expanded so each member is waited on and clicked in turn; any other
      // target is handled as a one-item list.
      for (Object target : step.target() instanceof IElements<?> list ? list
          : List.of(step.target())) {
        IUiElement element = (IUiElement) target;
        element.waitForElementTobeDisplayed(step.args());
        if (step.click()) { element.click(); }
      }
    }
  }
}
