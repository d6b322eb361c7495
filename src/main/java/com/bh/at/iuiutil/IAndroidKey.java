/*
 * Key type taken by the device key press methods; it declares no members.
 */
package com.bh.at.iuiutil;

public interface IAndroidKey {

}
