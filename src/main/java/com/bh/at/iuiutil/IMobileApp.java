/*
 * Mobile application type that extends IBaseApp with no extra members.
 */
package com.bh.at.iuiutil;

public interface IMobileApp extends IBaseApp {

}
