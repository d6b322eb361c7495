/*
 * Empty interface that declares no methods of its own.
 */
package com.bh.at.iuiutil;

public interface IBHExpCondition {

}
