package com.bh.at.iuiutil.ingwebdriver;

/**
 * Interface for ways to locate angular bound elements
 */
public interface IByAngularBinding {
}
