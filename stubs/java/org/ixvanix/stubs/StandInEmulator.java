package org.ixvanix.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;

import com.google.protobuf.ByteString;

/**
 * STAND-IN for the emulator, a host program that is not rebuilt here. It listens on 127.0.0.1 at
 * base port + 3, speaks the Ecs frames of org.ixvanix.ecp.sock.SocketClient and keeps the state the
 * requests set: answers go to the requester, notifications to every connected client. Each request
 * category is served by an {@link Area}; JSON monitor requests by {@link Monitor}.
 * Run it with stubs/emulator [base port].
 */
public class StandInEmulator {

	/** One request, and the way back to the client that sent it. */
	public static class Request {
		public final Client from;
		public final boolean device;
		public final String category;
		public final int group;
		public final int action;
		public final byte[] data;

		Request(Client from, boolean device, String category, int group, int action, byte[] data) {
			this.from = from;
			this.device = device;
			this.category = category;
			this.group = group;
			this.action = action;
			this.data = data;
		}

		public String text() {
			return new String(data, StandardCharsets.UTF_8);
		}

		/** The payload's lines. */
		public String[] lines() {
			return text().split("\n");
		}

		/** Answers the requester with the same kind of message as the request. */
		public void answer(int errcode) {
			Ecs.Master.Builder master = Ecs.Master.newBuilder();
			if (device) {
				master.setType(Ecs.Master.Type.DEVICE_ANS).setDeviceAns(Ecs.DeviceAns.newBuilder().setErrcode(errcode)
						.setCategory(category).setGroup(group).setAction(action));
			} else {
				master.setType(Ecs.Master.Type.INJECTOR_ANS).setInjectorAns(Ecs.InjectorAns.newBuilder()
						.setErrcode(errcode).setCategory(category).setGroup(group).setAction(action));
			}
			from.send(master.build());
		}
	}

	/** What serves one request category. */
	public interface Area {
		void request(StandInEmulator emulator, Request req);
	}

	/** One connected client. */
	public static class Client {
		private final Socket socket;
		private final OutputStream out;
		/** Set once the start answer is out: notifications only go to started clients, after it. */
		private volatile boolean started = false;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public synchronized void send(Ecs.Master msg) {
			try {
				msg.writeDelimitedTo(out);
				out.flush();
			} catch (IOException e) {
				// the client has gone; its reader still serves what it sent before
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// gone already
			}
		}
	}

	private final ServerSocket server;
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final Map<String, Area> areas = new ConcurrentHashMap<String, Area>();
	private final Monitor monitor = new Monitor();
	private volatile boolean guestReady = true;

	/** Base port 0 takes any free port. */
	public StandInEmulator(int basePort) throws IOException {
		server = new ServerSocket(basePort == 0 ? 0 : basePort + 3, 50, InetAddress.getLoopbackAddress());
		LocationArea location = new LocationArea();
		areas.put("sensor", location.over(new SensorArea()));
		areas.put("location", location);
		areas.put("input", (emulator, req) -> req.answer(0));
		areas.put("vconf", new VconfArea());
		areas.put("sdcard", new SDCardArea());
		areas.put("menu", new MenuArea());
		areas.put("rotator", new RotatorArea());
		areas.put("AppServer", new AppServerArea());
		areas.put("mempro", new MemoryProfilerArea());
		// touch gesture key events "<1 press | 2 release>#<key code>#"
		areas.put("TGesture", (emulator, req) -> req.answer(req.text().matches("[12]#\\d+#") ? 0 : 1));
		areas.put("tuner", new TunerArea());
		areas.put("Network", new NetworkArea(monitor));
		areas.put("ei", new ExternalInputArea());
		areas.put("hds", new HostDirectoryArea());
		areas.put("telephony", new TelephonyArea(this));
		areas.put("nfc", new NFCArea());
	}

	public int getBasePort() {
		return server.getLocalPort() - 3;
	}

	public Monitor getMonitor() {
		return monitor;
	}

	public void setGuestReady(boolean ready) {
		guestReady = ready;
	}

	public StandInEmulator start() {
		Thread acceptor = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Client client = new Client(server.accept());
					clients.add(client);
					Thread reader = new Thread(() -> serve(client), "stand-in-client");
					reader.setDaemon(true);
					reader.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "stand-in-acceptor");
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	public void close() throws IOException {
		server.close();
		for (Client client : clients) {
			client.close();
		}
	}

	private void serve(Client client) {
		try {
			InputStream in = client.socket.getInputStream();
			Ecs.Master msg;
			while ((msg = Ecs.Master.parseDelimitedFrom(in)) != null) {
				handle(client, msg);
			}
		} catch (IOException e) {
			// client went away
		} finally {
			clients.remove(client);
			client.close();
		}
	}

	private void handle(Client client, Ecs.Master msg) {
		switch (msg.getType()) {
		case START_REQ:
			client.send(Ecs.Master.newBuilder().setType(Ecs.Master.Type.START_ANS)
					.setStartAns(Ecs.StartAns.newBuilder().setErrcode(0).setGuestReady(guestReady)).build());
			client.started = true;
			break;
		case INJECTOR_REQ:
			Ecs.InjectorReq inj = msg.getInjectorReq();
			request(new Request(client, false, inj.getCategory(), inj.getGroup(), inj.getAction(), inj.getData().toByteArray()));
			break;
		case DEVICE_REQ:
			Ecs.DeviceReq dev = msg.getDeviceReq();
			request(new Request(client, true, dev.getCategory(), dev.getGroup(), dev.getAction(), dev.getData().toByteArray()));
			break;
		case MONITOR_REQ:
			String reply = monitor.request(msg.getMonitorReq().getCommand().toStringUtf8());
			client.send(Ecs.Master.newBuilder().setType(Ecs.Master.Type.MONITOR_ANS).setMonitorAns(
					Ecs.MonitorAns.newBuilder().setErrcode(0).setCommand(ByteString.copyFromUtf8(reply))).build());
			break;
		default:
			break;
		}
	}

	private void request(Request req) {
		Area area = areas.get(req.category);
		if (area == null) {
			req.answer(1);
		} else {
			area.request(this, req);
		}
	}

	/** Sends a notification to every client. */
	public void notify(boolean device, String category, int group, int action, byte[] data) {
		Ecs.Master.Builder master = Ecs.Master.newBuilder();
		if (device) {
			master.setType(Ecs.Master.Type.DEVICE_NTF).setDeviceNtf(Ecs.DeviceNtf.newBuilder().setCategory(category)
					.setLength(data.length).setGroup(group).setAction(action).setData(ByteString.copyFrom(data)));
		} else {
			master.setType(Ecs.Master.Type.INJECTOR_NTF).setInjectorNtf(Ecs.InjectorNtf.newBuilder().setCategory(category)
					.setLength(data.length).setGroup(group).setAction(action).setData(ByteString.copyFrom(data)));
		}
		Ecs.Master ntf = master.build();
		for (Client client : clients) {
			if (client.started) {
				client.send(ntf);
			}
		}
	}

	public void notify(boolean device, String category, int group, int action, String data) {
		notify(device, category, group, action, data.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		StandInEmulator emulator = new StandInEmulator(args.length > 0 ? Integer.parseInt(args[0]) : 26100).start();
		MapService.start();
		System.out.println("Stand-in emulator on 127.0.0.1:" + (emulator.getBasePort() + 3) + " (--target emulator-"
				+ emulator.getBasePort() + ")");
		Thread.currentThread().join();
	}
}
