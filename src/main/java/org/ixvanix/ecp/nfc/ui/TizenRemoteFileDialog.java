/*
 * A modal dialog that lets the user pick a media file from the device's file tree and returns its
 * full path, or null on Cancel. open builds the dialog and blocks until it closes. makeContent and
 * createFileTreeView build the path label, the tree and the guide label. Selecting a tree item
 * sets isDirectory and then selectedFilePathProperty. Its listener checks the file and enables OK
 * only for a regular file whose type is recognised and whose size passes the check.
 * guideStringProperty carries the reason shown under the tree.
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

/**
 * Tizen Remote File Dialog.
 */
public class TizenRemoteFileDialog {
    static final URL NFC_CSS  = TizenRemoteFileDialog.class.getResource("/org/ixvanix/ecp/nfc/ui/nfc.css");
    final static Color TEXT_FILL_NORMAL = Color.web("#585858");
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
     * Written by the tree selection listener just before the path, and read by the path listener
     * to reject directories.
     */
    boolean isDirectory;
    SimpleStringProperty selectedFilePathProperty = new SimpleStringProperty();
	SimpleStringProperty guideStringProperty = new SimpleStringProperty();
	/**
	 * The last real item selected, used to move the selection back when the hidden root gets
	 * selected.
	 */
	private TreeItem<FileTreeData> oldTreeItem;

