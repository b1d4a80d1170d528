package org.ixvanix.ecp.views.popup;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.layout.Pane;

import org.json.simple.JSONObject;
import org.ixvanix.ecp.sock.ILsn;

import com.google.protobuf.GeneratedMessage;

/**
 * The popup of a device card. onCreate() runs at start-up, create() on the first open and onShow()
 * on each open; EventMgr calls its listener methods on the FX application thread.
 */
public abstract class ECPPopupPane implements ILsn {
	private final StringProperty cardDescription = new SimpleStringProperty("");

	public ECPPopupPane() {
	}

	/**
	 * Called on the first open of the card, to build the window content.
	 */
	public abstract Pane create();

	public void onCreate() {
	}

	public void onShow() {
	}

	/**
	 * The text the card shows under its title; may be set from any thread.
	 */
	public void setCardDescription(String description) {
		// Posted with Platform.runLater because the property is bound to a card label, which must
		// change on the FX application thread.
		Platform.runLater(() -> cardDescription.set(description));
	}

	public StringProperty cardDescriptionProperty() {
		return cardDescription;
	}

	/**
	 * These event hooks do nothing here; subclasses override the ones they need.
	 */
	@Override
	public void OnEventProc(String key, JSONObject param) {
	}

	@Override
	public void OnEventProcPB(String key, GeneratedMessage msg) {
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {
	}
}
