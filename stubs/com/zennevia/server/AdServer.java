package com.zennevia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the Zennevia ad server (an ad service, not rebuilt here), on 127.0.0.1.
 * It answers /ads/multi_fetch.php with the ad lines it was given, one
 * adId|imageURL|clickURL|text a line, and serves the files of a folder at /images/NAME.
 * The app reaches it through Java's proxy settings: http.proxyHost=127.0.0.1,
 * http.proxyPort=port().
 */
public class AdServer {

	private final HttpServer server;
	private volatile String ads = "";

	public AdServer(final Path images) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ads/multi_fetch.php", ex -> reply(ex, 200, ads.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/images/", ex -> {
			Path file = images.resolve(ex.getRequestURI().getPath().substring("/images/".length()));
			if (Files.isRegularFile(file)) reply(ex, 200, Files.readAllBytes(file));
			else reply(ex, 404, new byte[0]);
		});
		server.start();
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public void setAds(String... lines) {
		ads = String.join("\n", lines);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String imageURL(String name) {
		return "http://127.0.0.1:" + port() + "/images/" + name;
	}

	public void stop() {
		server.stop(0);
	}
}
