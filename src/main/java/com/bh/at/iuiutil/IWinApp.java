/*
 * Windows application type that extends IBaseApp with no extra members.
 */
package com.bh.at.iuiutil;

public interface IWinApp extends IBaseApp {

}
