package org.ixvanix.ecp.legacy;

/**
 * Payload of an injector or device request: each value on a line of its own.
 */
public class InjectorMessage {
	private final Object[] values;

	public InjectorMessage(Object... values) {
		this.values = values;
	}

	public String getMessage() {
		StringBuilder message = new StringBuilder();
		for (Object value : values) {
			// Every value, the last included, ends in a newline; null values print as "null".
			message.append(value).append('\n');
		}
		return message.toString();
	}
}
