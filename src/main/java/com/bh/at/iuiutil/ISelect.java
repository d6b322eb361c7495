/*
 * Drop-down element that reads options by value or visible text, checks whether multi-select is
 * allowed, and selects or deselects by index, value or text.
 */
package com.bh.at.iuiutil;

import java.util.List;

public interface ISelect extends IElement {

  List<String> allSelectedOptionsValue();

  List<String> getAllOptionsValue();

  String getFirstSelectedOptionValue();

  List<String> allSelectedOptionsText();

  List<String> getAllOptionsText();

  boolean isMultiSelectAllowed();

  String getFirstSelectedOptionText();

  /**
   * Select and deselect calls return plain IElement, not ISelect, so a chain loses the select
   * methods after them.
   */
  IElement selectByIndex(int index);

  IElement selectByValue(String value);

  IElement selectByVisibleText(String text);

  IElement deselectByIndex(int index);

  IElement deselectByValue(String value);

  IElement deselectByVisibleText(String text);

  IElement deselectAll();
}
