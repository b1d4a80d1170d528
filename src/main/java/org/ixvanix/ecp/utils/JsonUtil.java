package org.ixvanix.ecp.utils;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * JSON monitor requests. The id names the listener the reply is handed to.
 */
public class JsonUtil {
	private static final String ID = "id";

	@SuppressWarnings("unchecked")
	public static JSONObject encodeObject(String key, String value) {
		JSONObject obj = new JSONObject();
		obj.put(key, value);
		return obj;
	}

	@SuppressWarnings("unchecked")
	public static String encodeMonitorString(String key, String value, String argKey, JSONObject arg, String id) {
		JSONObject obj = new JSONObject();
		obj.put(key, value);
		obj.put(argKey, arg);
		obj.put(ID, id);
		return obj.toJSONString();
	}

	/**
	 * Null when the text is JSON but not an object.
	 */
	@SuppressWarnings("unchecked")
	public static String encodeMonitorString(String json, String id) throws ParseException {
		// Text that is not JSON at all throws ParseException instead of returning null.
		Object parsed = new JSONParser().parse(json);
		if (!(parsed instanceof JSONObject)) {
			return null;
		}
		JSONObject obj = (JSONObject) parsed;
		// Any id already in the text is overwritten.
		obj.put(ID, id);
		return obj.toJSONString();
	}

	/**
	 * Whether the text is one object whose braces, brackets and quotes are all closed.
	 */
	public static boolean messageComplete(String json) {
		// Leading whitespace is allowed. A top-level array never counts as complete.
		if (json == null || !json.trim().startsWith("{")) {
			return false;
		}
		int depth = 0;
		boolean inString = false;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (inString) {
				if (c == '\\') {
					// Skips the escaped character, so an escaped quote does not end the string.
					i++;
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
			} else if (c == '{' || c == '[') {
				depth++;
			} else if (c == '}' || c == ']') {
				if (--depth < 0) {
					return false;
				}
			}
		}
		// Example: {"a":[1]} ends at depth 0 outside a string and is complete, while {"a":"x is
		// not.
		return depth == 0 && !inString;
	}
}
