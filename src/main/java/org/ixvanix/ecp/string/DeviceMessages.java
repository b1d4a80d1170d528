/*
 * Looks up localized strings in the string.device_messages resource bundle, which is loaded once
 * when the class initializes.
 */
package org.ixvanix.ecp.string;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DeviceMessages {
    private static final String BUNDLE_NAME = "string.device_messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private DeviceMessages() {
    }

    public static String getString(String key) {

        try {
            return RESOURCE_BUNDLE.getString(key) ;
        } catch (MissingResourceException e) {
            // A missing key returns the key between exclamation marks, for example
            // "!RotatorCLI.0!", instead of throwing.
            return '!' + key + '!';
        }
    }

}
