/*
 * String-keyed map of Object that JSON object types implement.
 */
package com.bh.icommonallutil;

import java.util.Map;

public interface IJSONO extends Map<String, Object> {}
