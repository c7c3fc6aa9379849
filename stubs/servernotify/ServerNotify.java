/*
 * Stand-in: a small working copy of the shop's server API written for this project, so the app's
 * login and message-count calls have a server in tests. It answers
 * /api/receiveformobile/servernotify.aspx on 127.0.0.1 port 80 (the hosts file maps
 * m.shop.example and mobile.service.example there). Accounts and messages are read from
 * stubs/servernotify/data.txt, relative to the working directory.
 */
package servernotify;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServerNotify {

	public static final String PATH = "/api/receiveformobile/servernotify.aspx";
	public static final int PORT = 80;
	static final String DATA_FILE = "stubs/servernotify/data.txt";

	private static ServerNotify running;

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, Integer> unread = new HashMap<String, Integer>();
	private final HttpServer server;
	private final ExecutorService executor;
	/** The raw query string of the last request (null if it had none). */
	public volatile String lastQuery;

	private ServerNotify() throws IOException {
		loadData(Paths.get(DATA_FILE));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
		server.createContext(PATH, this::handle);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "servernotify");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
	}

	/** Starts the server once; later calls return the running instance. */
	public static synchronized ServerNotify start() {
		if (running != null) {
			return running;
		}
		try {
			final ServerNotify s = new ServerNotify();
			// The dispatcher thread takes its daemon flag from the thread that starts it.
			Thread starter = new Thread(() -> s.server.start(), "servernotify-start");
			starter.setDaemon(true);
			starter.start();
			starter.join();
			running = s;
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		synchronized (ServerNotify.class) {
			server.stop(0);
			executor.shutdownNow();
			if (running == this) {
				running = null;
			}
		}
	}

	private void loadData(Path file) throws IOException {
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\s+", 4);
			if (f[0].equals("account") && f.length >= 3) {
				passwords.put(f[1], f[2]);
			} else if (f[0].equals("message") && f.length >= 3) {
				int n = unread.containsKey(f[1]) ? unread.get(f[1]) : 0;
				unread.put(f[1], f[2].equals("unread") ? n + 1 : n);
			}
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			if (!PATH.equals(ex.getRequestURI().getPath())) {
				send(ex, 404, "text/plain", "not found");
				return;
			}
			lastQuery = ex.getRequestURI().getRawQuery();
			Map<String, String> q = parseQuery(lastQuery);
			// A form-encoded POST body is read like the query.
			q.putAll(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String command = q.get("command");
			if ("login".equals(command)) {
				String name = q.get("username");
				String psw = q.get("psw");
				if (name != null && psw != null && psw.equals(passwords.get(name))) {
					send(ex, 200, "application/json",
							"{\"msg\":1,\"url\":\"http://m.shop.example/mlogin.html\"}");
				} else {
					send(ex, 200, "application/json", "{\"msg\":0,\"url\":\"\"}");
				}
			} else if ("getmessagecount".equals(command)) {
				String name = q.get("name");
				Integer n = name == null ? null : unread.get(name);
				send(ex, 200, "text/plain", String.valueOf(n == null ? 0 : n));
			} else {
				send(ex, 400, "text/plain", "unknown command");
			}
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(decode(key), decode(value));
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
