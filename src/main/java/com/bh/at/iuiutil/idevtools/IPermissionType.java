package com.bh.at.iuiutil.idevtools;

/**
 * Interface for permission type consumed in {@link IDevTools#grantPermissions} method 
 */
public interface IPermissionType {
}
