package org.ixvanix.stubs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "telephony" category: the modem's side of calls and
 * messages. It keeps the call list and sends it (notification 1:34) on request and after every
 * change; it answers the RSSI level request with 15:104; a message to the device (4:1) goes into
 * the device's inbox and is acknowledged with 4:12. Packets are little-endian, as the project's
 * ByteUtil reads them. The device's own side is played through the monitor: "telephony" shows the
 * state, "telephony dial &lt;number&gt;" makes the device dial out (1:33, then the list), "telephony sms
 * &lt;number&gt; &lt;text&gt;" makes it send a message (4:1), whose delivery report (4:12) the panel sends back.
 */
public class TelephonyArea implements StandInEmulator.Area {
	private static final String CATEGORY = "telephony";
	private static final int MO = 1, MT = 2;
	private static final int ACTIVE = 1, DIALING = 3, ALERT = 4, INCOMING = 5;
	private static final String[] STATES = { "NONE", "ACTIVE", "HELD", "DIALING", "ALERT", "INCOMING", "WAITING" };
	private static final int VOICE = 1;

	private static class Call {
		final int id;
		final int dir;
		int stat;
		final String number;

		Call(int id, int dir, int stat, String number) {
			this.id = id;
			this.dir = dir;
			this.stat = stat;
			this.number = number;
		}
	}

	private final StandInEmulator emulator;
	private final List<Call> calls = new ArrayList<Call>();
	private final List<String> inbox = new ArrayList<String>();
	private final List<String> outbox = new ArrayList<String>();
	private int rssi = 4;
	private boolean network = true;
	private int smsStatus = 0;
	private int mmsStatus = 10;
	private int cause = 0;

	public TelephonyArea(StandInEmulator emulator) {
		this.emulator = emulator;
		emulator.getMonitor().command("telephony", line -> state());
		emulator.getMonitor().command("telephony dial", line -> dial(line.substring("telephony dial".length()).trim()));
		emulator.getMonitor().command("telephony sms", line -> send(line.substring("telephony sms".length()).trim()));
	}

	@Override
	public synchronized void request(StandInEmulator emulator, Request req) {
		byte[] data = req.data;
		if (req.group == 19) {
			rssi = req.action;
			req.answer(0);
			return;
		}
		if (rssi == 0 && (req.group == 4 && req.action == 1 || req.group == 1 && req.action == 0x21)) {
			req.answer(1); // no signal: neither a call nor a message reaches the device
			return;
		}
		switch (req.group << 8 | req.action) {
		case 0x0001: // initialize
		case 0x0002: // activation
		case 0x0003: // ask for the call list
			req.answer(0);
			sendList();
			return;
		case 0x0F68: // RSSI level
			req.answer(0);
			emulator.notify(false, CATEGORY, 15, 104, Integer.toString(rssi));
			return;
		case 0x0107: // cause of the next disconnect
			cause = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
			break;
		case 0x0121: // a call to the device: CALL_TYPE, FORWARDED, CLIR, NUM_LEN, NUM_TYPE, CLI_PRESENT_ID, NO_CLI_CAUSE, CALL_NUMBER
			String number = new String(data, 7, data[3] & 0xFF, StandardCharsets.US_ASCII);
			add(MT, INCOMING, data[5] != 0 ? "" : number);
			break;
		case 0x0122: // end the call of CALL_ID
			calls.removeIf(call -> call.id == (data[0] & 0xFF));
			break;
		case 0x0123: // the other side answers the device's call
			setOutgoing(ACTIVE, DIALING, ALERT);
			break;
		case 0x0162: // the device's call rings on the other side
			setOutgoing(ALERT, DIALING);
			break;
		case 0x0358:
			network = true;
			break;
		case 0x0359:
			network = false;
			break;
		case 0x0401: // a message to the device
			inbox.add(deliver(data));
			req.answer(0);
			emulator.notify(false, CATEGORY, 4, 12, new byte[0]);
			return;
		case 0x040C: // the delivery report of the device's message: its reference, status 0 received
			int ref = data[0] & 0xFF;
			if (ref < 1 || ref > outbox.size() || data[1] != 0) {
				req.answer(1);
				return;
			}
			outbox.set(ref - 1, outbox.get(ref - 1) + " (delivered)");
			break;
		case 0x0D09: // the answer to the device's messages: below 10 SMS, else MMS
			int status = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
			if ((data[0] & 0xFF) < 10) {
				smsStatus = status;
			} else {
				mmsStatus = status;
			}
			break;
		default:
			req.answer(1);
			return;
		}
		req.answer(0);
		if (req.group == 1 && req.action != 0x07) {
			sendList();
		}
	}

	private Call add(int dir, int stat, String number) {
		int id = 1;
		while (find(id) != null) {
			id++;
		}
		Call call = new Call(id, dir, stat, number);
		calls.add(call);
		return call;
	}

	private Call find(int id) {
		for (Call call : calls) {
			if (call.id == id) {
				return call;
			}
		}
		return null;
	}

	private void setOutgoing(int stat, int... from) {
		for (Call call : calls) {
			for (int state : from) {
				if (call.dir == MO && call.stat == state) {
					call.stat = stat;
					break;
				}
			}
		}
	}

