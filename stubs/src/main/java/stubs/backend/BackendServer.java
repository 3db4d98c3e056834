// Stand-in for the app's backend (the real one can't be had): the HTTP and HTTPS server.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the app's POSTs of the Channel JSON envelope at /tservice/rest/&lt;name&gt;, over http on
 * port 9001 and https on 8443 of the address the app's host resolves to, 127.0.0.1 by stubs/hosts (self-signed certificate in backend.p12). Every reply
 * is HTTP 200 with a JSON body that has a header: resResult "1" on success, else "0" with errorCode
 * and errorMessage. The caller is known by the JSESSIONID cookie that findMemberInfoV2,
 * reAuthSession or joinTServiceV2 sent back; other endpoints answer "2009" (session expired)
 * without one, which makes the app re-authenticate and send the request again.
 */
public class BackendServer {
	public static final int HTTP_PORT = 9001;
	public static final int HTTPS_PORT = 8443;
	public static final String SESSION_EXPIRED = "2009";
	private static final String PREFIX = "/tservice/rest/";
	private static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();
	private static final Pattern SESSION_COOKIE = Pattern.compile("JSESSIONID=([^;\\s]+)");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static BackendServer running;

	/** Answers one endpoint: returns the reply's Channel slots (none for a header-only reply), or throws Fail. */
	public interface Handler {
		Map<String, Object> handle(Call call);
	}

	/** A failed answer: header.resResult "0" with this errorCode and errorMessage (the app toasts the message). */
	public static class Fail extends RuntimeException {
		final String code;

		public Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final Map<String, Handler> handlers = new HashMap<>();
	/** Plain GET paths outside the envelope (pages, icons) by their prefix. */
	private final Map<String, Page> pages = new HashMap<>();
	private final Set<String> sessionFree = new HashSet<>();
	/** JSESSIONID to MDN. */
	private final Map<String, String> sessions = new HashMap<>();
	private BackendState state;
	private HttpServer http;
	private HttpsServer https;
	private ExecutorService executor;
	/** The server of the parent class loader's copy of this class, which this one stands for. */
	private Object shared;

	/**
	 * Starts the server in this JVM, or returns the running one. When this class was loaded by a
	 * child class loader (a Robolectric sandbox) whose parent also has it, the parent's copy runs the
	 * server, so one server and one state serve the whole JVM.
	 */
	public static synchronized BackendServer start() throws Exception {
		Class<?> outer = outerCopy();
		if (outer != null) {
			BackendServer b = new BackendServer();
			b.shared = outer.getMethod("start").invoke(null);
			return b;
		}
		if (running == null) {
			BackendServer b = new BackendServer();
			b.open();
			running = b;
		}
		return running;
	}

	public synchronized void stop() throws Exception {
		if (shared != null) {
			shared.getClass().getMethod("stop").invoke(shared);
			return;
		}
		http.stop(0);
		https.stop(0);
		executor.shutdown();
		synchronized (BackendServer.class) {
			if (running == this) {
				running = null;
			}
		}
	}

