/*
 * Stand-in server (see StandinServer): its state, and the helpers that the areas share.
 * The record lists come from stubs/server/data.json, a JSON object of named lists of records
 * (provinces, cities, districts, members, drivers, versions and each area's records). Records are
 * plain maps with the field names that the replies use, kept in memory; actions change them in
 * place, so later lists and details show the change.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Data {

	/** The record lists by name. */
	public final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>();
	/** Open sessions by id: {id, kind ("member"/"driver"), account (the record), login_time, login_ip}. */
	public final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
	/** Captcha codes by the JSESSIONID cookie value they were issued for. */
	public final Map<String, String> captchas = new ConcurrentHashMap<>();
	/** Stored files by their path under /filepool. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();

	Data(Map<String, List<Map<String, Object>>> loaded) {
		lists.putAll(loaded);
	}

	/** The named list; an empty one when the data file has none. */
	public List<Map<String, Object>> list(String name) {
		return lists.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first record of the list whose field equals the value (compared as text), or null. */
	public Map<String, Object> find(String list, String key, Object value) {
		for (Map<String, Object> r : list(list)) {
			if (String.valueOf(r.get(key)).equals(String.valueOf(value))) {
				return r;
			}
		}
		return null;
	}

	/** The rows whose field equals the request's field of the same name, for each key the request fills. */
	public static List<Map<String, Object>> match(StandinServer.Req req, List<Map<String, Object>> rows, String... keys) {
		return filter(req, rows, false, keys);
	}

	/** The same, but the row's field need only contain the request's value (name searches). */
	public static List<Map<String, Object>> like(StandinServer.Req req, List<Map<String, Object>> rows, String... keys) {
		return filter(req, rows, true, keys);
	}

	private static List<Map<String, Object>> filter(StandinServer.Req req, List<Map<String, Object>> rows, boolean part, String... keys) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : rows) {
			boolean keep = true;
			for (String k : keys) {
				String want = req.param(k);
				String have = String.valueOf(r.get(k));
				if (want != null && !want.isEmpty() && !(part ? have.contains(want) : have.equals(want))) {
					keep = false;
				}
			}
			if (keep) {
				out.add(r);
			}
		}
		return out;
	}

	/**
	 * One page of the rows: sorted by the request's sort/dir, cut at start/limit (or
	 * current_page/page_size). {"rows_count": the number of all rows, "resultlist": the page}.
	 */
	public static Map<String, Object> page(StandinServer.Req req, List<Map<String, Object>> rows) {
		List<Map<String, Object>> all = new ArrayList<>(rows);
		String sort = req.param("sort");
		if (sort != null && !sort.isEmpty()) {
			Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(sort), b.get(sort));
			all.sort("desc".equalsIgnoreCase(req.param("dir")) ? c.reversed() : c);
		}
		int start = number(req.param("start"), 0);
		int limit = number(req.param("limit"), all.size());
		if (req.param("current_page") != null) {
			limit = number(req.param("page_size"), 10);
			start = (number(req.param("current_page"), 1) - 1) * limit;
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("rows_count", all.size());
		int from = Math.min(Math.max(start, 0), all.size());
		out.put("resultlist", all.subList(from, Math.min(from + Math.max(limit, 0), all.size())));
		return out;
	}

	private static int compare(Object a, Object b) {
		String x = a == null ? "" : String.valueOf(a);
		String y = b == null ? "" : String.valueOf(b);
		try {
			return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
		} catch (NumberFormatException text) {
			return x.compareTo(y);
		}
	}

	private static int number(String s, int otherwise) {
		try {
			return s == null || s.isEmpty() ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The server's time as the app reads it: yyyy-MM-dd HH:mm:ss. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