	/** COUNT, then a 96-byte row a call: IDX, DIR, STAT, CALL_TYPE, MULTIPARTY, NUMBER[32], pad[3], TYPE, NUM_LEN, NUM_OF_TYPE, ALPHA[32]. */
	private void sendList() {
		ByteBuffer packet = ByteBuffer.allocate(4 + 96 * calls.size()).order(ByteOrder.LITTLE_ENDIAN);
		packet.putInt(calls.size());
		for (Call call : calls) {
			int row = packet.position();
			packet.putInt(call.id).putInt(call.dir).putInt(call.stat).putInt(VOICE).put((byte) 0);
			packet.put(call.number.getBytes(StandardCharsets.US_ASCII));
			packet.position(row + 52);
			packet.putInt(0).putInt(call.number.length()).putInt(0);
			packet.position(row + 96);
		}
		emulator.notify(false, CATEGORY, 1, 0x22, packet.array());
	}

	/** The device dials out: 1:33 (CALL_ID, CALL_TYPE, LEN, then the status and the digits), then the list. */
	private synchronized String dial(String number) {
		if (!number.matches("[0-9+]{1,9}")) {
			return "usage: telephony dial <number of 1 to 9 digits>\r\n";
		}
		Call call = add(MO, DIALING, number);
		ByteBuffer packet = ByteBuffer.allocate(4 + number.length());
		packet.put((byte) call.id).put((byte) VOICE).put((byte) number.length()).put((byte) DIALING);
		packet.put(number.getBytes(StandardCharsets.US_ASCII));
		emulator.notify(false, CATEGORY, 1, 0x21, packet.array());
		sendList();
		return "";
	}

	/** The device sends a message: 4:1 of no service centre address and a submit TPDU in UCS2, reference n for the n-th. */
	private synchronized String send(String args) {
		String[] words = args.split(" ", 2);
		if (words.length < 2 || !words[0].matches("\\+?[0-9]{1,15}") || words[1].length() > 70 || outbox.size() == 255) {
			return "usage: telephony sms <number> <text of up to 70 characters>\r\n";
		}
		String digits = words[0].replace("+", "");
		byte[] text = words[1].getBytes(StandardCharsets.UTF_16BE);
		ByteBuffer pdu = ByteBuffer.allocate(8 + (digits.length() + 1) / 2 + text.length);
		pdu.put((byte) 0).put((byte) 0x01).put((byte) (outbox.size() + 1)); // no SCA; SUBMIT, no validity period; reference
		pdu.put((byte) digits.length()).put((byte) (words[0].startsWith("+") ? 0x91 : 0x81));
		for (int d = 0; d < digits.length(); d += 2) {
			int high = d + 1 < digits.length() ? digits.charAt(d + 1) - '0' : 0x0F;
			pdu.put((byte) (high << 4 | (digits.charAt(d) - '0')));
		}
		pdu.put((byte) 0).put((byte) 0x08).put((byte) text.length).put(text); // PID, DCS UCS2, UDL, UD
		outbox.add(words[0] + ": " + words[1]);
		emulator.notify(false, CATEGORY, 4, 1, pdu.array());
		return "";
	}

	private synchronized String state() {
		StringBuilder text = new StringBuilder("calls:\r\n");
		for (Call call : calls) {
			text.append("  ").append(call.id).append(call.dir == MO ? " MO " : " MT ").append(STATES[call.stat]).append(' ')
					.append(call.number).append("\r\n");
		}
		text.append("rssi: ").append(rssi).append(", network: ").append(network ? "on" : "off").append(", last cause: ")
				.append(cause).append("\r\nsms status: ").append(smsStatus).append(", mms status: ").append(mmsStatus)
				.append("\r\ninbox:\r\n");
		for (String message : inbox) {
			text.append("  ").append(message).append("\r\n");
		}
		text.append("outbox:\r\n");
		for (String message : outbox) {
			text.append("  ").append(message).append("\r\n");
		}
		return text.toString();
	}

	/** "sender: text" of a deliver TPDU after its service centre address (7-bit or UCS2 text). */
	static String deliver(byte[] pdu) {
		int i = (pdu[0] & 0xFF) + 1;
		int first = pdu[i++];
		int digits = pdu[i++] & 0xFF;
		StringBuilder text = new StringBuilder((pdu[i++] & 0x70) == 0x10 ? "+" : "");
		for (int d = 0; d < digits; d++) {
			text.append((pdu[i + d / 2] >> (d % 2 * 4)) & 0x0F);
		}
		i += (digits + 1) / 2;
		int dcs = pdu[i + 1];
		i += 2 + 7; // PID, DCS, time stamp
		int udl = pdu[i++] & 0xFF;
		text.append(": ");
		if ((dcs & 0x0C) == 0x08) {
			int header = (first & 0x40) != 0 ? (pdu[i] & 0xFF) + 1 : 0;
			text.append(new String(pdu, i + header, udl - header, StandardCharsets.UTF_16BE));
		} else {
			// Each septet is taken as its ASCII code, while the GSM 7-bit default alphabet differs
			// from ASCII in places, 0 being '@' there. A user data header is skipped only for UCS2
			// text, not here.
			for (int c = 0; c < udl; c++) {
				int bit = c * 7;
				int septet = (pdu[i + bit / 8] & 0xFF) >> (bit % 8);
				if (bit % 8 > 1) {
					septet |= (pdu[i + bit / 8 + 1] & 0xFF) << (8 - bit % 8);
				}
				text.append((char) (septet & 0x7F));
			}
		}
		return text.toString();
	}
}
