package com.zalnenix.support;

import backend.ShopServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/**
 * Test support: starts the shop backend replacement (stubs/server) once per class loader on a free port and points
 * the JVM's HTTP proxy at it, so the app's fixed hosts reach it unchanged.
 */
public final class Backend {
	/**
	 * Created once and kept for the whole class loader, so every test shares one server and its
	 * port.
	 */
	private static ShopServer server;

	private Backend() {
	}

	/** Starts the server if needed, sets http.proxyHost/http.proxyPort to it, and returns it. */
	public static synchronized ShopServer start() {
		if (server == null) {
			try {
				// Port 0 lets the system pick a free port, which server.port() reads back; the
				// seed path is relative to the working directory.
				server = new ShopServer(0, Paths.get("stubs/server/seed.json"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// Set on every call, not just the first, so each caller leaves the proxy pointing at this
		// server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// https too, so that a request to an outside https host (WeChat's prepay) never leaves this machine
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Back to the seeded state (users, carts, orders, codes…), e.g. in a test's @Before. */
	public static void reset() {
		// Goes through start() so a reset on a fresh class loader first creates the server.
		start().reset();
	}

	/** The last verification code the server "texted" to this phone, or null. */
	public static String smsCode(String phone) {
		return start().lastSmsCode(phone);
	}
}
