/*
 * Font presets, each holding a point size and a bold flag that Fonts.get reads.
 */
package org.ixvanix.ecp.resources;

public enum FontKind {
	FONT_13(13, false), FONT_16(16, false), FONT_32_BOLD(32, true), FONT_37_BOLD(37, true);

	final double size;
	final boolean bold;

	FontKind(double size, boolean bold) {
		this.size = size;
		this.bold = bold;
	}
}
