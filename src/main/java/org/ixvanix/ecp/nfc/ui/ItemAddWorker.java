package org.ixvanix.ecp.nfc.ui;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TreeItem;

import org.ixvanix.ecp.sdb.FileListingService;

/**
 * Class for tree item add worker Creates new Thread and runs the thread to get
 * data using FileListingService in background. Adds the corresponding data to
 * TreeView tree items later. It also add ExpandedProperty listener to tree
 * items
 *
 */
class ItemAddWorker extends Thread {
    TreeItem<FileTreeData> parent;
    FileListingService.FileEntry fileEntry;
    List<FileListingService.FileEntry> entries = new ArrayList<FileListingService.FileEntry>();

    // Creates a worker thread to get List<FileEntry> from FileListingService
    Thread fileListingWorker = new Thread(new Runnable() {
        @Override
        public void run() {
            for (FileListingService.FileEntry entry : fileEntry.getFileListingService().getChildren(fileEntry, true,
                    null)) {
                entries.add(entry);
            }
        }
    });
    // Runnable instance through which new TreeItems are added to the existing
    // tree
    // Its run() method execute in JavaFx Application thread later
    Runnable treeAddWorker = new Runnable() {

        @Override
        public void run() {
            // Removes the empty placeholder child so that only real entries remain under the
            // parent.
            parent.getChildren().clear();
            for (FileListingService.FileEntry entry : entries) {
                TreeItem<FileTreeData> item = new TreeItem<FileTreeData>(new FileTreeData(entry));
                parent.getChildren().add(item);
                // Will add a new dummy tree item if new item is folder to
                // enable expandable property of the tree
                if (item.getValue().isDirectory()) {
                    // The empty child makes the folder show an expand arrow. It is replaced by
                    // real entries when the folder is first expanded.
                    item.getChildren().add(new TreeItem<FileTreeData>());
                }
                addExpandListener(item);
            }
            // Marks the parent as loaded, on the FX thread.
            parent.getValue().setTreeItemState(FileTreeData.TreeItemState.CHILD_CHECKED);
        }
    };

    public ItemAddWorker(FileListingService.FileEntry fileEntry, TreeItem<FileTreeData> parent) {
        this.fileEntry = fileEntry;
        this.parent = parent;
    }

    @Override
    public void run() {
        // Start the worker thread to get FileEntries from FileListingService
        fileListingWorker.start();
        // The join ensures entries is fully filled before the FX thread reads it. If interrupted,
        // whatever entries were read so far are still shown.
        try {
            // Wait till the FileListingService data is retrieved
            fileListingWorker.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Run the runnable in JavaFx Application thread
        Platform.runLater(treeAddWorker);
    }

    /**
     * Method to add ExpandedProperty changeListener to TreeItems
     *
     * @param treeItem
     *            Instance of TreeItem to which the listener should be added
     */
    private void addExpandListener(final TreeItem<FileTreeData> treeItem) {
        treeItem.expandedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue != null) {
                    // A folder that is loading or already loaded is skipped, so expanding it again
                    // never starts a second worker or reloads it.
                    if (treeItem.getValue().isChildChecking() || treeItem.getValue().isChildChecked()) {

                    } else {
                        if (newValue) {
                            // The state is set before the worker starts, so expanding again before
                            // the data arrives is ignored.
                            treeItem.getValue().setTreeItemState(FileTreeData.TreeItemState.CHILD_CHECKING);
                            new ItemAddWorker(treeItem.getValue().getFileEntry(), treeItem).start();
                        }
                    }
                }
            }
        });
    }
}
