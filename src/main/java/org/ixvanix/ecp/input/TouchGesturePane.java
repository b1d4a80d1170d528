/*
 * Builds the touch-gesture popup content by loading TouchGesture.fxml from the classpath with
 * ECPFXMLLoader.
 */
package org.ixvanix.ecp.input;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Pane;

import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class TouchGesturePane extends ECPPopupPane {

    public final static String TOUCHGESTURE_FXML = "/org/ixvanix/ecp/input/TouchGesture.fxml";

    public Pane create() {
        Pane root = null;
        URL res = getClass().getResource(TOUCHGESTURE_FXML);
        FXMLLoader loader = new ECPFXMLLoader(res);

        try {
            // An IOException while loading is rethrown as a RuntimeException instead of returning
            // the null root.
            root = loader.load();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return root;
    }
}
