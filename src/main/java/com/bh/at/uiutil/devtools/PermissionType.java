/*
 * Pairs a permission name with an origin, which ChromeDevTools.json turns into a type/origin map.
 */
package com.bh.at.uiutil.devtools;

import com.bh.at.iuiutil.idevtools.*;

public record PermissionType(String type, String origin) implements IPermissionType {}
