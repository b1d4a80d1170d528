package org.ixvanix.ecp.resources;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * Images under /org/ixvanix/ecp/resources/images/: the common ones by kind, the devices' ones by
 * category (a folder) and file name, null when there is none. Each image is loaded once; each call
 * gives a new view of it.
 */
public class Images {
	private static final String PATH = "/org/ixvanix/ecp/resources/images/";
	/**
	 * computeIfAbsent stores nothing when the function returns null, so a missing image is looked
	 * up again on each call.
	 */
	private static final Map<String, Image> images = new ConcurrentHashMap<String, Image>();

	/** Null when there is no such image. */
	private static Image load(String path) {
		return images.computeIfAbsent(path, p -> {
			URL url = Images.class.getResource(PATH + p);
			return url == null ? null : new Image(url.toExternalForm());
		});
	}

	/**
	 * Always returns a view, even when the image is missing.
	 */
	public static ImageView getImageView(ImageKind kind) {
		return new ImageView(load(kind.name().toLowerCase() + ".png"));
	}

	/**
	 * category and file are joined with "/" under PATH, e.g. "nfc" and "a.png" give nfc/a.png.
	 */
	public static Image getImage(String category, String file) {
		return load(category + "/" + file);
	}

	public static ImageView getImageView(String category, String file) {
		Image image = getImage(category, file);
		return image == null ? null : new ImageView(image);
	}
}
