/*
 * Keeps the single connection to the emulator. connect replaces any previous socket and performs a
 * start handshake on the calling thread. It then leaves a daemon thread that parses
 * length-delimited Ecs.Master messages into EventMgr. send and close share the instance lock with
 * connect, so frames from different threads are written whole.
 */
package org.ixvanix.ecp.sock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Logger;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * The link to the emulator: one socket, a reader thread that hands every message to EventMgr.
 */
public class SocketClient {
	private static Logger logger = LogUtil.getECPLogger(SocketClient.class).getLogger();
	private static SocketClient m_inst = new SocketClient();

	private Socket m_socket = null;
	private OutputStream m_out = null;
	private volatile boolean m_guestReady = false;

	public static SocketClient getInstance() {
		return m_inst;
	}

	/**
	 * Connects and waits for the start answer, which tells whether the guest is ready.
	 */
	public synchronized boolean connect(String host, int port) {
		// Closing first ends the previous connection, so the old reader thread's read fails or
		// sees end of stream and stops.
		close();
		try {
			Socket socket = new Socket(host, port);
			// m_out is set before the start request because send refuses to write while it is
			// null.
			m_out = socket.getOutputStream();
			m_socket = socket;
			send(Ecs.Master.newBuilder().setType(Ecs.Master.Type.START_REQ)
					.setStartReq(Ecs.StartReq.newBuilder().setClient("ecp")).build());
			InputStream in = socket.getInputStream();
			// Read here, before the reader thread starts, so the start answer never reaches
			// EventMgr. A stream that ends at once yields null and counts as a failed connect.
			Ecs.Master start = Ecs.Master.parseDelimitedFrom(in);
			if (start == null || !start.hasStartAns()) {
				close();
				return false;
			}
			// Volatile because getGuestStatus reads it without the lock; only connect and close
			// change it.
			m_guestReady = start.getStartAns().getGuestReady();
			Thread reader = new Thread(() -> read(socket, in), "ecp-socket-reader");
			// A daemon thread does not keep the JVM alive once other threads finish.
			reader.setDaemon(true);
			reader.start();
			return true;
		} catch (IOException e) {
			logger.info("Cannot connect to " + host + ":" + port + ": " + e.getMessage());
			close();
			return false;
		}
	}

	private void read(Socket socket, InputStream in) {
		try {
			Ecs.Master msg;
			// null means the stream ended cleanly; a read error leaves the loop through the catch
			// and is logged at fine level.
			while ((msg = Ecs.Master.parseDelimitedFrom(in)) != null) {
				EventMgr.getInstance().dispatch(msg);
			}
		} catch (IOException e) {
			logger.fine("Connection closed: " + e.getMessage());
		}
	}

	public synchronized boolean send(Ecs.Master msg) {
		if (m_out == null) {
			return false;
		}
		try {
			msg.writeDelimitedTo(m_out);
			m_out.flush();
			return true;
		} catch (IOException e) {
			logger.warning("Failed to send: " + e.getMessage());
			return false;
		}
	}

	public boolean getGuestStatus() {
		return m_guestReady;
	}

	public synchronized void close() {
		if (m_socket != null) {
			try {
				m_socket.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
		m_socket = null;
		m_out = null;
		m_guestReady = false;
	}
}
