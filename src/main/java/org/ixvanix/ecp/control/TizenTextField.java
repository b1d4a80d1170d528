package org.ixvanix.ecp.control;

import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;

/**
 * A text field that takes only the characters matching a pattern, up to a length.
 */
public class TizenTextField extends TextField {
	private String matchStr = null;
	private int maxLen = Integer.MAX_VALUE;

	public TizenTextField() {
		setTextFormatter(new TextFormatter<String>(change -> {
			// A change that would push the whole text past maxLen is refused whole, not trimmed to
			// fit.
			if (change.getControlNewText().length() > maxLen) {
				return null;
			}
			// Deletions insert no text, so they always pass the pattern check.
			if (matchStr != null && !change.getText().chars().allMatch(c -> String.valueOf((char) c).matches(matchStr))) {
				return null;
			}
			return change;
		}));
	}

	/** The pattern of one allowed character, such as "[0-9]". */
	public void setMatchStr(String matchStr) {
		this.matchStr = matchStr;
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}
}
