/*
 * Action variant that extends IAction and declares no extra members.
 */
package com.bh.at.iuiutil;

public interface IAnchorAction extends IAction {

}
