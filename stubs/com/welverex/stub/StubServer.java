/*
 * Stands in for the app's server (203.0.113.10 / 203.0.113.1); it is NOT the real server.
 * 代替应用服务器的测试替身：应用的 HTTP 请求经 JVM 的 http.proxyHost/http.proxyPort 到达这里。
 * Routes and reply shapes follow the app's callers (api/server/*, BaseApi, the models); the data
 * (channels, courses, chapter trees, open classes, latest version) comes from data.json next to
 * this file, the cover images from img/ there.
 */
package com.welverex.stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the app's HTTP calls from in-memory state. start binds once, runs the dispatcher and
 * handlers on daemon threads, and sends every request to handle. handle gets a value from the
 * synchronized route, which matches the path against fixed patterns, and writes it out as a JSON
 * body, raw bytes, or an empty 404; an exception gives a 500 with its text. Registered users,
 * device keys, login tokens with a one-week expiry, history lists and feedback are kept only in
 * static maps, so they last across requests until reset clears them and reloads the data file.
 * History and logged-in feedback need a live token, the download is a fixed byte pattern of the
 * size set in the data file, and only chapters with purchaseType 0 get play authorisation.
 */
public class StubServer {

	private static final File DIR = new File(System.getProperty("basedir", System.getProperty("user.dir")),
			"stubs/com/welverex/stub");
	private static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;

	private static HttpServer server;
	private static JSONObject data;
	private static String latestVersion;
	private static boolean mustUpdate;
	private static final Map<String, String> devices = new HashMap<>(); // mac -> apiKey
	private static final Map<String, JSONObject> users = new HashMap<>(); // logonId -> user
	private static final Map<String, JSONObject> tokens = new HashMap<>(); // token -> {logonId, expireTime}
	private static final Map<String, LinkedList<Long>> records = new HashMap<>(); // logonId/type -> course ids, latest first
	private static final List<Map<String, String>> feedback = new ArrayList<>();

