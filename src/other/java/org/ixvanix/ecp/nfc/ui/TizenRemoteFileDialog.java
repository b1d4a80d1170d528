/*
 * Lets the user pick a file from a device file tree and returns its full path, or null on cancel.
 * open builds the dialog. makeContent and createFileTreeView build the path label, the tree and an
 * error label. A tree selection sets isDirectory and then selectedFilePathProperty. A listener on
 * that path checks it is a regular file, has a known MIME type and has an acceptable size. That
 * check sets guideStringProperty, which the error label shows, and enables or disables OK. The
 * tree is filled by ItemAddWorker after the folders of "/opt/nfc" are loaded.
 */
package org.ixvanix.ecp.nfc.ui;

import java.net.URL;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.util.Callback;

import org.ixvanix.ecp.dialog.ButtonType;
import org.ixvanix.ecp.dialog.Dialog;
import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.nfc.NFCErrorString;
import org.ixvanix.ecp.nfc.NFCEventException;
import org.ixvanix.ecp.nfc.NFCUtil;
import org.ixvanix.ecp.sdb.FileListingService;

public class TizenRemoteFileDialog {
	static final URL NFC_CSS = TizenRemoteFileDialog.class.getResource("/org/ixvanix/ecp/nfc/ui/nfc.css");
	static final Color TEXT_FILL_NORMAL = Color.web("#585858");
	private static int DIALOG_WIDTH = 350;
	private static int DIALOG_HEIGHT = 450;
	private static int CONTENT_PADDING = 10;
	private static int PATH_SPACING = 10;

	Dialog<String> dialog;
	TreeItem<FileTreeData> treeRoot;
	TreeView<FileTreeData> treeView;
	private Label pathLabel;
	private Label errorTextLabel;

	/**
	 * This is written before selectedFilePathProperty changes, so the path listener sees the type
	 * of the newly selected entry.
	 */
	boolean isDirectory;

	SimpleStringProperty selectedFilePathProperty = new SimpleStringProperty();
	SimpleStringProperty guideStringProperty = new SimpleStringProperty();
	/**
	 * Holds the last non-root selection. It is restored when the selection lands on the hidden
	 * root.
	 */
	private TreeItem<FileTreeData> oldTreeItem;

