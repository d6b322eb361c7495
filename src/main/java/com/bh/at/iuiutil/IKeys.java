/*
 * Key type that is a CharSequence, so it can be passed wherever sendKeys takes CharSequence
 * arguments.
 */
package com.bh.at.iuiutil;

public interface IKeys extends CharSequence {

}
