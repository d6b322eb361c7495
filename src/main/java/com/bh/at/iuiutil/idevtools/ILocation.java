package com.bh.at.iuiutil.idevtools;

/**
 * Interface for location consumed in {@link IDevTools#emulateLocation} method 
 */
public interface ILocation {
    /**
     * Redeclared so the text form is part of this interface's contract.
     */
    @Override
    String toString();

    String toString(int indentLevel);
}
