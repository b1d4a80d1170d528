/*
 * Builds a font of the default family, bold or normal as the preset says, at the preset's size.
 */
package org.ixvanix.ecp.resources;

import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class Fonts {
	public static Font get(FontKind kind) {
		return Font.font(Font.getDefault().getFamily(), kind.bold ? FontWeight.BOLD : FontWeight.NORMAL, kind.size);
	}
}
