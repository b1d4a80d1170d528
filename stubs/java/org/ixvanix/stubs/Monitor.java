package org.ixvanix.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * STAND-IN for the emulator's JSON monitor: execute "query-status", "query-commands" and
 * "human-monitor-command", whose command lines are served by the handlers registered by their first
 * words. The reply carries the request's "id".
 */
public class Monitor {
	private final Map<String, Function<String, String>> commands = new ConcurrentHashMap<String, Function<String, String>>();
	private volatile String status = "running";

	public Monitor() {
		command("info status", line -> "VM status: " + status + "\r\n");
		command("stop", line -> { status = "paused"; return ""; });
		command("cont", line -> { status = "running"; return ""; });
	}

	/** Serves the command lines that start with the given words. */
	public void command(String words, Function<String, String> handler) {
		commands.put(words, handler);
	}

	public String hmp(String line) {
		String key = line.trim();
		while (!key.isEmpty()) {
			Function<String, String> handler = commands.get(key);
			if (handler != null) {
				return handler.apply(line.trim());
			}
			int space = key.lastIndexOf(' ');
			key = space < 0 ? "" : key.substring(0, space);
		}
		return "unknown command: '" + line.trim() + "'\r\n";
	}

	@SuppressWarnings("unchecked")
	String request(String json) {
		JSONObject reply = new JSONObject();
		try {
			JSONObject req = (JSONObject) new JSONParser().parse(json);
			reply.put("id", req.get("id"));
			String execute = String.valueOf(req.get("execute"));
			if ("human-monitor-command".equals(execute)) {
				JSONObject args = (JSONObject) req.get("arguments");
				reply.put("return", hmp(String.valueOf(args == null ? "" : args.get("command-line"))));
			} else if ("query-status".equals(execute)) {
				JSONObject result = new JSONObject();
				result.put("status", status);
				result.put("running", "running".equals(status));
				reply.put("return", result);
			} else if ("query-commands".equals(execute)) {
				JSONArray result = new JSONArray();
				// Only these three names are listed, and the handlers registered through command()
				// are left out, unlike the emulator's own monitor, which lists every command it
				// supports.
				for (String name : new String[] { "human-monitor-command", "query-commands", "query-status" }) {
					JSONObject command = new JSONObject();
					command.put("name", name);
					result.add(command);
				}
				reply.put("return", result);
			} else {
				reply.put("error", error("CommandNotFound", "The command " + execute + " has not been found"));
			}
		} catch (ParseException | ClassCastException e) {
			reply.put("error", error("GenericError", "JSON parse error"));
		}
		return reply.toJSONString();
	}

	@SuppressWarnings("unchecked")
	private static JSONObject error(String type, String desc) {
		JSONObject error = new JSONObject();
		error.put("class", type);
		error.put("desc", desc);
		return error;
	}
}
