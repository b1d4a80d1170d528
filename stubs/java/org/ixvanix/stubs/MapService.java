package org.ixvanix.stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the map service whose address the location map checks before it shows its (local)
 * map page: an HTTP server on 127.0.0.1:26190 that answers every request with a short page. The
 * address is the bundle's LocationConstants.5.
 */
public class MapService {
	public static final int PORT = 26190;

	/** Starts it unless this machine already serves the port. */
	public static void start() {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			server.createContext("/", exchange -> {
				byte[] page = "<html><body>map service stand-in</body></html>".getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/html");
				exchange.sendResponseHeaders(200, page.length);
				exchange.getResponseBody().write(page);
				exchange.close();
			});
			server.start();
		} catch (IOException e) {
			// already served
		}
	}
}