	/** Reloads backend-data.json and ends every session. */
	public void reset() throws Exception {
		if (shared != null) {
			shared.getClass().getMethod("reset").invoke(shared);
			return;
		}
		BackendState s = BackendState.load();
		synchronized (this) {
			state = s;
			sessions.clear();
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-in backend on " + running.http.getAddress() + " (http) and " + running.https.getAddress() + " (https), " + PREFIX);
		Thread.currentThread().join();
	}

	/** A plain GET answer: the body for the request's path and query below the prefix (PNG or HTML), null for 404. */
	public interface Page {
		byte[] serve(BackendState state, String rest);
	}

	/** Serves GET requests under a path prefix (e.g. "/tservice/icon/") without the envelope or a session. */
	void page(String prefix, Page page) {
		pages.put(prefix, page);
	}

	/** Adds an endpoint; needsSession false for those the app may call before it has a session. */
	void on(String name, boolean needsSession, Handler handler) {
		handlers.put(name, handler);
		if (!needsSession) {
			sessionFree.add(name);
		}
	}

	private static Class<?> outerCopy() {
		ClassLoader parent = BackendServer.class.getClassLoader().getParent();
		try {
			Class<?> c = parent == null ? null : Class.forName(BackendServer.class.getName(), true, parent);
			return c == BackendServer.class ? null : c;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private void open() throws Exception {
		state = BackendState.load();
		Endpoints.register(this);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = BackendServer.class.getResourceAsStream("/backend.p12")) {
			keys.load(in, KEY_STORE_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, KEY_STORE_PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Robolectric puts Conscrypt first among the security providers, and its EC parameters can't
		// describe the binary curves that the JDK's TLS classes list when they load: load them without it.
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt != null) {
			int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
			Security.removeProvider(conscrypt.getName());
			try {
				ssl.createSSLEngine();
			} finally {
				Security.insertProviderAt(conscrypt, position);
			}
		}
		// One thread for both servers, so requests are answered one at a time.
		executor = Executors.newSingleThreadExecutor();
		// Listens where the JVM's hosts file points the app's host, else on 127.0.0.1.
		InetAddress address;
		try {
			address = InetAddress.getByName("api.prod.example");
		} catch (UnknownHostException e) {
			address = InetAddress.getLoopbackAddress();
		}
		http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 0);
		https = HttpsServer.create(new InetSocketAddress(address, HTTPS_PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext(PREFIX, this::serve);
			for (Map.Entry<String, Page> p : pages.entrySet()) {
				s.createContext(p.getKey(), e -> servePage(e, p.getKey(), p.getValue()));
			}
			s.setExecutor(executor);
			s.start();
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		// The area-agent path arrives as "rest//agent/...", so leading slashes are dropped from the name.
		String name = exchange.getRequestURI().getPath().substring(PREFIX.length()).replaceFirst("^/+", "");
		Handler handler = handlers.get(name);
		if (handler == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, Object> reply = new LinkedHashMap<>();
		Map<String, String> header = new LinkedHashMap<>();
		reply.put("header", header);
		synchronized (this) {
			try {
				Call call = new Call(this, exchange, body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
				if (call.line == null && !sessionFree.contains(name)) {
					throw new Fail(SESSION_EXPIRED, "세션이 만료되었습니다.");
				}
				Map<String, Object> slots = handler.handle(call);
				header.put("resResult", "1");
				header.put("resMessage", "OK");
				reply.putAll(slots);
			} catch (RuntimeException e) {
				Fail f = e instanceof Fail ? (Fail) e : new Fail(Endpoints.BAD_REQUEST, "요청을 처리할 수 없습니다.");
				if (f != e) {
					e.printStackTrace();
				}
				header.put("resResult", "0");
				header.put("resMessage", "NOK");
				header.put("errorCode", f.code);
				header.put("errorMessage", f.getMessage());
			}
		}
		byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private void servePage(HttpExchange exchange, String prefix, Page page) throws IOException {
		byte[] out;
		synchronized (this) {
			out = page.serve(state, exchange.getRequestURI().toString().substring(prefix.length()));
		}
		if (out == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", out.length > 0 && out[0] == (byte) 0x89 ? "image/png" : "text/html;charset=UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
		}
		exchange.close();
	}

	/** One request: its JSON body, the state, and the calling line (null without a session). */
	public static final class Call {
		public final JsonObject body;
		public final BackendState state;
		public BackendState.Line line;
		private final BackendServer server;
		private final HttpExchange exchange;

		Call(BackendServer server, HttpExchange exchange, JsonObject body) {
			this.server = server;
			this.exchange = exchange;
			this.body = body;
			this.state = server.state;
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			Matcher m = SESSION_COOKIE.matcher(cookie == null ? "" : cookie);
			if (m.find() && server.sessions.containsKey(m.group(1))) {
				line = state.line(server.sessions.get(m.group(1)));
			}
		}

		/** The request slot (e.g. "reqMemberInfo"); empty when the body has none. */
		public JsonObject req(String slot) {
			JsonElement e = body.get(slot);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		}

		public static String str(JsonObject o, String key) {
			JsonElement e = o.get(key);
			return e == null || e.isJsonNull() ? null : e.getAsString();
		}

		/** A field the app sends encrypted, decrypted. */
		public String dec(JsonObject o, String key) {
			return BackendCipher.dec(str(o, key));
		}

		/** Opens a session for the line: the reply sets its JSESSIONID cookie. */
		public void openSession(BackendState.Line l) {
			String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			server.sessions.put(id, l.mdn);
			line = l;
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/tservice");
		}
	}
}
