/*
 * Holds the shared state for the low-memory view: the current level code and the three radio
 * buttons that the controller places and MemoryPane selects.
 */
package org.ixvanix.ecp.memory;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

import org.ixvanix.ecp.control.TizenRadioButton;

public class MemoryModel {

    /**
     * -1 means no level is known yet. Both the controller and MemoryPane.onShow select a button
     * only for 4, 2 or 1.
     */
    private IntegerProperty status = new SimpleIntegerProperty(-1);

    /**
     * Each button is created once per model, so every getter call returns the same instance.
     */
    private TizenRadioButton hWarn = new TizenRadioButton("Hard Warning (40MB and under)");
    private TizenRadioButton sWarn = new TizenRadioButton("Soft Warning (60MB and under)");
    private TizenRadioButton normal = new TizenRadioButton("Normal (Sufficient)");

    public IntegerProperty getStatus() {
        return status;
    }

    public void setStatus(int value) {
        status.set(value);
    }

    public TizenRadioButton getHardWarn() {
        return hWarn;
    }

    public TizenRadioButton getSoftWarn() {
        return sWarn;
    }

    public TizenRadioButton getNormal() {
        return normal;
    }
}
