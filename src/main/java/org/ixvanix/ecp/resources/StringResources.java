/*
 * Shared text constants; NEW_LINE is a bare line feed.
 */
package org.ixvanix.ecp.resources;

public class StringResources {
	public static final String NEW_LINE = "\n";
}
