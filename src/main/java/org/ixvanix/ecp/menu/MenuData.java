/*
 * Holds a host path and a guest path as JavaFX string properties, so views can bind to them, plus
 * a plain tag string. Both paths start as empty strings, so their getters return "" rather than
 * null until set. The tag starts null and has no property, so changes to it cannot be observed.
 */
package org.ixvanix.ecp.menu;

import javafx.beans.property.SimpleStringProperty;

public class MenuData {
	
	final SimpleStringProperty hostPath;
    private final SimpleStringProperty guestPath;

    private String tag;

    public SimpleStringProperty hostPathProperty() {
        return hostPath;
    }

    public String getHostPath() {
        return hostPath.get();
    }

    public void setHostPath(final String value) {
        hostPath.set(value);
    }

    public SimpleStringProperty guestPathProperty() {
        return guestPath;
    }

    public String getGuestPath() {
        return guestPath.get();
    }

    public void setGuestPath(final String value) {
        guestPath.set(value);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public MenuData() {
        hostPath = new SimpleStringProperty("");
        guestPath = new SimpleStringProperty("");
    }

}
