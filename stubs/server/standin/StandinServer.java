/*
 * Stand-in of the app's backend server, which can't be had here: the one server at SERVICE_URL
 * (src/main/assets/ConfigurePaths.properties). A small program on the JDK's com.sun.net.httpserver
 * that listens on the host and port that SERVICE_URL names. Its state is Data: records loaded at
 * start from stubs/server/data.json, sessions, captcha codes and uploaded files.
 *
 * main() runs it beside the app (the README's start command); tests call start() once per JVM
 * (src/test/java/standin/ServerSupport) and stop().
 *
 * Each area registers its endpoints in its own class, listed in Areas:
 *   form("SERVICE_NAME", handler)      form posts with service_name to /forecom/mobile/interface.shtml
 *                                      and /foretrade/mobile/interface.shtml
 *   api("/api/wljy/...", handler)      JSON posts to /api/wljy/...
 *   driver("name", handler)            the driver API /api/wljy_driver/driver/name
 *   path("/...", handler)              any other path (captcha images, uploads, files, web pages)
 * A key that ends with "/" also takes the longer paths below it; Req.rest holds the remainder
 * (e.g. driver("gettaskinfo/", h) gets gettaskinfo/{dvr_id} with rest = the id).
 * A handler returns a Map (the reply's fields, wrapped below), or a Reply (sent as it is), or
 * throws Fail (an error) or Fail.lost() (no valid session); Req.session() throws the latter, or a
 * plain Fail for a request that carries no session at all.
 *
 * Reply rules, one per family:
 * - form: request and reply in GBK. {"success":"0000", ...fields}; a lost session
 *   {"success":"0100","msg":...}; any other error {"success":"9999","msg":<error>}.
 *   The session is the field sessionid (the trade login's session_id).
 * - /api/wljy: UTF-8. {"ret_status":"success", ...fields}; an error or a lost session
 *   {"ret_status":"error","rpc_msg":<error>}, a lost one's text starting with 未登录或者登录超时.
 *   The session is ?sessionid= (the trade login's session_id).
 * - driver API: UTF-8 JSON. The rule that the client (com.cyveno.common.okhttp.DisposeDataHandle)
 *   reads is the form family's, so that one rule serves both paths it carries:
 *     ok      <=> the body's "success" is "0000"; the whole body is the result
 *                 (Gson-mapped to DriverLoginReceive, TaskUtil, IndexTail ..., or the JSONObject;
 *                 action replies carry their text in "msg" and "rpc_msg");
 *     failure <=> any other "success": OkHttpException(ecode = that "success" value,
 *                 emsg = "msg"). A lost or unknown session is
 *                 {"success":"MLL-0000000003","msg":"未登录或者登录超时，请重新登录"}; other
 *                 errors are "success":"9999". (The form family's lost session gives ecode "0100".)
 *   The session is ?sessionid= (the driver login's sessionid).
 * - other paths: UTF-8 unless the handler picks; an error is {"success":false,"msg":<error>}.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandinServer {

	public static final Charset GBK = Charset.forName("GBK");
	static final String CONFIG = "src/main/assets/ConfigurePaths.properties";
	static final String DATA = "stubs/server/data.json";
	static final String LOST = "未登录或者登录超时，请重新登录";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** The request families; each has its charset and the kind of session it accepts. */
	enum Family {
		FORM(GBK, "member"), API(StandardCharsets.UTF_8, "member"),
		DRIVER(StandardCharsets.UTF_8, "driver"), PATH(StandardCharsets.UTF_8, null);

		final Charset charset;
		final String sessionKind;

		Family(Charset charset, String sessionKind) {
			this.charset = charset;
			this.sessionKind = sessionKind;
		}
	}

	private static final Map<String, Handler> FORMS = new HashMap<>();
	private static final Map<String, Handler> APIS = new HashMap<>();
	private static final Map<String, Handler> DRIVERS = new HashMap<>();
	private static final Map<String, Handler> PATHS = new HashMap<>();
	private static HttpServer http;
	private static Data data;

	public static void form(String serviceName, Handler h) {
		FORMS.put(serviceName, h);
	}

	public static void api(String path, Handler h) {
		APIS.put(path, h);
	}

	public static void driver(String name, Handler h) {
		DRIVERS.put("/api/wljy_driver/driver/" + name, h);
	}

	public static void path(String path, Handler h) {
		PATHS.put(path, h);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("stand-in server listening at " + start());
	}

	/** Starts the server with fresh data from the data file, unless it runs; returns its URL. */
	public static synchronized String start() throws IOException {
		Properties config = new Properties();
		try (Reader r = Files.newBufferedReader(Paths.get(CONFIG), StandardCharsets.UTF_8)) {
			config.load(r);
		}
		URL url = new URL(config.getProperty("SERVICE_URL"));
		if (http == null) {
			if (FORMS.isEmpty()) {
				Areas.register();
			}
			try (Reader r = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
				data = new Data(GSON.<Map<String, List<Map<String, Object>>>>fromJson(r,
						new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType()));
			}
			http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
			http.createContext("/", StandinServer::serve);
			http.start();
		}
		return url.toString();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The running server's state (records, sessions, captcha codes, files). */
	public static Data data() {
		return data;
	}

	/** The captcha code issued for a JSESSIONID cookie value, or null. */
	public static String captchaCode(String token) {
		return data.captchas.get(token);
	}

	/** Opens a session of the kind ("member" or "driver") for the account record. */
	static Map<String, Object> openSession(String kind, Map<String, Object> account, Req req) {
		Map<String, Object> s = new LinkedHashMap<>();
		s.put("id", UUID.randomUUID().toString().replace("-", ""));
		s.put("kind", kind);
		s.put("account", account);
		s.put("login_time", Data.now());
		s.put("login_ip", req.ex.getRemoteAddress().getAddress().getHostAddress());
		data.sessions.put((String) s.get("id"), s);
		return s;
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Family family = path.equals("/forecom/mobile/interface.shtml") || path.equals("/foretrade/mobile/interface.shtml")
				? Family.FORM : path.startsWith("/api/wljy_driver/driver/") ? Family.DRIVER
				: path.startsWith("/api/wljy/") ? Family.API : Family.PATH;
		Reply reply;
		try {
			Req req = new Req(ex, family, path);
			Handler h = family == Family.FORM ? FORMS.get(req.param("service_name"))
					: route(family == Family.API ? APIS : family == Family.DRIVER ? DRIVERS : PATHS, req);
			if (h == null) {
				reply = family == Family.FORM ? wrap(family, new Fail("未知的服务: " + req.param("service_name")))
						: new Reply(404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				Object out = h.handle(req);
				reply = out instanceof Reply ? (Reply) out : wrap(family, out);
			}
		} catch (Fail f) {
			reply = wrap(family, f);
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, String> c : reply.cookies.entrySet()) {
			ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	/** The exact key, else the longest key ending in "/" that the path starts with. */
	private static Handler route(Map<String, Handler> routes, Req req) {
		Handler h = routes.get(req.path);
		if (h != null) {
			return h;
		}
		String best = null;
		for (String key : routes.keySet()) {
			if (key.endsWith("/") && req.path.startsWith(key) && (best == null || key.length() > best.length())) {
				best = key;
			}
		}
		if (best == null) {
			return null;
		}
		req.rest = req.path.substring(best.length());
		return routes.get(best);
	}

	@SuppressWarnings("unchecked")
	private static Reply wrap(Family family, Object out) {
		Map<String, Object> body = new LinkedHashMap<>();
		if (out instanceof Fail) {
			Fail f = (Fail) out;
			switch (family) {
				case FORM:
					body.put("success", f.lost ? "0100" : "9999");
					body.put("msg", f.getMessage());
					break;
				case API:
					body.put("ret_status", "error");
					body.put("rpc_msg", f.getMessage());
					break;
				case DRIVER:
					body.put("success", f.lost ? "MLL-0000000003" : "9999");
					body.put("msg", f.getMessage());
					break;
				default:
					body.put("success", false);
					body.put("msg", f.getMessage());
			}
		} else {
			if (family == Family.FORM || family == Family.DRIVER) {
				body.put("success", "0000");
			} else if (family == Family.API) {
				body.put("ret_status", "success");
			}
			body.putAll((Map<String, Object>) out);
		}
		return Reply.json(body, family.charset);
	}

	/** One request: its fields (query, form body or JSON body), cookies and session. */
	public static final class Req {
		public final HttpExchange ex;
		final Family family;
		public final String path;
		/** The part of the path after a registered key that ends in "/". */
		public String rest = "";
		public final Map<String, String> params = new LinkedHashMap<>();
		/** The JSON body (api and driver families), else empty. */
		public final Map<String, Object> json;
		/** The raw body. */
		public final byte[] body;

		Req(HttpExchange ex, Family family, String path) throws IOException {
			this.ex = ex;
			this.family = family;
			this.path = path;
			ByteArrayOutputStream read = new ByteArrayOutputStream();
			try (InputStream in = ex.getRequestBody()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					read.write(buf, 0, n);
				}
			}
			body = read.toByteArray();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher m = Pattern.compile("charset=([\\w-]+)").matcher(type);
			Charset cs = m.find() ? Charset.forName(m.group(1)) : family.charset;
			decode(ex.getRequestURI().getRawQuery(), cs);
			if (type.startsWith("application/x-www-form-urlencoded")) {
				decode(new String(body, StandardCharsets.ISO_8859_1), cs);
			}
			Map<String, Object> j = null;
			if (family == Family.API || family == Family.DRIVER) {
				try {
					j = GSON.fromJson(new String(body, cs), new TypeToken<Map<String, Object>>() {}.getType());
				} catch (RuntimeException notAnObject) {
					j = null;
				}
			}
			json = j == null ? new LinkedHashMap<>() : j;
		}

		private void decode(String s, Charset cs) throws IOException {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs.name());
				params.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs.name()));
			}
		}

		/** A field of the query or form body (the first one of a name), else of the JSON body, else null. */
		public String param(String key) {
			if (params.containsKey(key)) {
				return params.get(key);
			}
			Object v = json.get(key);
			return v == null ? null : v instanceof String ? (String) v : GSON.toJson(v);
		}

		/**
		 * The request's session of the kind that its family takes; Fail.lost() when its session has ended
		 * or is unknown, a plain Fail when it carries none (a guest's request, as the app sends it).
		 */
		public Map<String, Object> session() throws Fail {
			String id = param("sessionid");
			if (id == null) {
				throw new Fail("请先登录");
			}
			Map<String, Object> s = data.sessions.get(id);
			if (s == null || !s.get("kind").equals(family.sessionKind)) {
				throw Fail.lost();
			}
			return s;
		}

		/** The values of the cookies of that name that the request sends. */
		public List<String> cookies(String name) {
			List<String> values = new ArrayList<>();
			for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
				for (String c : header.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(name)) {
						values.add(kv[1]);
					}
				}
			}
			return values;
		}
	}

	/** A reply sent as it is. */
	public static final class Reply {
		final int status;
		final String type;
		final byte[] body;
		final Map<String, String> cookies = new LinkedHashMap<>();

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply json(Object o, Charset cs) {
			return new Reply(200, "application/json;charset=" + cs.name(), GSON.toJson(o).getBytes(cs));
		}

		public Reply cookie(String name, String value) {
			cookies.put(name, value);
			return this;
		}
	}

	/** An error answered in the family's form. */
	public static final class Fail extends Exception {
		final boolean lost;

		public Fail(String msg) {
			this(msg, false);
		}

		private Fail(String msg, boolean lost) {
			super(msg);
			this.lost = lost;
		}

		/** No valid session: the login is lost, or the id is unknown. */
		public static Fail lost() {
			return new Fail(LOST, true);
		}
	}
}
