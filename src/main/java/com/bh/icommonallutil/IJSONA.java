/*
 * List of Object that JSON array types implement.
 */
package com.bh.icommonallutil;

import java.util.List;

public interface IJSONA extends List<Object> {}
