/*
 * Stand-in server (see StandinServer): the driver's waybills (派车单) on the driver API.
 * The list tasks holds them, each with driver_id (the driver.id of an account of the list drivers)
 * and the fields that TaskBean and IndexTail read. A waybill moves through its statuses, one
 * step each, and each list shows it by status:
 *   3 待发车 --start--> 9 运输中 --finish--> 10 待卸货 --upload--> 11 待签收 --sign--> 13 待回单
 *   --receipt--> 14 已完成; 12 and -2 are cancelled.
 * - queryTask: the session driver's waybills of a type: current (3), intransit (9, 10, 11, 13),
 *   intransitaddgps (9: the trip runs), history (14, 12, -2); filtered by the search fields,
 *   paged, newest create_date first.
 * - gettaskinfo/{dvr_id}: one waybill.
 * - start / finish / upload / sign / receipt: the step from the status before it, with the
 *   amounts and the photo codes (the code that /upload/upload.asp answers) that the step sends.
 * - addDriverCurGps: records a position of a running trip in the list driver_gps; a waybill not
 *   in transit answers "dvr_status_error", which ends the app's reporting.
 * - changepwd: the driver's password (driver.str4) after the old one is checked.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DriverTasks {

	private static final Map<String, List<String>> TYPES = new LinkedHashMap<>();

	static {
		TYPES.put("current", Arrays.asList("3"));
		TYPES.put("intransit", Arrays.asList("9", "10", "11", "13"));
		TYPES.put("intransitaddgps", Arrays.asList("9"));
		TYPES.put("history", Arrays.asList("14", "12", "-2"));
	}

	static void register() {
		StandinServer.driver("queryTask", DriverTasks::query);
		StandinServer.driver("gettaskinfo/", DriverTasks::info);
		StandinServer.driver("start", req -> step(req, "3", "9", "运输中", "发车成功", "load_attach_detail_id_s", "num4"));
		StandinServer.driver("finish", req -> step(req, "9", "10", "待卸货", "运达成功", null, "weight_real"));
		StandinServer.driver("upload", req -> step(req, "10", "11", "待签收", "卸货成功", "unload_attach_detail_id_s", null));
		StandinServer.driver("sign", req -> step(req, "11", "13", "待回单", "签收成功", null, null));
		StandinServer.driver("receipt", req -> step(req, "13", "14", "已完成", "回单成功", "receipt_attach_detail_id_s", "weight_real"));
		StandinServer.driver("addDriverCurGps", DriverTasks::gps);
		StandinServer.driver("changepwd", DriverTasks::changePassword);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> driver(StandinServer.Req req) throws StandinServer.Fail {
		return (Map<String, Object>) ((Map<String, Object>) req.session().get("account")).get("driver");
	}

	static Object query(StandinServer.Req req) throws StandinServer.Fail {
		Object driverId = driver(req).get("id");
		List<String> statuses = TYPES.get(req.param("type"));
		if (statuses == null) {
			throw new StandinServer.Fail("未知的任务类型");
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> t : StandinServer.data().list("tasks")) {
			if (driverId.equals(t.get("driver_id")) && statuses.contains(String.valueOf(t.get("status")))) {
				rows.add(t);
			}
		}
		rows = Data.match(req, rows, "province_st", "city_st", "county_st", "province_re", "city_re", "county_re");
		return Data.page(req, Data.like(req, rows, "client_name", "goods_name", "dvr_no", "logis_name"));
	}

	static Object info(StandinServer.Req req) throws StandinServer.Fail {
		return task(req, req.rest);
	}

	private static Map<String, Object> task(StandinServer.Req req, String dvrId) throws StandinServer.Fail {
		Object driverId = driver(req).get("id");
		Map<String, Object> t = StandinServer.data().find("tasks", "dvr_id", dvrId);
		if (t == null || !driverId.equals(t.get("driver_id"))) {
			throw new StandinServer.Fail("派车单不存在");
		}
		return t;
	}

	/** One step: from the status before it to the next, keeping the photo code and the amount it sends. */
	private static Object step(StandinServer.Req req, String from, String to, String toValue, String done,
			String photo, String amount) throws StandinServer.Fail {
		Map<String, Object> t = task(req, req.param("dvr_id"));
		if (!from.equals(String.valueOf(t.get("status")))) {
			throw new StandinServer.Fail("派车单状态为" + t.get("status_value") + "，不能执行此操作");
		}
		if (photo != null && empty(req.param(photo))) {
			throw new StandinServer.Fail("请先上传照片");
		}
		if (amount != null) {
			try {
				if (Double.parseDouble(req.param(amount)) <= 0) {
					throw new NumberFormatException();
				}
			} catch (RuntimeException e) {
				throw new StandinServer.Fail("数量必须大于0");
			}
			t.put(amount, req.param(amount));
		}
		if (photo != null) {
			t.put(photo, req.param(photo));
		}
		if ("9".equals(to)) {
			t.put("lade_real", Data.now());
		} else if ("10".equals(to)) {
			t.put("give_real", Data.now());
		}
		t.put("status", to);
		t.put("status_value", toValue);
		return reply(done);
	}

	static Object gps(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> t = StandinServer.data().find("tasks", "dvr_id", req.param("dvrId"));
		if (t == null || !driver(req).get("id").equals(t.get("driver_id")) || !"9".equals(String.valueOf(t.get("status")))) {
			throw new StandinServer.Fail("dvr_status_error");
		}
		Map<String, Object> point = new LinkedHashMap<>();
		for (String k : new String[]{"dvrId", "driverId", "contractId", "gpsType", "lat", "lng"}) {
			point.put(k, req.param(k));
		}
		point.put("time", Data.now());
		StandinServer.data().list("driver_gps").add(point);
		return reply("上传成功");
	}

	static Object changePassword(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> driver = driver(req);
		if (!driver.get("id").equals(req.param("driver_id"))) {
			throw new StandinServer.Fail("只能修改本人的密码");
		}
		if (!String.valueOf(driver.get("str4")).equals(req.param("old_pwd"))) {
			throw new StandinServer.Fail("原密码错误");
		}
		if (empty(req.param("password"))) {
			throw new StandinServer.Fail("新密码不能为空");
		}
		driver.put("str4", req.param("password"));
		return reply("密码修改成功");
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static Map<String, Object> reply(String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("msg", msg);
		m.put("rpc_msg", msg);
		return m;
	}
}
