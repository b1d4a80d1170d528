/*
 * Each analyzePacket call replaces the transfer object with a new one from createTransferObject.
 * The packet form parses bytes; the no-arg form builds an empty object with zero loop counts, so
 * its send length is just the header width.
 */
package org.ixvanix.ecp.protocol;

public abstract class AbstractInjectorReceiver {

	private AbstractGA aga;

	public void analyzePacket(byte[] packet) {
		aga = createTransferObject();
		aga.intialize(packet);
	}

	public void analyzePacket() {
		aga = createTransferObject();
		aga.intialize();
		aga.getHeader().setLoopCount(0);
		aga.getBody().setLoopCount(0);
	}

	public String getKey() {
		if (aga == null) {
			// Before any analyzePacket call, the key comes from a throwaway object.
			return createTransferObject().getKey();
		}
		else {
			return aga.getKey();
		}
	}

	public AbstractGA getTransferObject() {
		return aga;
	}

	public abstract AbstractGA createTransferObject();
	
	public abstract void run(AbstractGA aga);


}
