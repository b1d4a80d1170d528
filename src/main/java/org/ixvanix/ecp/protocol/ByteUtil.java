package org.ixvanix.ecp.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Buffers in the byte order of the GA packets: little-endian, the order of the C structures the
 * packets carry (their "dummy" pads align the following ints).
 */
public class ByteUtil {

	/**
	 * Wraps the array itself without copying, so reads advance through packet.
	 */
	public static ByteBuffer getByteBuffer(byte[] packet) {
		return ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * The new buffer is zero-filled; array() returns its backing array.
	 */
	public static ByteBuffer getByteBuffer(int length) {
		return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
	}
}
