package com.bh.at.iuiutil.idevtools;

/**
 * Interface for browser logs
 */
public interface IBrowserLog {
    /**
     * Redeclared so the text form is part of this interface's contract.
     */
    @Override
    String toString();

    String toString(int indentLevel);
}
