package com.quararex.sdw.joinwi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Starts the servers' stand-in (stubs/server.py, the README's command) once per test run, or uses
 * the one that already listens; a test that needs the servers down stops the one it started.
 */
public final class StandInServer {
	private static Process process;

	public static synchronized void start() throws Exception {
		if ((process != null && process.isAlive()) || listening()) {
			return;
		}
		process = new ProcessBuilder("/usr/bin/python3", "stubs/server.py").redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(
				new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		String line;
		while ((line = out.readLine()) != null && !line.contains("stand-in ready")) {
			System.out.println("stand-in: " + line);
		}
		if (line == null) {
			throw new IllegalStateException("the servers' stand-in did not start");
		}
		Thread drain = new Thread(() -> {
			try {
				while (out.readLine() != null) {
				}
			} catch (Exception ignored) {
			}
		});
		drain.setDaemon(true);
		drain.start();
		final Process started = process;
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
	}

	/** Stops the stand-in that start() began; the phone's internet is gone until the next start(). */
	public static synchronized void stop() throws Exception {
		if (process == null || !process.isAlive()) {
			if (listening()) {
				throw new IllegalStateException("the servers' stand-in was started outside this run: stop it first");
			}
			return;
		}
		process.destroy();
		process.waitFor();
	}

	private static boolean listening() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 9080), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
