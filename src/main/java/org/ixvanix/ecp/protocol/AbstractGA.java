/*
 * Packs and unpacks a binary message made of a header that is read once, followed by a body whose
 * items repeat row by row. Subclasses add items to the header and body structures in makeHeader
 * and makeBody. One of the intialize methods must run first, because header and body stay null
 * until then. intialize(packet) reads the header, derives the row count from the bytes left and
 * reads each body row. makePacket writes the header and then the rows, in the same item order.
 */
package org.ixvanix.ecp.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public abstract class AbstractGA {
	/**
	 * Header items carry a single row, always stored at index 0.
	 */
	private static final int SINGLE_ROW_INDEX = 0;
	/**
	 * Byte count of the parsed packet; it stays 0 unless intialize(packet) ran.
	 */
	private int length = 0;
	private int actionId;
	private int groupId;
	private StructureGA body;
	private StructureGA header;

	public AbstractGA(int gid, int aid) {
		groupId = gid;
		actionId = aid;
	}

	protected abstract void makeBody();
	protected abstract void makeHeader();

	public void intialize() {
		header = new StructureGA();
		makeHeader();
		body = new StructureGA();
		makeBody();
	}
	
	/**
	 * Header items are read first, in order, so the buffer position sits at the first body byte
	 * when the row loop starts.
	 */
	public void intialize(byte[] packet) {
		ByteBuffer buffer = ByteUtil.getByteBuffer(packet);
		length = packet.length;
		header = new StructureGA();
		makeHeader();
		for (int i = 0; i < header.getItemCount(); i++) {
			AbstractItem item = header.getItem(i);
			putBufferToItem(item, SINGLE_ROW_INDEX, buffer);
		}
		
		body = new StructureGA();
		makeBody();
		int loopCount = getLoopCount();
		body.setLoopCount(loopCount);
		for (int rowIndex = 0; rowIndex < loopCount; rowIndex++) {
			for (int i = 0; i < body.getItemCount(); i++) {
				AbstractItem item = body.getItem(i);
				putBufferToItem(item, rowIndex, buffer);
			}
		}
	}

	/**
	 * Counts the rows needed to cover the bytes after the header, rounded up: a 30-byte packet
	 * with a 6-byte header and a 10-byte body gives ceil(24 / 10) = 3, and the last row is
	 * partial.
	 */
	private int getLoopCount() {
		return (int) Math.ceil((double) (length - header.getByteLength())
				/ (double) body.getByteLength());
	}

	/**
	 * Writes only the 4-byte lead-in: the send length as a short, then the low byte of groupId and
	 * the low byte of actionId (a groupId of 258 goes out as 2).
	 */
	public byte[] makeStarterPacket() {
		int length = getSendLength();
		ByteBuffer buffer = ByteUtil.getByteBuffer(4);
		buffer.putShort((short) length);
		buffer.put(Integer.valueOf(groupId).byteValue());		
		buffer.put(Integer.valueOf(actionId).byteValue());
		return buffer.array();
	}

	public byte[] makePacket() {
		int length = getSendLength();
		ByteBuffer buffer = ByteUtil.getByteBuffer(length);
		for (int i = 0; i < header.getItemCount(); i++) {
			AbstractItem item = header.getItem(i);
			putItemToBuffer(item, SINGLE_ROW_INDEX, buffer);
		}

		for (int rowIndex = 0; rowIndex < body.getLoopCount(); rowIndex++) {
			for (int i = 0; i < body.getItemCount(); i++) {
				AbstractItem item = body.getItem(i);
				putItemToBuffer(item, rowIndex, buffer);
			}
		}
		return buffer.array();
	}

	private void putItemToBuffer(AbstractItem item, int rowIndex, ByteBuffer buffer) {
		ItemType type = item.getType();
		if (type == ItemType.BYTE) {
			buffer.put(getIntValue(item, rowIndex).byteValue());
		} else if (type == ItemType.SHORT) {
			buffer.putShort(getIntValue(item, rowIndex).shortValue());
		} else if (type == ItemType.INT) {
			buffer.putInt(getIntValue(item, rowIndex).intValue());
		} else if (type == ItemType.ByteArray) {
			// A 5-byte value in an 8-byte field writes 5 bytes and still moves the position by 8;
			// a 10-byte value is cut to 8.
			byte[] buf = ((ByteArrayItem) item).getValue(rowIndex);
			int length = item.getByteLength();
			int currPos = buffer.position();
			if(buf.length > length) {
				buffer.put(buf, 0, length);
			}
			else {
				buffer.put(buf);
			}
			// the field always takes its fixed width, padded when the value is shorter
			buffer.position(currPos + length);
		}
	}

	/**
	 * Integer-typed items must be IntItem instances, or this cast throws ClassCastException.
	 */
	private Integer getIntValue(AbstractItem item, int rowIndex) {
		return ((IntItem) item).getValue(rowIndex);
	}

	private void putBufferToItem(AbstractItem item, int rowIndex, ByteBuffer buffer) {
		ItemType type = item.getType();
		try {
			// BYTE is read unsigned (0 to 255); SHORT and INT keep their sign.
			if (type == ItemType.BYTE) {
				((IntItem) item).setValue(rowIndex, (buffer.get() & 0xFF));
			} else if (type == ItemType.SHORT) {
				((IntItem) item).setValue(rowIndex, buffer.getShort());
			} else if (type == ItemType.INT) {
				((IntItem) item).setValue(rowIndex, buffer.getInt());
			} else if (type == ItemType.ByteArray) {
				byte[] buf = null;
				int length = item.getByteLength();
				int remainingSize = buffer.remaining();
				// Near the end of the buffer the field takes only what is left instead of
				// underflowing.
				if(length > remainingSize) {
					buf = new byte[remainingSize];
				}
				else {
					// An item whose name is the CALL_NUMBER literal (matched with ==) takes every
					// remaining byte, not its fixed width.
					if(item.getName() == "CALL_NUMBER") {
						buf = new byte[remainingSize];	
					}
					else {
						buf = new byte[length];
					}					
				}
				buffer.get(buf, 0, buf.length);
				((ByteArrayItem) item).setValue(rowIndex, buf);
			}
		}
		catch(BufferUnderflowException be){
			// Failures are printed and swallowed, so parsing carries on with the next item and the
			// caller gets no error.
			be.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the lookup key; for example, group 3 and action 7 give "3:7".
	 */
	public String makeKey(int groupId, int actionId) {
		return groupId + ":" + actionId;
	}
	
	public String getKey(){
		return makeKey(groupId, actionId);
	}

	public int getGroupID() {
		return groupId;
	}

	public int getActionID() {
		return actionId;
	}

	/**
	 * Header width plus one body width per row, for example 6 + 10 × 3 = 36 bytes.
	 */
	public int getSendLength() {
		return header.getByteLength() + body.getByteLength() * body.getLoopCount();
	}

	public int getReceiveLength() {
		return length;
	}

	public StructureGA getBody() {
		return body;
	}

	public StructureGA getHeader() {
		return header;
	}

}