	public String open() {
		dialog = new Dialog<String>();

		dialog.setTitle("Select a media file");
		dialog.setResizable(true);

		dialog.getDialogPane().addButonType(ButtonType.OK);
		dialog.getDialogPane().addButonType(ButtonType.CANCEL);

		// Any button other than Cancel returns the current path. OK is disabled until a valid file
		// is selected.
		dialog.setResultConverter(new Callback<ButtonType, String>() {
			@Override
			public String call(ButtonType buttonType) {
				if (buttonType == ButtonType.CANCEL) {
					return null;
				}
				return selectedFilePathProperty.get();
			}
		});
		
		final Button okButton =  dialog.getDialogPane().getButton(ButtonType.OK);	
		
		selectedFilePathProperty.addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				// Directories disable OK with an empty guide text. A file with no recognised type
				// shows NotMimeType, and one that fails the size check shows BigSizeFile. An
				// exception during the size check opens an error box. Each branch leaves OK
				// disabled.
				if(newValue==null) return;
				
				boolean isInvalid = false;
				String guideText = "";
				if(isDirectory){
					isInvalid = true;
				}else{
					String format = NFCUtil.checkFileType(newValue);
					if (format == null) {					
						guideText = NFCErrorString.NotMimeType;
						isInvalid = true;
					}else{		
						try {
							if(!NFCUtil.checkFileSize(newValue)){
								guideText = NFCErrorString.BigSizeFile;
								isInvalid = true;	
							}
						} catch (NFCEventException e) {
							MessageBox.error(NFCErrorString.MediaFileException+e.getMessage());
							isInvalid = true;	
						}
					}
				}				
				// The guide text is set on every change, so an earlier error message is cleared
				// once a valid file is chosen.
				guideStringProperty.set(guideText);
				okButton.setDisable(isInvalid);
			}
		});
		
		if (dialog.getDialogPane() != null) {
			dialog.getDialogPane().setContent(makeContent());
		}

		// OK starts disabled because nothing is selected yet, and only the path listener enables
		// it.
		if (okButton != null) {
			okButton.setDisable(true);
		}

		return dialog.showAndWait();
	}

	private Node makeContent() {
		AnchorPane retPane = new AnchorPane();
		retPane.getStylesheets().add(NFC_CSS.toExternalForm());
		retPane.setPrefSize(DIALOG_WIDTH, DIALOG_HEIGHT);

		VBox retVbox = new VBox();
		retVbox.setSpacing(PATH_SPACING);
		retPane.getChildren().add(retVbox);
		AnchorPane.setBottomAnchor(retVbox, 0.0);
		AnchorPane.setTopAnchor(retVbox, 0.0);
		AnchorPane.setRightAnchor(retVbox, 0.0);
		AnchorPane.setLeftAnchor(retVbox, 0.0);
		retVbox.setPadding(new Insets(CONTENT_PADDING));

		HBox pathBox = new HBox();
		retVbox.getChildren().add(pathBox);
		VBox.setMargin(pathBox, new Insets(0));
		pathLabel = new Label("Path : ");
		pathBox.getChildren().add(pathLabel);
		pathBox.setAlignment(Pos.CENTER_LEFT);

		errorTextLabel = new Label();
		guideStringProperty.addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				if(newValue==null) return;

				errorTextLabel.setText(newValue);
			}
		});

		// If no tree view can be built, the error label shows MediaFileException instead.
		Node treeView = createFileTreeView();
		if(treeView==null){
			errorTextLabel.setText(NFCErrorString.MediaFileException);
		}
		retVbox.getChildren().addAll(treeView,errorTextLabel);
		return retPane;
	}

    private TreeView<FileTreeData> createFileTreeView() {
    	// The root holds an empty FileTreeData and is hidden, so the entries added under it appear
    	// as top-level items.
    	this.treeRoot = new TreeItem<FileTreeData>(new FileTreeData());
    	this.treeView = new TreeView<FileTreeData>(this.treeRoot);

        VBox.setVgrow(this.treeView, Priority.ALWAYS);
        this.treeView.setCellFactory(FileTreeCell.extractor());
        this.treeView.setShowRoot(false);
        
        if(this.treeView.getSelectionModel()==null) return null;		

		this.treeView.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<TreeItem<FileTreeData>>() {
		            @Override
		            public void changed(ObservableValue<? extends TreeItem<FileTreeData>> observable,
		                            TreeItem<FileTreeData> oldValue, TreeItem<FileTreeData> newValue) {
		                if (newValue == null) return;		                
	                    
		                // the hidden root must not stay selected; go back to the previous item
		                if(newValue == treeRoot) {
		                	if(oldTreeItem!=null && treeView.getSelectionModel()!=null)
		                	treeView.getSelectionModel().select(oldTreeItem);
		                	return;
		                }
		                if(newValue.getValue()==null) return;
		                
		                // isDirectory must be set before the path property, because setting the
		                // path runs the validation listener, which reads it. Selecting an item
		                // with the same path as before does not fire that listener.
		                isDirectory = newValue.getValue().isDirectory(); 
	                    selectedFilePathProperty.set(newValue.getValue().getFullPath());
	                    pathLabel.setText("Path : " + selectedFilePathProperty.get());
	                    oldTreeItem = newValue;	                    
		            }
		        });
		// Escape closes the dialog without going through the result converter's OK path.
		this.treeView.setOnKeyReleased(new EventHandler<KeyEvent>() {
			
			@Override
			public void handle(KeyEvent event) {
	            if (event.getCode() == KeyCode.ESCAPE) {
	            	dialog.close();
	            }				
			}
		});

		FileListingService.FileEntry root = new FileListingService().getRoot();
        // "/opt/nfc" becomes the segments "opt" and "nfc", so the children along that path are
        // listed before the tree is filled from the root.
        cacheChild(root, ("/opt/nfc").substring(1).split("/")); 
        new ItemAddWorker(root,this.treeRoot).start();  
        return this.treeView;
    }	

    /**
     * Walks down one segment at a time, listing the children of each matching entry. If a segment
     * has no match, f is unchanged and the next segment is searched at the same level.
     */
    private void cacheChild(FileListingService.FileEntry parent, String p[]) {    	
        FileListingService.FileEntry f[] = parent.getFileListingService().getChildren(parent, true, null);
        for(String path:p){
        	for (FileListingService.FileEntry c : f) {
        		if(path.equals(c.getName())){
        			f = c.getFileListingService().getChildren(c, true, null);
        			break;	
        		}
        	}
        }
    }
}
