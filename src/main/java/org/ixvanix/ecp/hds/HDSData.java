/*
 * Row data for one shared directory: host and guest paths as observable string properties, and a
 * plain tag string.
 */
package org.ixvanix.ecp.hds;

import javafx.beans.property.SimpleStringProperty;

public class HDSData {

	/**
	 * Both paths start empty rather than null. Setters go through the properties, so listeners
	 * bound to them see each change.
	 */
	final SimpleStringProperty hostPath = new SimpleStringProperty("");
	private final SimpleStringProperty guestPath = new SimpleStringProperty("");
	/**
	 * Null until setTag is called.
	 */
	private String tag;

	public SimpleStringProperty hostPathProperty() {
		return hostPath;
	}

	public String getHostPath() {
		return hostPath.get();
	}

	public void setHostPath(String hostPath) {
		this.hostPath.set(hostPath);
	}

	public SimpleStringProperty guestPathProperty() {
		return guestPath;
	}

	public String getGuestPath() {
		return guestPath.get();
	}

	public void setGuestPath(String guestPath) {
		this.guestPath.set(guestPath);
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
