/*
 * Holds the rotator's message codes, status values and display strings shared by RotatorCLI and
 * RotatorPane.
 */
package org.ixvanix.ecp.rotator;

public class RotatorConstants {
    /**
     * Package-private, and resolved by RotatorPane through getResource relative to this package.
     */
    static final String ROTATOR_FXML = "rotator.fxml"; //$NON-NLS-1$
    public static final String ROTATOR_CATEGORY = "rotator"; //$NON-NLS-1$

    /**
     * Action codes used within GROUP_ROTATOR; RotatorPane updates its view only for ROTATOR_STATUS
     * notifications.
     */
    public static final int ROTATOR_PRESSED = 251;
    public static final int ROTATOR_RELEASED = 252;
    public static final int ROTATOR_STATUS = 253;
    public static final int ROTATOR_DEGREE = 254;

    /**
     * Status payloads arrive as text: RotatorPane maps "0" to "3" to a name and an angle, shows
     * ROTATING_STR for "99", and replaces the pane's content for "100".
     */
    public static final String LANDSCAPE_STATUS = "0"; //$NON-NLS-1$
    public static final String PORTRAIT_STATUS = "1"; //$NON-NLS-1$
    public static final String LANDSCAPE_REVERSE_STATUS = "2"; //$NON-NLS-1$
    public static final String PORTRAIT_REVERSE_STATUS = "3"; //$NON-NLS-1$
    public static final String ROTATING_STATUS = "99"; //$NON-NLS-1$
    public static final String ROTATOR_NOT_SUPPORT = "100"; //$NON-NLS-1$

    public static final String LANDSCAPE_STR = "Landscape";
    public static final String PORTRAIT_STR = "Portrait";
    public static final String LANDSCAPE_REVERSE_STR = "Landscape Reverse";
    public static final String PORTRAIT_REVERSE_STR = "Portrait Reverse";
    public static final String ROTATING_STR = "Rotating..";
    public static final String BROKEN_STR = "Broken";

    public static final int GROUP_ROTATOR = 250;
}
