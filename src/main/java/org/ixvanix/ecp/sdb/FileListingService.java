package org.ixvanix.ecp.sdb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

import org.ixvanix.ecp.utils.LogUtil;

/**
 * The device's files, listed through the device bridge with {@code ls -p} (a folder's name ends
 * with "/"). A folder keeps its entries once listed.
 */
public class FileListingService {
	private static Logger logger = LogUtil.getECPLogger(FileListingService.class).getLogger();
	/**
	 * The root has an empty name and path "/"; cached listings belong to this instance only.
	 */
	private final FileEntry root = new FileEntry(this, "/", "", true);

	/** A file or folder of the device. */
	public static class FileEntry {
		private final FileListingService service;
		private final String fullPath;
		private final String name;
		private final boolean directory;
		/**
		 * Null until listed; afterwards the last listing, empty when that listing failed.
		 */
		private FileEntry[] children = null;

		FileEntry(FileListingService service, String fullPath, String name, boolean directory) {
			this.service = service;
			this.fullPath = fullPath;
			this.name = name;
			this.directory = directory;
		}

		public String getName() {
			return name;
		}

		public String getFullPath() {
			return fullPath;
		}

		public boolean isDirectory() {
			return directory;
		}

		public FileListingService getFileListingService() {
			return service;
		}
	}

	public FileEntry getRoot() {
		return root;
	}

	/**
	 * The entries of a folder; with useCache a folder listed before is not listed again. The
	 * receiver is not used (null): the entries are returned. A failed listing gives none.
	 */
	public FileEntry[] getChildren(final FileEntry entry, boolean useCache, Object receiver) {
		// A failed listing is cached as empty too, so with useCache it is not tried again.
		if (useCache && entry.children != null) {
			return entry.children;
		}
		final List<FileEntry> children = new ArrayList<FileEntry>();
		// Example: "/opt" gives "/opt/" and "/" stays "/", so children get paths like "/opt/nfc"
		// and "/opt".
		final String parent = entry.fullPath.endsWith("/") ? entry.fullPath : entry.fullPath + "/";
		try {
			// The path is single-quoted for the device shell; each ' inside becomes '\'' to close
			// the quote, add an escaped quote and reopen.
			SDBHelperUtil.getInstance().executeShellCommand("ls -p '" + entry.fullPath.replace("'", "'\\''") + "'",
					new MultiLineReceiver() {
						@Override
						public void processNewLines(String[] lines) {
							for (String line : lines) {
								boolean directory = line.endsWith("/");
								String name = directory ? line.substring(0, line.length() - 1) : line;
								children.add(new FileEntry(FileListingService.this, parent + name, name, directory));
							}
						}
					});
		} catch (SDBNotExistException | SDBCommandRejectedException | TimeoutException | IOException e) {
			logger.warning("Cannot list " + entry.fullPath + ": " + e.getMessage());
		}
		entry.children = children.toArray(new FileEntry[0]);
		return entry.children;
	}
}
