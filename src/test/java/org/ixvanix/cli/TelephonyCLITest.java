package org.ixvanix.cli;

import static org.ixvanix.cli.EmulatorCLITest.assertRun;
import static org.ixvanix.cli.EmulatorCLITest.cli;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
		String state = cli("hmp", "telephony")[1];
		for (int i = 0; i < 20 && !state.contains(expected); i++) {
			Thread.sleep(100);
			state = cli("hmp", "telephony")[1];
		}
		assertTrue(state.contains(expected), state);
	}

	@Test
	void dialListsTheCallAndDisconnectEndsIt() {
		assertRun(0, "OK", "call", "dial", "0101234567");
		assertRun(0, "Call list: \nID: 1\nMO-MT: MT\nStatus: INCOMING\nNumber: 0101234567\n", "call", "status");
		assertRun(-1, "ERROR: User is busy. Please try again later.\nFAIL", "call", "dial", "0107654321");
		assertRun(-1, "ERROR: There is no call of this id. See 'call status'.\nFAIL", "call", "disconnect", "99");
		assertRun(0, "OK", "call", "disconnect", "1");
		assertRun(0, "OK\n\tThere is no call.", "call", "status");
		assertRun(-1, "ERROR: This is an invalid number.\nFAIL", "call", "dial", "010-1234");
	}

	@Test
	void hiddenDialWithholdsTheNumber() {
		assertRun(0, "OK", "call", "hidden-dial");
		assertRun(0, "ID: 1\nMO-MT: MT\nStatus: INCOMING\nNumber: \n", "call", "status");
		assertRun(0, "OK", "call", "disconnect", "1");
	}

	@Test
	void connectAnswersTheCallTheDeviceDials() throws InterruptedException {
		assertRun(-1, "ERROR: There is no call to connect.\nFAIL", "call", "connect");
		cli("hmp", "telephony dial 0212345");
		assertRun(0, "OK", "call", "connect");
		assertRun(0, "ID: 1\nMO-MT: MO\nStatus: ACTIVE\nNumber: 0212345\n", "call", "status");
		assertRun(0, "OK", "call", "disconnect", "1");
		assertState("calls:\r\nrssi");
	}

	@Test
	void smsIsRefusedOrDeliveredWithItsReceipt() throws InterruptedException {
		// refused first: the receipt of a delivered message stays set in this process
		assertRun(-1, "The maximum length of a message is 80.\nERROR: Sending the message failed.\nFAIL", "sms", "send",
				"0101234567", "x".repeat(81));
		assertRun(-1, "ERROR: This is an invalid number.", "sms", "send", "01O1234567", "hello");
		assertRun(0, "OK", "sms", "send", "0101234567", "hello");
		assertRun(0, "OK", "sms", "send", "+821012345678", "héllo");
		assertState("inbox:\r\n  0101234567: hello\r\n  +821012345678: héllo\r\n");
	}

	@Test
	void smsAndMmsAnswersAreStored() throws InterruptedException {
		assertRun(0, "OK", "sms", "set", "unavailable");
		assertRun(0, "OK", "sms", "set_mms", "failure");
		assertState("sms status: 1, mms status: 11");
		assertRun(-1, "Usage: ecp-cli sms <command>", "sms", "set", "busy");
		assertRun(0, "OK", "sms", "set", "available");
		assertState("sms status: 0, mms status: 11");
	}
}
