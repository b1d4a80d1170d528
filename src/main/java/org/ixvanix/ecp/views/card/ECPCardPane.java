/*
 * Builds the card's view from a DeviceType and passes the popup's life-cycle calls through:
 * onCreate when the panel asks, and create and onShow from open(). The first open makes a Stage
 * and keeps it, so later opens reuse the same scene and only call onShow again before showing and
 * raising the window. The description label is bound to the popup's property, so text the popup
 * sets later appears on the card.
 */
package org.ixvanix.ecp.views.card;

import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;

import org.ixvanix.ecp.EmulatorControlPanel;
import org.ixvanix.ecp.ecpinfo.xmls.CardImagesType;
import org.ixvanix.ecp.ecpinfo.xmls.DeviceType;
import org.ixvanix.ecp.ecpinfo.xmls.PopupSizeType;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

/**
 * The card of one device: its title, card image and description. A click or Enter opens its popup
 * in a window of its own.
 */
public class ECPCardPane {
	private final DeviceType device;
	private final ECPPopupPane popup;
	private Stage stage = null;

	public ECPCardPane(DeviceType device, ECPPopupPane popup) {
		this.device = device;
		this.popup = popup;
	}

	public Pane createView() {
		VBox view = new VBox(6);
		view.getStyleClass().add("card");
		view.setAlignment(Pos.CENTER);
		// Focusable so the card can receive the Enter key handled below.
		view.setFocusTraversable(true);
		// The sizes come from the card.width and card.height properties when set, otherwise 161 by
		// 171; a value that is not a number makes size() throw NumberFormatException.
		view.setPrefSize(size("card.width", 161), size("card.height", 171));

		Label title = new Label(device.getTitle());
		title.getStyleClass().add("titleLabel");
		Label description = new Label();
		description.setTextAlignment(TextAlignment.CENTER);
		description.textProperty().bind(popup.cardDescriptionProperty());
		CardImagesType images = device.getCardImages();
		if (images != null) {
			ImageView image = new ImageView(image(images.getNormal()));
			view.getChildren().add(image);
			// Without a hover image the card keeps its normal image; with one, every entry and
			// exit loads the image again through image().
			if (images.getHover() != null) {
				view.setOnMouseEntered(event -> image.setImage(image(images.getHover())));
				view.setOnMouseExited(event -> image.setImage(image(images.getNormal())));
			}
		}
		view.getChildren().addAll(title, description);

		view.setOnMouseClicked(event -> open());
		view.setOnKeyPressed(event -> {
			if (event.getCode() == KeyCode.ENTER) {
				open();
			}
		});
		return view;
	}

	public void onCreate() {
		popup.onCreate();
	}

	/**
	 * Opens the popup window, making its content on the first open.
	 */
	public void open() {
		if (stage == null) {
			stage = new Stage();
			stage.setTitle(device.getPopupTitle());
			PopupSizeType size = device.getPopupSize();
			// With no popup size the scene takes the preferred size of the popup's content.
			Scene scene = size == null ? new Scene(popup.create()) : new Scene(popup.create(), size.getWidth(), size.getHeight());
			scene.getStylesheets().add(EmulatorControlPanel.CSS);
			stage.setScene(scene);
		}
		popup.onShow();
		stage.show();
		stage.toFront();
	}

	public Stage getStage() {
		return stage;
	}

	private static double size(String key, double defaultSize) {
		String value = EmulatorControlPanel.getECPProperty().getPropertyString(key);
		return value == null ? defaultSize : Double.parseDouble(value);
	}

	private static Image image(String path) {
		// The path is resolved as a class resource relative to this class's package unless it
		// starts with a slash; when no such resource exists getResource returns null and this line
		// throws NullPointerException.
		return new Image(ECPCardPane.class.getResource(path).toExternalForm());
	}
}
