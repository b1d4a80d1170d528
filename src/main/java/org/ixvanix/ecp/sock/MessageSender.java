/*
 * Wraps a category, group, action and optional payload into a protobuf request inside an
 * Ecs.Master and writes it through the shared SocketClient. Answers are not returned here: the
 * boolean only says whether the write succeeded. Replies arrive later through EventMgr, under the
 * same category, or under the JSON "id" for monitor requests.
 */
package org.ixvanix.ecp.sock;

import java.nio.charset.StandardCharsets;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;

import com.google.protobuf.ByteString;

/**
 * Builds the requests to the emulator. The category is the key the answer comes back under.
 */
public class MessageSender {
	private static MessageSender m_inst = new MessageSender();

	public static MessageSender getInstance() {
		return m_inst;
	}

	private static byte[] bytes(String data) {
		// A null string maps to null, so the overloads below omit the data field and send length
		// 0.
		return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
	}

	public boolean sendInjectorReq(String category, int group, int action) {
		// The cast picks the byte[] overload; a bare null would match both the String and byte[]
		// overloads and not compile.
		return sendInjectorReq(category, group, action, (byte[]) null);
	}

	public boolean sendInjectorReq(String category, int group, int action, String data) {
		return sendInjectorReq(category, group, action, bytes(data));
	}

	public boolean sendInjectorReq(String category, int group, int action, byte[] data) {
		// Length counts UTF-8 bytes, not characters, so "é" gives 2.
		Ecs.InjectorReq.Builder req = Ecs.InjectorReq.newBuilder().setCategory(category).setGroup(group)
				.setAction(action).setLength(data == null ? 0 : data.length);
		if (data != null) {
			req.setData(ByteString.copyFrom(data));
		}
		// Returns false when no connection is open or the write fails; nothing is queued for
		// retry.
		return SocketClient.getInstance()
				.send(Ecs.Master.newBuilder().setType(Ecs.Master.Type.INJECTOR_REQ).setInjectorReq(req).build());
	}

	public boolean sendDeviceReq(String category, int group, int action) {
		return sendDeviceReq(category, group, action, null);
	}

	public boolean sendDeviceReq(String category, int group, int action, String data) {
		byte[] payload = bytes(data);
		Ecs.DeviceReq.Builder req = Ecs.DeviceReq.newBuilder().setCategory(category).setGroup(group)
				.setAction(action).setLength(payload == null ? 0 : payload.length);
		if (payload != null) {
			req.setData(ByteString.copyFrom(payload));
		}
		return SocketClient.getInstance()
				.send(Ecs.Master.newBuilder().setType(Ecs.Master.Type.DEVICE_REQ).setDeviceReq(req).build());
	}

	/**
	 * Requests handled by the emulator itself rather than the guest travel as device requests.
	 */
	public boolean sendDeviceEcsReq(String category, int group, int action) {
		// Identical to sendDeviceReq with the same arguments, so nothing distinguishes these
		// requests on the wire.
		return sendDeviceReq(category, group, action, null);
	}

	public boolean sendDeviceEcsReq(String category, int group, int action, String data) {
		return sendDeviceReq(category, group, action, data);
	}

	public boolean sendMonitorReq(String json) {
		// The JSON text travels as UTF-8 with no category, and EventMgr routes the reply by its
		// "id" field.
		Ecs.MonitorReq req = Ecs.MonitorReq.newBuilder().setCommand(ByteString.copyFromUtf8(json)).build();
		return SocketClient.getInstance()
				.send(Ecs.Master.newBuilder().setType(Ecs.Master.Type.MONITOR_REQ).setMonitorReq(req).build());
	}
}
