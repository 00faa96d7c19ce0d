/*
 * Stand-in server (see StandinServer): the business centre's vehicles (carmng) and drivers
 * (DriverMng) of the session member's company (cust_no), and the licence OCR.
 * - Cars: the list cars {id, carNo, car_type, car_type_value, load, weight_unit_value, status
 *   ("1" valid), num3 ("1" idle, "2" busy), str1 (licence photo path), vehiclelicensefront (VIN),
 *   cust_no, createrName, createrTime, operName, operTime}.
 * - Drivers: the driver accounts of the list drivers (see Login); the record is the account's
 *   "driver" map, its work status the account's num3. A new driver gets such an account, and its
 *   password (driver.str4, "888888" at first) is what resetpwd sets.
 * - Binding: a driver's car is the account's car_no (one car each); a car's drivers are the
 *   accounts that name it. bind/unbind write only that field, so the driver's and the car's lists
 *   and details all show it.
 * - OCR (getXSZinfo/getJSZinfo/getSFZinfo, picUrl = an uploaded file's path): no engine reads
 *   pixels here. The stand-in reads the text the picture carries (key=value lines, each ending in
 *   a newline, e.g. in a JPEG comment or a PNG tEXt chunk: plate_num, vin, name, num, end_date)
 *   and answers the fields of that licence; the ID card's front (type "1") gives name and num,
 *   its back (type "2") end_date.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Fleet {

	private static final String[] DRIVER_FIELDS = {"name", "idCard", "phone", "birthdayStr", "sex", "status",
			"str1", "str2", "str3", "str4", "str5", "str6", "str7", "str8", "drivingNo", "fileNo"};

	static void register() {
		StandinServer.api("/api/wljy/carmng/queryCar", Fleet::queryCar);
		StandinServer.api("/api/wljy/carmng/getCarDetail/", Fleet::carDetail);
		StandinServer.api("/api/wljy/carmng/saveCar", Fleet::saveCar);
		StandinServer.api("/api/wljy/DriverMng/queryDriver", Fleet::queryDriver);
		StandinServer.api("/api/wljy/DriverMng/getDriverDetail/", Fleet::driverDetail);
		StandinServer.api("/api/wljy/DriverMng/submit/", Fleet::submitDriver);
		StandinServer.api("/api/wljy/DriverMng/bindOrUnbindCar/", Fleet::bind);
		StandinServer.api("/api/wljy/DriverMng/resetpwd", Fleet::resetPassword);
		StandinServer.api("/api/wljy/ocr/getXSZinfo/", req -> ocr(req, "plate_num", "vin"));
		StandinServer.api("/api/wljy/ocr/getJSZinfo/", req -> ocr(req, "name", "num"));
		StandinServer.api("/api/wljy/ocr/getSFZinfo/",
				req -> "2".equals(req.param("type")) ? ocr(req, "end_date") : ocr(req, "name", "num"));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> member(StandinServer.Req req) throws StandinServer.Fail {
		return (Map<String, Object>) req.session().get("account");
	}

	private static List<Map<String, Object>> cars(Map<String, Object> member) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> car : StandinServer.data().list("cars")) {
			if (String.valueOf(car.get("cust_no")).equals(member.get("cust_no"))) {
				out.add(car);
			}
		}
		return out;
	}

	/** The company's driver accounts. */
	private static List<Map<String, Object>> accounts(Map<String, Object> member) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> account : StandinServer.data().list("drivers")) {
			if (String.valueOf(account.get("cust_no")).equals(member.get("cust_no"))) {
				out.add(account);
			}
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> driver(Map<String, Object> account) {
		return (Map<String, Object>) account.get("driver");
	}

	private static <T> T found(T record, String what) throws StandinServer.Fail {
		if (record == null) {
			throw new StandinServer.Fail(what + "不存在");
		}
		return record;
	}

	private static Map<String, Object> car(Map<String, Object> member, String id) throws StandinServer.Fail {
		for (Map<String, Object> car : cars(member)) {
			if (String.valueOf(car.get("id")).equals(id)) {
				return car;
			}
		}
		return found(null, "车辆");
	}

	private static Map<String, Object> account(Map<String, Object> member, String driverId) throws StandinServer.Fail {
		for (Map<String, Object> account : accounts(member)) {
			if (String.valueOf(driver(account).get("id")).equals(driverId)) {
				return account;
			}
		}
		return found(null, "司机");
	}

	private static boolean drives(Map<String, Object> account, Map<String, Object> car) {
		return String.valueOf(car.get("carNo")).equals(account.get("car_no"));
	}

	static Object queryCar(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> member = member(req);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> car : cars(member)) {
			List<Object> names = new ArrayList<>();
			for (Map<String, Object> account : accounts(member)) {
				if (drives(account, car)) {
					names.add(driver(account).get("name"));
				}
			}
			String want = req.param("driver_name");
			if (want != null && !want.isEmpty() && !names.toString().contains(want)) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", car.get("id"));
			row.put("car_no", car.get("carNo"));
			row.put("car_type", car.get("car_type"));
			row.put("car_type_value", car.get("car_type_value"));
			row.put("driver_names", String.join(",", names.toArray(new String[0])));
			row.put("num3", car.get("num3"));
			row.put("status", car.get("status"));
			row.put("creater_time", car.get("createrTime"));
			rows.add(row);
		}
		return Data.page(req, Data.match(req, Data.like(req, rows, "car_no"), "car_type", "status", "num3"));
	}

	static Object carDetail(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> member = member(req);
		Map<String, Object> car = car(member, req.rest);
		List<Object> bound = new ArrayList<>();
		List<Object> names = new ArrayList<>();
		for (Map<String, Object> account : accounts(member)) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", driver(account).get("id"));
			row.put("isBind", drives(account, car));
			row.put("driverName", driver(account).get("name"));
			bound.add(row);
			if (drives(account, car)) {
				names.add(driver(account).get("name"));
			}
		}
		Map<String, Object> model = new LinkedHashMap<>(car);
		model.put("num2", car.get("status"));
		model.put("drivers", String.join(",", names.toArray(new String[0])));
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("bindDriverDetail", bound);
		reply.put("vehicleDtoModel", model);
		return reply;
	}

	static Object saveCar(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> member = member(req);
		String carNo = req.param("carNo");
		Map<String, Object> car;
		if ("0".equals(req.param("id"))) {
			for (Map<String, Object> other : cars(member)) {
				if (String.valueOf(other.get("carNo")).equals(carNo)) {
					throw new StandinServer.Fail("车牌号已存在");
				}
			}
			car = new LinkedHashMap<>();
			car.put("id", "CAR" + System.nanoTime());
			car.put("carNo", carNo);
			car.put("num3", "1");
			car.put("cust_no", member.get("cust_no"));
			car.put("createrName", member.get("emp_name"));
			car.put("createrTime", Data.now());
			StandinServer.data().list("cars").add(car);
		} else {
			car = car(member, req.param("id"));
		}
		for (String k : new String[] {"status", "load", "vehiclelicensefront", "str1"}) {
			car.put(k, req.param(k));
		}
		car.put("operName", member.get("emp_name"));
		car.put("operTime", Data.now());
		return new LinkedHashMap<String, Object>();
	}

	static Object queryDriver(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> member = member(req);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> account : accounts(member)) {
			Map<String, Object> driver = driver(account);
			List<Object> carNos = new ArrayList<>();
			List<Object> carTypes = new ArrayList<>();
			for (Map<String, Object> car : cars(member)) {
				if (drives(account, car)) {
					carNos.add(car.get("carNo"));
					carTypes.add(car.get("car_type_value"));
				}
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", driver.get("id"));
			row.put("name", driver.get("name"));
			row.put("phone", driver.get("phone"));
			row.put("status", driver.get("status"));
			row.put("num3", account.get("num3"));
			row.put("car_no", String.join(",", carNos.toArray(new String[0])));
			row.put("bind_car", carNos);
			row.put("bind_car_types", carTypes);
			row.put("creater_time", driver.get("createrTime"));
			rows.add(row);
		}
		return Data.page(req, Data.match(req, Data.like(req, rows, "car_no", "name", "phone"), "status", "num3"));
	}

	static Object driverDetail(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> member = member(req);
		Map<String, Object> account = account(member, req.rest);
		List<Object> cars = new ArrayList<>();
		Map<String, Object> reply = new LinkedHashMap<>(driver(account));
		for (Map<String, Object> car : cars(member)) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", car.get("id"));
			row.put("isBind", drives(account, car));
			row.put("carNo", car.get("carNo"));
			cars.add(row);
			if (drives(account, car)) {
				reply.put("car_type_value", car.get("car_type_value"));
				reply.put("weight_unit_value", car.get("weight_unit_value"));
			}
		}
		reply.put("bindCarDetail", cars);
		return reply;
	}

	static Object submitDriver(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> member = member(req);
		String phone = req.param("phone");
		for (Map<String, Object> other : StandinServer.data().list("drivers")) {
			if (phone.equals(driver(other).get("phone")) && !String.valueOf(driver(other).get("id")).equals(req.param("id"))) {
				throw new StandinServer.Fail("该手机号已是司机");
			}
		}
		Map<String, Object> account;
		if ("add".equals(req.rest)) {
			account = new LinkedHashMap<>();
			String id = "DR" + System.nanoTime();
			for (String k : new String[] {"cust_no", "cust_name", "cust_pro", "cust_co", "domain_no"}) {
				account.put(k, member.get(k));
			}
			account.put("cust_id", member.get("cust_no"));
			account.put("emp_type", "3");
			account.put("menus", "");
			account.put("car_no", "");
			account.put("num3", "1");
			account.put("num3_value", "空闲");
			Map<String, Object> driver = new LinkedHashMap<>();
			driver.put("id", id);
			driver.put("custNo", member.get("cust_no"));
			driver.put("custId", member.get("cust_no"));
			driver.put("custName", member.get("cust_name"));
			driver.put("createrNo", member.get("emp_no"));
			driver.put("createrName", member.get("emp_name"));
			driver.put("createrTime", Data.now());
			account.put("driver", driver);
			StandinServer.data().list("drivers").add(account);
		} else {
			account = account(member, req.param("id"));
		}
		Map<String, Object> driver = driver(account);
		for (String k : DRIVER_FIELDS) {
			driver.put(k, req.param(k));
		}
		driver.put("operNo", member.get("emp_no"));
		driver.put("operName", member.get("emp_name"));
		driver.put("operTime", Data.now());
		for (String k : new String[] {"emp_name", "user_name"}) {
			account.put(k, driver.get("name"));
		}
		for (String k : new String[] {"emp_acct", "user_account"}) {
			account.put(k, phone);
		}
		Object vehicleIds = req.json.get("vehicleIds");
		if (vehicleIds instanceof List && !((List<?>) vehicleIds).isEmpty()) {
			bindTo(account, car(member, String.valueOf(((List<?>) vehicleIds).get(0))));
		}
		return new LinkedHashMap<String, Object>();
	}

	/** bind/{driverId}-{carId} or unbind/{driverId}-{carId}. */
	static Object bind(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> member = member(req);
		Matcher m = Pattern.compile("(bind|unbind)/(.+)-([^-]+)").matcher(req.rest);
		if (!m.matches()) {
			throw new StandinServer.Fail("参数错误");
		}
		Map<String, Object> account = account(member, m.group(2));
		Map<String, Object> car = car(member, m.group(3));
		if (m.group(1).equals("bind")) {
			bindTo(account, car);
		} else if (drives(account, car)) {
			bindTo(account, null);
		} else {
			throw new StandinServer.Fail("司机未绑定该车辆");
		}
		return new LinkedHashMap<String, Object>();
	}

	private static void bindTo(Map<String, Object> account, Map<String, Object> car) {
		account.put("car_no", car == null ? "" : car.get("carNo"));
		account.put("car_type", car == null ? "" : car.get("car_type"));
		account.put("car_type_value", car == null ? "" : car.get("car_type_value"));
	}

	static Object resetPassword(StandinServer.Req req) throws StandinServer.Fail {
		driver(account(member(req), req.param("driverId"))).put("str4", req.param("pwd"));
		return new LinkedHashMap<String, Object>();
	}

	static Object ocr(StandinServer.Req req, String... keys) throws StandinServer.Fail {
		req.session();
		byte[] picture = found(StandinServer.data().files.get(req.param("picUrl")), "图片");
		String text = new String(picture, StandardCharsets.UTF_8);
		Map<String, Object> fields = new LinkedHashMap<>();
		for (String k : keys) {
			Matcher m = Pattern.compile("(?<![A-Za-z_])" + k + "=([^\\r\\n]+)\\r?\\n").matcher(text);
			if (m.find()) {
				fields.put(k, m.group(1).trim());
			}
		}
		if (fields.isEmpty()) {
			throw new StandinServer.Fail("未能识别证件信息");
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("data", fields);
		return reply;
	}
}
