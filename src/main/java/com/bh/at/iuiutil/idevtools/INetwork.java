package com.bh.at.iuiutil.idevtools;

/**
 * Interface for network consumed in {@link IDevTools#emulateNetworkCondition} method 
 */
public interface INetwork {
    /**
     * Redeclared so the text form is part of this interface's contract.
     */
    @Override
    String toString();

    String toString(int indentLevel);
}
