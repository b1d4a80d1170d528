package org.ixvanix.ecp.nfc.ui;

import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeView;
import javafx.util.Callback;

/**
 * A row of the remote file tree, showing the file's name.
 */
class FileTreeCell extends TreeCell<FileTreeData> {

	/**
	 * The cell factory for the tree. TreeView may reuse each cell for many rows, so updateItem
	 * must reset the text.
	 */
	static Callback<TreeView<FileTreeData>, TreeCell<FileTreeData>> extractor() {
		return treeView -> new FileTreeCell();
	}

	@Override
	protected void updateItem(FileTreeData item, boolean empty) {
		super.updateItem(item, empty);
		// The placeholder row of a folder not read yet has no value.
		setText(empty || item == null ? null : item.getFileEntry().getName());
	}
}
