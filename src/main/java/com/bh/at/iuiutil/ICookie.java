/*
 * Exposes a cookie's key and value plus an equality check against another ICookie.
 */
package com.bh.at.iuiutil;

public interface ICookie {

  boolean isEqual(ICookie cookie);

  String getKey();

  String getValue();
}
