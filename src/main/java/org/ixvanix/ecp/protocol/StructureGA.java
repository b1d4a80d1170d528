package org.ixvanix.ecp.protocol;

import java.util.ArrayList;

/**
 * The named items of a packet part (header or body), in wire order. A body holds loopCount rows of
 * its items; values are read and set by item name, row 0 unless a row is given.
 */
public class StructureGA {
	/**
	 * Order of addition is the wire order.
	 */
	private ArrayList<AbstractItem> items = new ArrayList<AbstractItem>();
	/**
	 * One row by default, which fits a header; a body's count is set by the caller or the parser.
	 */
	private int loopCount = 1;

	public void addByteItem(String name) {
		items.add(new IntItem(ItemType.BYTE, name, 1));
	}

	public void addIntItem(String name) {
		items.add(new IntItem(ItemType.INT, name, 4));
	}

	public void addByteArrayItem(String name, int length) {
		items.add(new ByteArrayItem(ItemType.ByteArray, name, length));
	}

	public int getItemCount() {
		return items.size();
	}

	public AbstractItem getItem(int index) {
		return items.get(index);
	}

	/**
	 * The width of one row.
	 */
	public int getByteLength() {
		int length = 0;
		for (AbstractItem item : items) {
			length += item.getByteLength();
		}
		return length;
	}

	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	public int getLoopCount() {
		return loopCount;
	}

	/**
	 * Lookups by a name no item has throw NullPointerException, as findItem returns null.
	 */
	public int getInt(String name) {
		return getInt(name, 0);
	}

	public int getInt(String name, int row) {
		return ((IntItem) findItem(name)).getValue(row);
	}

	public byte[] getByteArray(String name) {
		return getByteArray(name, 0);
	}

	public byte[] getByteArray(String name, int row) {
		return ((ByteArrayItem) findItem(name)).getValue(row);
	}

	/**
	 * Appends the value as the item's next row.
	 */
	public void setInt(String name, int value) {
		((IntItem) findItem(name)).setValue(0, value);
	}

	/**
	 * Appends like setInt, so repeated calls fill rows in order.
	 */
	public void setByteArray(String name, byte[] value) {
		((ByteArrayItem) findItem(name)).setValue(0, value);
	}

	/**
	 * The first item with the name wins; a later item with the same name is never found.
	 */
	private AbstractItem findItem(String name) {
		for (AbstractItem item : items) {
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}
}