	/** Starts the stand-in once, on 127.0.0.1 at the port of "http.proxyPort" (default 18080). */
	public static synchronized void start() {
		if (server != null)
			return;
		try {
			reset();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 18080)), 0);
			server.createContext("/", StubServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread, so the dispatcher thread is a daemon too
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			t.join();
		} catch (Exception e) {
			server = null;
			throw new RuntimeException(e);
		}
	}

	/** Reloads the data file and forgets devices, users, tokens, history, collections and feedback. */
	public static synchronized void reset() {
		try {
			data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
			JSONObject v = data.getJSONObject("version");
			setLatestVersion(v.getString("version"), "1".equals(v.optString("upgradeType")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		devices.clear();
		users.clear();
		tokens.clear();
		records.clear();
		feedback.clear();
	}

	/** The version /api/up answers; mustUpdate gives upgradeType 1. */
	public static synchronized void setLatestVersion(String version, boolean mustUpdate) {
		StubServer.latestVersion = version;
		StubServer.mustUpdate = mustUpdate;
	}

	/** Stored feedback, oldest first: content, contact, logonId ("" without a valid token). */
	public static synchronized List<Map<String, String>> getFeedback() {
		return new ArrayList<>(feedback);
	}

	private static void handle(HttpExchange ex) {
		int status = 200;
		byte[] body;
		String type = "application/json;charset=UTF-8";
		try {
			Object r = route(ex);
			if (r == null) {
				status = 404;
				body = new byte[0];
			} else if (r instanceof byte[]) {
				body = (byte[]) r;
				// images go out as plain bytes: the host JVM's URL.getContent() turns image/png into an
				// AWT image source, where Android (and ImageUtils, which casts it) gives the stream
				type = ex.getRequestURI().getPath().endsWith(".png") ? "application/octet-stream" : "application/vnd.android.package-archive";
			} else {
				body = r.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
		} catch (Exception e) {
			// client went away
		} finally {
			ex.close();
		}
	}

	private static synchronized Object route(HttpExchange ex) throws Exception {
		URI u = ex.getRequestURI();
		// through the proxy the URI is absolute; a direct "//api/..." would parse "api" as authority
		String p = (u.getScheme() == null && u.getRawAuthority() != null ? "/" + u.getRawAuthority() : "") + u.getRawPath();
		p = p.replaceFirst("^/+", "/");
		Headers h = ex.getRequestHeaders();
		String[] g;
		if (match(p, "/api/user/login\\.do") != null)
			return login(h);
		if (match(p, "/api/user/regist\\.do") != null)
			return register(h);
		if ((g = match(p, "/userCheck/([^/]*)/([^/]*)")) != null) {
			String name = g[1];
			return action(users.containsKey(name) || users.values().stream().anyMatch(x -> x.optString("name").equals(name)));
		}
		if ((g = match(p, "/userLogout/([^/]*)/([^/]*)")) != null)
			return tokens.remove(g[1]) != null ? single(new JSONObject()) : error("E000028");
		if (match(p, "/api/channel/list\\.do") != null)
			return page(data.getJSONArray("channels"), 0, data.getJSONArray("channels").length());
		if ((g = match(p, "/api/course/list/([^/]*)/([^/]*)/([^/]*)/([^/]*)\\.do")) != null)
			return courseList(g[0], Integer.parseInt(g[1]), Integer.parseInt(g[2]), Integer.parseInt(g[3]));
		if ((g = match(p, "/api/course/recommend/([^/]*)\\.do")) != null) {
			JSONArray ids = data.getJSONObject("recommend").optJSONArray(g[0]), list = new JSONArray();
			for (int i = 0; ids != null && i < ids.length(); i++)
				list.put(course(ids.getLong(i)));
			return page(list, 0, list.length());
		}
		if ((g = match(p, "/api/course/(\\d+)\\.do")) != null)
			return found(course(Long.parseLong(g[0])));
		if ((g = match(p, "/api/category/(\\d+)\\.do")) != null)
			return found(find(data.getJSONArray("categories"), Long.parseLong(g[0])));
		if ((g = match(p, "/api/open/list/([^/]*)/([^/]*)\\.do")) != null) {
			int size = Integer.parseInt(g[1]);
			return page(data.getJSONArray("open"), (Integer.parseInt(g[0]) - 1) * size, size);
		}
		if ((g = match(p, "/api/rs/([^/]*)\\.do")) != null)
			return playAuth(g[0], h);
		if ((g = match(p, "/api/history/list/([01])/([^/]*)/([^/]*)\\.do")) != null) {
			JSONObject user = session(h);
			if (user == null)
				return error("E000028");
			JSONArray list = new JSONArray();
			for (Long id : records(user, g[0]))
				list.put(course(id));
			int size = Integer.parseInt(g[2]);
			return page(list, Integer.parseInt(g[1]) * size, size);
		}
		if ((g = match(p, "/api/history/a/(\\d+)/([01])\\.do")) != null) {
			JSONObject user = session(h);
			Long id = Long.valueOf(g[0]);
			if (user == null || course(id) == null)
				return action(false);
			LinkedList<Long> r = records(user, g[1]);
			r.remove(id);
			r.addFirst(id);
			return action(true);
		}
		if (match(p, "/api/feedback/add\\.do") != null) {
			Map<String, String> q = query(u.getRawQuery());
			if (q.getOrDefault("content", "").trim().isEmpty())
				return action(false);
			JSONObject user = session(h);
			Map<String, String> f = new LinkedHashMap<>();
			f.put("content", q.get("content"));
			f.put("contact", q.getOrDefault("contact", ""));
			f.put("logonId", user == null ? "" : user.getString("logonId"));
			feedback.add(f);
			return action(true);
		}
		// the download url names the stand-in's own address: the app fetches it with DefaultHttpClient, which takes no JVM proxy
		if (match(p, "/api/up/([^/]*)/([^/]*)\\.do") != null)
			return single(new JSONObject().put("version", latestVersion).put("upgradeType", mustUpdate ? "1" : "0")
					.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/download/zaozixi-" + latestVersion + ".apk"));
		if ((g = match(p, "/download/zaozixi-(.+)\\.apk")) != null && g[0].equals(latestVersion)) {
			byte[] b = new byte[data.getJSONObject("version").getInt("size")];
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) (i * 31 + 7);
			return b;
		}
		if ((g = match(p, "/img/([\\w-]+\\.png)")) != null) {
			File f = new File(DIR, "img/" + g[0]);
			return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		}
		return null;
	}

	// ZZX-USERTYPE 0: device check; ZZX-TOKEN: token login; else logon id and password
	private static Object login(Headers h) throws Exception {
		if ("0".equals(header(h, "ZZX-USERTYPE"))) {
			String mac = header(h, "KEY-USER-MAC");
			if (mac.isEmpty())
				return error("E000003");
			return single(new JSONObject().put("apiKey", devices.computeIfAbsent(mac, k -> newKey())));
		}
		String token = header(h, "ZZX-TOKEN");
		JSONObject user;
		if (!token.isEmpty()) {
			user = session(h);
			if (user == null)
				return error("E000028");
		} else {
			user = users.get(header(h, "ZZX-LOGONID"));
			if (user == null || !user.getString("passwd").equals(header(h, "ZZX-PASSWD")))
				return error("E000027");
			token = newKey();
			tokens.put(token, new JSONObject().put("logonId", user.getString("logonId"))
					.put("expireTime", System.currentTimeMillis() + TOKEN_LIFE));
		}
		return single(new JSONObject().put("name", user.getString("name")).put("logonId", user.getString("logonId"))
				.put("token", token).put("type", 1).put("expireTime", tokens.get(token).getLong("expireTime")));
	}

	private static Object register(Headers h) throws Exception {
		String logonId = header(h, "ZZX-LOGONID"), name = header(h, "ZZX-UNAME"), passwd = header(h, "ZZX-PASSWD");
		if (logonId.isEmpty() || passwd.isEmpty() || users.containsKey(logonId))
			return action(false);
		users.put(logonId, new JSONObject().put("logonId", logonId).put("name", name.isEmpty() ? logonId : name).put("passwd", passwd));
		return action(true);
	}

	// channel ids comma separated, -1 = all; a type naming a course type (>= 10) filters by it; page from 0
	private static Object courseList(String channelIds, int type, int pageNo, int size) throws Exception {
		List<String> channels = Arrays.asList(channelIds.split(","));
		JSONArray all = data.getJSONArray("courses"), list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if ((channels.contains("-1") || channels.contains(String.valueOf(c.getInt("channelId"))))
					&& (type < 10 || c.getInt("type") == type))
				list.put(c);
		}
		return page(list, pageNo * size, size);
	}

	// the chapter's play authorisation, when KEY-V is md5("V_{id}_{mac}") for KEY-USER-MAC; no purchase is
	// recorded here, so a chapter that is not free (purchaseType not 0) fails the play check
	private static Object playAuth(String id, Headers h) throws Exception {
		if (!md5("V_" + id + "_" + header(h, "KEY-USER-MAC")).equals(header(h, "KEY-V")))
			return error("E000025");
		JSONArray courses = data.getJSONArray("courses");
		for (int i = 0; i < courses.length(); i++) {
			JSONObject course = courses.getJSONObject(i);
			JSONObject root = find(data.getJSONArray("categories"), course.getLong("categoryId"));
			for (int s = 0; root != null && s < root.getJSONArray("children").length(); s++) {
				JSONObject chapter = find(root.getJSONArray("children").getJSONObject(s).getJSONArray("children"), Long.parseLong(id));
				if (chapter == null)
					continue;
				if (chapter.getInt("purchaseType") != 0)
					return error("E000024");
				String media = data.getString("server") + "/media/" + id;
				return single(new JSONObject().put("purchaseType", chapter.getInt("purchaseType"))
						.put("mp4", media + ".mp4").put("m3u8", media + ".m3u8")
						.put("version", new JSONObject().put("2", id + "-2").put("3", id + "-3"))
						.put("albumId", String.valueOf(course.getLong("id"))).put("albumName", course.getString("title"))
						.put("tvid", id).put("tvName", chapter.getString("name")));
			}
		}
		return error("E000044");
	}

	// the user of the request's ZZX-TOKEN, null when unknown or expired
	private static JSONObject session(Headers h) throws Exception {
		String token = header(h, "ZZX-TOKEN");
		JSONObject s = tokens.get(token);
		if (s != null && s.getLong("expireTime") < System.currentTimeMillis()) {
			tokens.remove(token);
			s = null;
		}
		return s == null ? null : users.get(s.getString("logonId"));
	}

	private static LinkedList<Long> records(JSONObject user, String type) throws Exception {
		return records.computeIfAbsent(user.getString("logonId") + "/" + type, k -> new LinkedList<>());
	}

	private static JSONObject course(long id) throws Exception {
		return find(data.getJSONArray("courses"), id);
	}

	private static JSONObject find(JSONArray a, long id) throws Exception {
		for (int i = 0; i < a.length(); i++)
			if (a.getJSONObject(i).getLong("id") == id)
				return a.getJSONObject(i);
		return null;
	}

	// list reply: {"total","limit","start","data":[...]}
	private static JSONObject page(JSONArray all, int start, int limit) throws Exception {
		start = Math.max(start, 0);
		JSONArray d = new JSONArray();
		for (int i = start; i < all.length() && i < start + limit; i++)
			d.put(all.get(i));
		return new JSONObject().put("total", all.length()).put("limit", limit).put("start", start).put("data", d);
	}

	private static JSONObject single(JSONObject d) throws Exception {
		return new JSONObject().put("data", d).put("errorMessage", "").put("hasErrors", false);
	}

	private static JSONObject error(String code) throws Exception {
		return new JSONObject().put("data", new JSONObject()).put("errorMessage", code).put("hasErrors", true);
	}

	private static JSONObject found(JSONObject d) throws Exception {
		return d != null ? single(d) : error("E000044");
	}

	private static JSONObject action(boolean success) throws Exception {
		return new JSONObject().put("success", success);
	}

	private static String[] match(String path, String re) throws Exception {
		Matcher m = Pattern.compile(re).matcher(path);
		if (!m.matches())
			return null;
		String[] g = new String[m.groupCount()];
		for (int i = 0; i < g.length; i++)
			g[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
		return g;
	}

	private static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<>();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return q;
	}

	// the app sends header values as UTF-8 bytes; the server hands each byte over as one ISO-8859-1 character
	private static String header(Headers h, String name) {
		String v = h.getFirst(name);
		return v == null ? "" : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static String newKey() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
			sb.append(String.format("%02x", b));
		return sb.toString();
	}
}
