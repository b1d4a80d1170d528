/*
 * Row model for one virtual USB mapping: host and guest paths as JavaFX string properties that
 * start empty, plus a plain tag string that stays null until setTag is called.
 */
package org.ixvanix.ecp.virtualusb;

import javafx.beans.property.SimpleStringProperty;

public class VirtualUSBData {
    final SimpleStringProperty hostPath;
    private final SimpleStringProperty guestPath;
    private String tag;

    public VirtualUSBData() {
        this.hostPath = new SimpleStringProperty("");
        this.guestPath = new SimpleStringProperty("");
    }

    /**
     * Returns the live property, so a binding or table cell attached to it sees each later
     * setHostPath.
     */
    public SimpleStringProperty hostPathProperty() {
        return this.hostPath;
    }

    public String getHostPath() {
        return this.hostPath.get();
    }

    public void setHostPath(String path) {
        this.hostPath.set(path);
    }

    public SimpleStringProperty guestPathProperty() {
        return this.guestPath;
    }

    public String getGuestPath() {
        return this.guestPath.get();
    }

    public void setGuestPath(String path) {
        this.guestPath.set(path);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
