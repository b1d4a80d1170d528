/*
 * A check box built on ImageButton. Hover and press share one image per selection state, the text
 * label sits in column 1 beside the icon, and each mouse release flips the selection.
 */
package org.ixvanix.ecp.control;

import javafx.scene.control.Label;

import org.ixvanix.ecp.resources.ImageKind;
import org.ixvanix.ecp.resources.Images;

/**
 * A check box with a label; a click flips it.
 */
public class TizenCheckBox extends ImageButton {

	public TizenCheckBox(String text) {
		super(Images.getImageView(ImageKind.CHECK_NOR), Images.getImageView(ImageKind.CHECK_NOR_HOVER),
				Images.getImageView(ImageKind.CHECK_NOR_HOVER), Images.getImageView(ImageKind.CHECK_SEL),
				Images.getImageView(ImageKind.CHECK_SEL_HOVER), Images.getImageView(ImageKind.CHECK_SEL_HOVER));
		add(new Label(text), 1, 0);
		setHgap(4);
	}

	@Override
	protected void buttonReleased() {
		setSelected(!isSelected);
	}
}
