package org.ixvanix.ecp.nfc.ui;

import org.ixvanix.ecp.sdb.FileListingService;

/**
 * The value of a row of the remote file tree: a device file or folder, and whether a folder's
 * entries are being read or have been read. The hidden root holds no entry.
 */
public class FileTreeData {
    /**
     * No state means the folder was never expanded. CHILD_CHECKING lasts while a worker reads the
     * folder, and CHILD_CHECKED follows once its entries are in the tree.
     */
    enum TreeItemState {
        CHILD_CHECKING, CHILD_CHECKED
    }

    private FileListingService.FileEntry fileEntry;
    private TreeItemState treeItemState;

    /**
     * For the hidden root. With no entry, isDirectory and getFullPath throw NullPointerException.
     */
    public FileTreeData() {
    }

    public FileTreeData(FileListingService.FileEntry fileEntry) {
        this.fileEntry = fileEntry;
    }

    public boolean isDirectory() {
        return fileEntry.isDirectory();
    }

    public String getFullPath() {
        return fileEntry.getFullPath();
    }

    public FileListingService.FileEntry getFileEntry() {
        return fileEntry;
    }

    public void setTreeItemState(TreeItemState treeItemState) {
        this.treeItemState = treeItemState;
    }

    public boolean isChildChecking() {
        return treeItemState == TreeItemState.CHILD_CHECKING;
    }

    public boolean isChildChecked() {
        return treeItemState == TreeItemState.CHILD_CHECKED;
    }
}
