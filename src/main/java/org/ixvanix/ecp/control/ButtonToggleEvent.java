package org.ixvanix.ecp.control;

import javafx.event.Event;
import javafx.event.EventType;

/**
 * Fired when a toggle button is flipped; carries the state after the flip.
 */
@SuppressWarnings("serial")
public class ButtonToggleEvent extends Event {
	/**
	 * Subtype of Event.ANY; handlers registered for TOGGLE receive only these events.
	 */
	public static final EventType<ButtonToggleEvent> TOGGLE = new EventType<ButtonToggleEvent>(Event.ANY, "BUTTON_TOGGLE");

	private final boolean selected;

	public ButtonToggleEvent(boolean selected) {
		super(TOGGLE);
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
}
