package com.bh.at.iuiutil.idevtools;

/**
 * Interface for connection type
 */
public interface IConnectionType {
}
