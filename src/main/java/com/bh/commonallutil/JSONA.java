/*
 * Untyped JSON array stored as an ArrayList of Object.
 */
package com.bh.commonallutil;

import com.bh.icommonallutil.IJSONA;
import java.util.ArrayList;
import java.util.Collection;

public class JSONA extends ArrayList<Object> implements IJSONA {

  public JSONA() {}

  /**
   * Shallow copy of the given items, which the ChromeDevTools getters use to return snapshots.
   */
  public JSONA(Collection<?> items) { super(items); }
}
