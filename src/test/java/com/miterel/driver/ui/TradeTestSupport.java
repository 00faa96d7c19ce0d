package com.miterel.driver.ui;

import android.widget.ListView;

import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.util.ProvinceUtil;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.ServerSupport;

/**
 * Base of the trade screens' tests: starts the stand-in server, runs each test from a logged-out state and puts
 * the server's trade records back (the wait and the member's login are ServerSupport's).
 */
public abstract class TradeTestSupport {

	@BeforeClass
	public static void startServer() {
		ServerSupport.start();
	}

	/** The server's lists that the trade screens change, as they stood before the test. */
	private final Map<String, List<Map<String, Object>>> kept = new HashMap<>();

	/** Each test begins, and leaves the next one, logged out. */
	@Before
	@After
	public void loggedOut() {
		BaseApplicationOne.loginReceive = null;
		BaseApplicationOne.USER_LOGINING = false;
	}

	@Before
	public void keepRecords() {
		for (String list : new String[] {"goods", "auctions", "bids", "transits", "discusses", "lading_addrs"}) {
			List<Map<String, Object>> copy = new ArrayList<>();
			for (Map<String, Object> r : ServerSupport.records(list)) {
				copy.add(new LinkedHashMap<>(r));
			}
			kept.put(list, copy);
		}
	}

	/** Puts the records back, so that the next test (of any area) finds the data file's state. */
	@After
	public void restoreRecords() {
		for (Map.Entry<String, List<Map<String, Object>>> e : kept.entrySet()) {
			List<Map<String, Object>> live = ServerSupport.records(e.getKey());
			live.clear();
			live.addAll(e.getValue());
		}
	}

	/**
	 * Fills the app's region tree (the address wheels) from the server's reply, as the start screen
	 * does with ProvinceUtil, unless it is filled.
	 */
	public static void loadRegions() throws Exception {
		if (!BaseApplication.getIntance().getDataList().isEmpty()) {
			return;
		}
		HttpURLConnection c = (HttpURLConnection) new URL(ServerSupport.start() + "/forecom/mobile/interface.shtml").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=gbk");
		c.getOutputStream().write("service_name=FOR_ECOMMERCE_HOMEPAGE_PROCITY".getBytes("GBK"));
		String reply = new String(IOUtils.toByteArray(c.getInputStream()), "GBK");
		ProvinceUtil.getProvinces(RuntimeEnvironment.getApplication(), new JSONObject(reply));
	}

	/** The server's records of a list that pass the test, newest (by oper_time) first. */
	public static List<Map<String, Object>> records(String list, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : ServerSupport.records(list)) {
			if (test.test(r)) {
				out.add(r);
			}
		}
		out.sort((a, b) -> String.valueOf(b.get("oper_time")).compareTo(String.valueOf(a.get("oper_time"))));
		return out;
	}

	/** The goods that the goods hall lists: open (status 1) trade goods (busi_type 2). */
	public static List<Map<String, Object>> hallGoods(Predicate<Map<String, Object>> test) {
		return records("goods", r -> "1".equals(r.get("status")) && "2".equals(r.get("busi_type")) && test.test(r));
	}

	/** The rows that a list shows, its header and footer left out. */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
