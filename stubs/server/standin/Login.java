/*
 * Stand-in server (see StandinServer): the endpoints of the start and the login.
 * - FOR_ECOMMERCE_HOMEPAGE_PROCITY: the province/city/district tree from the lists provinces,
 *   cities and districts, in the keys the app reads (pro_*, city_*, and distirct_* as the app
 *   spells it), with a "全部" entry of id "-1" heading each level.
 * - FOR_ECOMMERCE_MORE_VERSION: the list versions' record for m_client_no.
 * - FOR_ECOMMERCE_LOGIN / FOR_ECOMMERCE_LOGINOUT: the trade member accounts (list members: login
 *   emp_acct + password), with the login captcha; the reply is the account's fields and a fresh
 *   session_id.
 * - driver API login / login_info / login_out: the driver accounts (list drivers: login
 *   driver.phone + driver.str4), answered in the shape of DriverLoginReceive with a fresh sessionid.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Login {

	private static final String ALL_ID = "-1";
	private static final String ALL_NAME = "全部";

	static void register() {
		StandinServer.form("FOR_ECOMMERCE_HOMEPAGE_PROCITY", Login::regions);
		StandinServer.form("FOR_ECOMMERCE_MORE_VERSION", Login::version);
		StandinServer.form("FOR_ECOMMERCE_LOGIN", Login::login);
		StandinServer.form("FOR_ECOMMERCE_LOGINOUT", Login::logout);
		StandinServer.driver("login", Login::driverLogin);
		StandinServer.driver("login_info", Login::driverInfo);
		StandinServer.driver("login_out", Login::logout);
	}

	static Object regions(StandinServer.Req req) {
		Data data = StandinServer.data();
		List<Object> provinces = new ArrayList<>();
		provinces.add(province(ALL_ID, ALL_NAME, Collections.singletonList(city(ALL_ID, ALL_NAME, new ArrayList<>()))));
		for (Map<String, Object> p : data.list("provinces")) {
			List<Object> cities = new ArrayList<>();
			cities.add(city(ALL_ID, ALL_NAME, new ArrayList<>()));
			for (Map<String, Object> c : data.list("cities")) {
				if (p.get("id").equals(c.get("pro_id"))) {
					List<Object> districts = new ArrayList<>();
					for (Map<String, Object> d : data.list("districts")) {
						if (c.get("id").equals(d.get("city_id"))) {
							districts.add(district(d.get("id"), d.get("name")));
						}
					}
					cities.add(city(c.get("id"), c.get("name"), districts));
				}
			}
			provinces.add(province(p.get("id"), p.get("name"), cities));
		}
		return map("resultlist", provinces);
	}

	private static Map<String, Object> province(Object id, Object name, List<Object> cities) {
		Map<String, Object> m = map("pro_id", id);
		m.put("pro_name", name);
		m.put("citylist", cities);
		return m;
	}

	private static Map<String, Object> city(Object id, Object name, List<Object> districts) {
		Map<String, Object> m = map("city_id", id);
		m.put("city_name", name);
		districts.add(0, district(ALL_ID, ALL_NAME));
		m.put("distirctlist", districts);
		return m;
	}

	private static Map<String, Object> district(Object id, Object name) {
		Map<String, Object> m = map("distirct_id", id);
		m.put("distirct_name", name);
		return m;
	}

	static Object version(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> v = StandinServer.data().find("versions", "m_client_no", req.param("m_client_no"));
		if (v == null) {
			throw new StandinServer.Fail("没有该客户端的版本信息");
		}
		return v;
	}

	static Object login(StandinServer.Req req) throws StandinServer.Fail {
		if (!Captcha.check(req, req.param("checkcode"))) {
			throw new StandinServer.Fail("验证码错误");
		}
		Map<String, Object> account = StandinServer.data().find("members", "emp_acct", req.param("username"));
		if (account == null || !account.get("password").equals(req.param("password"))) {
			throw new StandinServer.Fail("用户名或密码错误");
		}
		Map<String, Object> reply = open("member", account, req);
		reply.put("session_id", reply.remove("sessionid"));
		return reply;
	}

	static Object driverLogin(StandinServer.Req req) throws StandinServer.Fail {
		for (Map<String, Object> account : StandinServer.data().list("drivers")) {
			Map<?, ?> driver = (Map<?, ?>) account.get("driver");
			if (driver.get("phone").equals(req.param("name")) && driver.get("str4").equals(req.param("str4"))) {
				return open("driver", account, req);
			}
		}
		throw new StandinServer.Fail("用户名或密码错误");
	}

	static Object driverInfo(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> session = req.session();
		@SuppressWarnings("unchecked")
		Map<String, Object> account = (Map<String, Object>) session.get("account");
		return reply(account, session);
	}

	static Object logout(StandinServer.Req req) throws StandinServer.Fail {
		StandinServer.data().sessions.remove((String) req.session().get("id"));
		Map<String, Object> reply = map("msg", "退出成功");
		reply.put("rpc_msg", "退出成功");
		return reply;
	}

	/** Opens a session for the account; the last login time moves on to this one. */
	private static Map<String, Object> open(String kind, Map<String, Object> account, StandinServer.Req req) {
		Map<String, Object> session = StandinServer.openSession(kind, account, req);
		Object last = account.get("login_time");
		account.put("last_login_time", last == null ? session.get("login_time") : last);
		account.put("login_time", session.get("login_time"));
		Map<String, Object> reply = reply(account, session);
		reply.put("msg", "登录成功");
		return reply;
	}

	/** The account's fields (no password), the session id and its times. */
	private static Map<String, Object> reply(Map<String, Object> account, Map<String, Object> session) {
		Map<String, Object> reply = new LinkedHashMap<>(account);
		reply.remove("password");
		reply.put("sessionid", session.get("id"));
		reply.put("login_time", session.get("login_time"));
		reply.put("login_ip", session.get("login_ip"));
		reply.put("systime", Data.now());
		return reply;
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}
}