	public String open() {
		dialog = new Dialog<String>();

		dialog.setTitle("Select a media file");
		dialog.setResizable(true);

		dialog.getDialogPane().addButonType(ButtonType.OK);
		dialog.getDialogPane().addButonType(ButtonType.CANCEL);
		// CANCEL yields null. OK yields the current path, which the path listener has already
		// validated.
		dialog.setResultConverter(new Callback<ButtonType, String>() {
			@Override
			public String call(ButtonType param) {
				if(param == ButtonType.CANCEL)
					return null;
				return selectedFilePathProperty.get();
			}
		});
		// The OK button is looked up after its type is added, and the path listener captures it.
		final Button okButton = dialog.getDialogPane().getButton(ButtonType.OK);
		// enable OK only for a regular file with a known mime type and an acceptable size
		selectedFilePathProperty.addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable,
					String oldValue, String newValue) {
				if (newValue == null)
					return;

				boolean disable = false;
				String guideString = "";
				// A directory disables OK and clears any earlier guide text.
				if (isDirectory == true) {
					disable = true;
					guideString = "";
				} else {
					String mimeType = NFCUtil.checkFileType(newValue);
					if (mimeType == null) {
						disable = true;
						guideString = NFCErrorString.NotMimeType;
					} else {
						// If the size check throws, OK is disabled, the guide text stays empty and
						// an error box shows the message.
						try {
							if (!NFCUtil.checkFileSize(newValue)) {
								disable = true;
								guideString = NFCErrorString.BigSizeFile;
							}
						} catch (NFCEventException e) {
							disable = true;
							MessageBox.error(NFCErrorString.MediaFileException + e.getMessage());
						}
					}
				}
				guideStringProperty.set(guideString);
				okButton.setDisable(disable);
			}
		});
		dialog.getDialogPane().setContent(makeContent());
		// OK starts disabled, and only a valid path selection enables it.
		okButton.setDisable(true);

		return dialog.showAndWait();
	}

	private Node makeContent() {
		AnchorPane pane = new AnchorPane();
		pane.getStylesheets().add(NFC_CSS.toExternalForm());

		pane.setPrefSize(DIALOG_WIDTH, DIALOG_HEIGHT);

		VBox contentBox = new VBox();
		contentBox.setSpacing(PATH_SPACING);
		pane.getChildren().add(contentBox);
		// All four anchors are 0, so the content box follows the resizable pane.
		AnchorPane.setBottomAnchor(contentBox, 0d);
		AnchorPane.setTopAnchor(contentBox, 0d);
		AnchorPane.setRightAnchor(contentBox, 0d);
		AnchorPane.setLeftAnchor(contentBox, 0d);
		contentBox.setPadding(new Insets(CONTENT_PADDING));
		HBox pathBox = new HBox();
		contentBox.getChildren().add(pathBox);
		VBox.setMargin(pathBox, new Insets(0d));
		pathLabel = new Label("Path : ");
		pathBox.getChildren().add(pathLabel);
		pathBox.setAlignment(Pos.CENTER_LEFT);
		errorTextLabel = new Label();
		guideStringProperty.addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable,
					String oldValue, String newValue) {
				if (newValue == null)
					return;
				// An empty guide string clears the label, and null leaves it as it was.
				errorTextLabel.setText(newValue);
			}
		});
		// file tree, followed by the error text
		contentBox.getChildren().addAll(createFileTreeView(), errorTextLabel);

		return pane;
	}

	private TreeView<FileTreeData> createFileTreeView() {
		// The root holds an empty FileTreeData and is hidden by setShowRoot(false). Only its
		// children appear.
		treeRoot = new TreeItem<FileTreeData>(new FileTreeData());
		treeView = new TreeView<FileTreeData>(treeRoot);
		// ALWAYS gives the tree all spare height, so the path box and error label stay at their
		// natural size.
		VBox.setVgrow(treeView, Priority.ALWAYS);
		treeView.setCellFactory(FileTreeCell.extractor());
		treeView.setShowRoot(false);

		treeView.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<TreeItem<FileTreeData>>() {
			@Override
			public void changed(
					ObservableValue<? extends TreeItem<FileTreeData>> observable,
					TreeItem<FileTreeData> oldValue,
					TreeItem<FileTreeData> newValue) {
				if (newValue == null)
					return;
				// Selecting the hidden root is undone by reselecting oldTreeItem. With no earlier
				// item, the path stays unchanged.
				if (newValue == treeRoot) {
					if (oldTreeItem != null)
						treeView.getSelectionModel().select(oldTreeItem);
					return;
				}

				if(newValue.getValue() == null)
					return;

				isDirectory = newValue.getValue().isDirectory();
				selectedFilePathProperty.set(newValue.getValue().getFullPath());
				pathLabel.setText("Path : " + selectedFilePathProperty.get());

				oldTreeItem = newValue;
			}
		});

		// Releasing ESC closes the dialog.
		treeView.setOnKeyReleased(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if(event.getCode() == KeyCode.ESCAPE)
					dialog.close();
			}
		});

		FileListingService.FileEntry root = new FileListingService().getRoot();
		String tempFolder = "/opt/nfc";
		// Removing the leading slash avoids an empty first element. The split then gives ["opt",
		// "nfc"], which cacheChild walks from the device root.
		tempFolder = tempFolder.substring(1);

		String[] folders = tempFolder.split("/");
		cacheChild(root, folders);

		// ItemAddWorker is started only after cacheChild has walked the folder path.
		new ItemAddWorker(root, treeRoot).start();

		return treeView;
	}

	// walks down the given folder path so that each level's children are loaded into the cache
	private void cacheChild(FileListingService.FileEntry root, String[] folders) {
		// For each name, the current level's children are searched, and a match descends into that
		// child. For example, "opt" is found at the root, and then "nfc" is looked for among the
		// children of opt. If a name matches nothing, the next name is searched at the same level.
		FileListingService.FileEntry[] children = root.getFileListingService().getChildren(root, true, null);
		for(String folder : folders) {
			for(FileListingService.FileEntry child : children)
				if(folder.equals(child.getName())) {
					children = child.getFileListingService().getChildren(child, true, null);
					break;
				}
		}
	}

}
