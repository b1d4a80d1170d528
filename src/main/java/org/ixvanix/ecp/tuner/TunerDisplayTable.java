/*
 * Declares a public class with no fields, constructors or methods.
 */
package org.ixvanix.ecp.tuner;

public class TunerDisplayTable {
}
