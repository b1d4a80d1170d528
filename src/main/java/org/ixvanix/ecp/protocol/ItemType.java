/*
 * Field encodings: 1-, 2- and 4-byte integers, and fixed-width byte arrays.
 */
package org.ixvanix.ecp.protocol;

public enum ItemType {
	BYTE,
	SHORT,
	INT,
	ByteArray
}
