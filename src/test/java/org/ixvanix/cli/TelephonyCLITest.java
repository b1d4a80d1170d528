/*
 * Runs the call and sms commands through the launcher against a StandInEmulator that this class
 * starts itself and stores in EmulatorCLITest.emulator, so the shared assertRun and cli helpers
 * reach it. The emulator's state is read back through its "hmp telephony" monitor command. Two
 * tests skip the launcher and pass call notifications straight to the TelephonyData singleton.
 */
package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;
import static org.ixvanix.cli.EmulatorCLITest.cli;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.protobuf.ByteString;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.telephony.TelephonyData;
import org.ixvanix.stubs.StandInEmulator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * call and sms through the launcher against the stand-in; every test leaves the call list empty.
 */
public class TelephonyCLITest {

	@BeforeAll
	static void startEmulator() throws Exception {
		EmulatorCLITest.emulator = new StandInEmulator(0).start();
	}

	@AfterAll
	static void stopEmulator() throws Exception {
		EmulatorCLITest.emulator.close();
	}

	/** The stand-in's state, once it has taken the requests a command sent just before it ended. */
	static void assertState(String expected) throws InterruptedException {
		// The state is polled up to 20 more times, 100 ms apart (about two seconds), and the last
		// text read is used as the failure message.
		String state = cli("hmp", "telephony")[1];
		for (int i = 0; i < 20 && !state.contains(expected); i++) {
			Thread.sleep(100);
			state = cli("hmp", "telephony")[1];
		}
		assertTrue(state.contains(expected), state);
	}

	/** Hands a call notification (group 1) to the receivers of the call commands. */
	static void notifyCall(int action, byte[] data) {
		// createData runs before each notification, so the singleton is prepared even when no
		// command has run first in this process.
		TelephonyData.getInstance().createData();
		TelephonyData.getInstance().OnEventProcPB("", Ecs.InjectorNtf.newBuilder().setCategory("telephony").setGroup(1)
				.setAction(action).setLength(data.length).setData(ByteString.copyFrom(data)).build());
	}

	@Test
	void dialListsTheCallAndDisconnectEndsIt() {
		assertRun(0, "OK", "call", "dial", "0101234567");
		// A call dialled from the CLI is listed as MT and INCOMING under ID 1.
		assertRun(0, "Call list: \nID: 1\nMO-MT: MT\nStatus: INCOMING\nNumber: 0101234567\n", "call", "status");
		// While that call exists, a second dial is refused with status -1.
		assertRun(-1, "ERROR: User is busy. Please try again later.\nFAIL", "call", "dial", "0107654321");
		assertRun(-1, "ERROR: There is no call of this id. See 'call status'.\nFAIL", "call", "disconnect", "99");
		assertRun(0, "OK", "call", "disconnect", "1");
		assertRun(0, "OK\n\tThere is no call.", "call", "status");
		// The dash makes this number invalid.
		assertRun(-1, "ERROR: This is an invalid number.\nFAIL", "call", "dial", "010-1234");
	}

	@Test
	void hiddenDialWithholdsTheNumber() {
		assertRun(0, "OK", "call", "hidden-dial");
		// A hidden dial lists the call with an empty number.
		assertRun(0, "ID: 1\nMO-MT: MT\nStatus: INCOMING\nNumber: \n", "call", "status");
		assertRun(0, "OK", "call", "disconnect", "1");
	}

	@Test
	void connectAnswersTheCallTheDeviceDials() throws InterruptedException {
		assertRun(-1, "ERROR: There is no call to connect.\nFAIL", "call", "connect");
		// The device side dials through the monitor; only then does call connect have a call to
		// answer, and the call is listed as MO and ACTIVE.
		cli("hmp", "telephony dial 0212345");
		assertRun(0, "OK", "call", "connect");
		assertRun(0, "ID: 1\nMO-MT: MO\nStatus: ACTIVE\nNumber: 0212345\n", "call", "status");
		assertRun(0, "OK", "call", "disconnect", "1");
		// The calls section must be followed directly by the rssi line, which shows that the list
		// is empty after the disconnect.
		assertState("calls:\r\nrssi");
	}

	@Test
	void smsIsRefusedOrDeliveredWithItsReceipt() throws InterruptedException {
		// refused first: the receipt of a delivered message stays set in this process
		assertRun(-1, "The maximum length of a message is 80.\nERROR: Sending the message failed.\nFAIL", "sms", "send",
				"0101234567", "x".repeat(81));
		// The third character is the letter O, not a zero, so the number is refused.
		assertRun(-1, "ERROR: This is an invalid number.", "sms", "send", "01O1234567", "hello");
		assertRun(0, "OK", "sms", "send", "0101234567", "hello");
		// A leading + and a non-ASCII message are both accepted and appear in the inbox in the
		// order they were sent.
		assertRun(0, "OK", "sms", "send", "+821012345678", "héllo");
		assertState("inbox:\r\n  0101234567: hello\r\n  +821012345678: héllo\r\n");
	}

	@Test
	void smsAndMmsAnswersAreStored() throws InterruptedException {
		assertRun(0, "OK", "sms", "set", "unavailable");
		assertRun(0, "OK", "sms", "set_mms", "failure");
		assertState("sms status: 1, mms status: 11");
		// busy is not an SMS setting, so the command fails with the usage. The last check shows
		// the MMS status stays 11 when only the SMS status changes.
		assertRun(-1, "Usage: ecp-cli sms <command>", "sms", "set", "busy");
		assertRun(0, "OK", "sms", "set", "available");
		assertState("sms status: 0, mms status: 11");
	}

	@Test
	void anEmptySlotInTheCallListIsSkipped() {
		// The buffer is a little-endian count of 2 followed by two 96-byte slots. The first slot,
		// bytes 4 to 99, is left all zero.
		ByteBuffer list = ByteBuffer.allocate(4 + 2 * 96).order(ByteOrder.LITTLE_ENDIAN).putInt(2);
		// Position 100 is 4 + 96, the start of the second slot. Four ints, a zero byte and the
		// number's ASCII bytes are written there.
		list.position(100).putInt(1).putInt(2).putInt(1).putInt(1).put((byte) 0).put("0109999999".getBytes());
		notifyCall(0x22, list.array());
		// The zero first slot is skipped, so the first item in the list is the second slot's call.
		assertEquals("0109999999", TelephonyData.getInstance().getCallEvent().getCallItemList().get(0).getNumber());
		// Four zero bytes give a count of 0, which empties the list again for later tests.
		notifyCall(0x22, new byte[4]);
	}

	@Test
	void anEmptyCallListEndsTheDevicesDialling() {
		notifyCall(0x21, new byte[] { 1, 1, 7, 3, '0', '2', '1', '2', '3', '4', '5' });
		notifyCall(0x22, new byte[4]);
		// An empty call list after an outgoing-call notification must clear the dialling flag.
		assertFalse(TelephonyData.getInstance().isDailing());
	}
}
