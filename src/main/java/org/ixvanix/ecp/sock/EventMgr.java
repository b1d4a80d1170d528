/*
 * Routes each message read from the emulator to the listeners registered under its category;
 * monitor replies go instead to the listeners under the "id" field of their JSON. SocketClient's
 * reader thread calls dispatch, so most listeners run on that thread, while ECPPopupPane listeners
 * are queued to the FX application thread. Listener sets are copy-on-write sets inside a
 * concurrent map, so registering or removing a listener during delivery does not disturb the pass
 * in progress.
 */
package org.ixvanix.ecp.sock;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;
import java.util.logging.Logger;

import javafx.application.Platform;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

/**
 * Hands what the emulator sends to the listeners of its category: answers to OnEventProcPB,
 * notifications to OnEventProcPB and OnStatusEventProcPB, monitor replies to OnEventProc by their id.
 * The panel's popups are called on the FX application thread.
 */
public class EventMgr {
	private static Logger logger = LogUtil.getECPLogger(EventMgr.class).getLogger();
	private static EventMgr m_inst = new EventMgr();

	private final Map<String, Set<ILsn>> m_lsnMap = new ConcurrentHashMap<String, Set<ILsn>>();

	public static EventMgr getInstance() {
		return m_inst;
	}

	public void AddLsnSet(String key) {
		// computeIfAbsent keeps an existing set, so a second call, or one racing with AddLsn,
		// never replaces listeners already registered.
		m_lsnMap.computeIfAbsent(key, k -> new CopyOnWriteArraySet<ILsn>());
	}

	public void AddLsn(String key, ILsn lsn) {
		AddLsnSet(key);
		// The set ignores a listener added twice under one key, so that listener is called once
		// per message.
		m_lsnMap.get(key).add(lsn);
	}

	public void RemoveLsn(String key, ILsn lsn) {
		Set<ILsn> lsnSet = m_lsnMap.get(key);
		if (lsnSet != null) {
			// The emptied set stays in the map, and deliver then loops over nothing.
			lsnSet.remove(lsn);
		}
	}

	private void deliver(String key, Consumer<ILsn> call) {
		Set<ILsn> lsnSet = m_lsnMap.get(key);
		if (lsnSet == null) {
			return;
		}
		// Iterates a snapshot of the copy-on-write set, so a listener that removes itself here
		// does not affect this pass.
		for (ILsn lsn : lsnSet) {
			if (lsn instanceof ECPPopupPane) {
				// Queued rather than run, so a popup's callback runs after dispatch returns. For
				// notifications, both callbacks run together in one queued task.
				Platform.runLater(() -> call.accept(lsn));
			} else {
				call.accept(lsn);
			}
		}
	}

	void dispatch(Ecs.Master msg) {
		switch (msg.getType()) {
		case INJECTOR_ANS:
			Ecs.InjectorAns injAns = msg.getInjectorAns();
			deliver(injAns.getCategory(), lsn -> lsn.OnEventProcPB(injAns.getCategory(), injAns));
			break;
		case INJECTOR_NTF:
			Ecs.InjectorNtf injNtf = msg.getInjectorNtf();
			deliver(injNtf.getCategory(), lsn -> {
				lsn.OnEventProcPB(injNtf.getCategory(), injNtf);
				lsn.OnStatusEventProcPB(injNtf);
			});
			break;
		case DEVICE_ANS:
			Ecs.DeviceAns devAns = msg.getDeviceAns();
			deliver(devAns.getCategory(), lsn -> lsn.OnEventProcPB(devAns.getCategory(), devAns));
			break;
		case DEVICE_NTF:
			Ecs.DeviceNtf devNtf = msg.getDeviceNtf();
			deliver(devNtf.getCategory(), lsn -> {
				lsn.OnEventProcPB(devNtf.getCategory(), devNtf);
				lsn.OnStatusEventProcPB(devNtf);
			});
			break;
		case MONITOR_ANS:
			dispatchJson(msg.getMonitorAns().getCommand().toStringUtf8());
			break;
		default:
			logger.fine("Not handled message type: " + msg.getType());
		}
	}

	private void dispatchJson(String json) {
		try {
			JSONObject obj = (JSONObject) new JSONParser().parse(json);
			String id = (String) obj.get("id");
			// A reply without an "id" is dropped silently. A reply that is not an object, or whose
			// id is not a string, raises ClassCastException and is logged.
			if (id != null) {
				deliver(id, lsn -> lsn.OnEventProc(id, obj));
			}
		} catch (ParseException | ClassCastException e) {
			logger.warning("Wrong monitor reply: " + json);
		}
	}
}
