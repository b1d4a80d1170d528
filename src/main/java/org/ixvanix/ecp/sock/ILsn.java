package org.ixvanix.ecp.sock;

import org.json.simple.JSONObject;

import com.google.protobuf.GeneratedMessage;

/**
 * Listener for what the emulator sends: monitor replies, answers and notifications.
 */
public interface ILsn {
	void OnEventProc(String key, JSONObject param);

	void OnEventProcPB(String key, GeneratedMessage msg);

	/**
	 * Called only for notifications, after OnEventProcPB; answers never reach it.
	 */
	void OnStatusEventProcPB(GeneratedMessage msg);
}
