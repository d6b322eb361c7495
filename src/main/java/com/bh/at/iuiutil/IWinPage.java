/*
 * Windows page type that extends IBasePage with no extra members.
 */
package com.bh.at.iuiutil;

public interface IWinPage extends IBasePage {

}
