package com.bh.at.iuiutil.ingwebdriver;

/**
 * Interface for ways to locate angular elements
 */
@SuppressWarnings("unused")
public interface IByAngular {
}
