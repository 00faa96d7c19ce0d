/*
 * Stand-in server (see StandinServer): the member registration.
 * - FOR_ECOMMERCE_CHECKNAME: check "true" when a member account (emp_acct) has that name.
 * - FOR_ECOMMERCE_SENDCODE: issues a 6-digit SMS code for the phone in send_way, kept in the list
 *   sms_codes; the reply carries it as verify_code (there is no SMS gateway).
 * - FOR_ECOMMERCE_PERMOBREG (person) / FOR_ECOMMERCE_BUSREG (company): checks the SMS code (used
 *   up) and that the account is free, then adds the member record that FOR_ECOMMERCE_LOGIN reads.
 *   A personal carrier (num6 "3") also gets a driver record, whose login the driver API takes with
 *   the app's fixed str4.
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class Register {

	private static final Random RANDOM = new SecureRandom();
	private static final String DRIVER_KEY = "888888";

	static void register() {
		StandinServer.form("FOR_ECOMMERCE_CHECKNAME", Register::checkName);
		StandinServer.form("FOR_ECOMMERCE_SENDCODE", Register::sendCode);
		StandinServer.form("FOR_ECOMMERCE_PERMOBREG", req -> add(req, "permobempacct", "permobcust_name", "permobpasswd"));
		StandinServer.form("FOR_ECOMMERCE_BUSREG", req -> add(req, "busacct", "busname", "buspasswd"));
	}

	static Object checkName(StandinServer.Req req) {
		boolean taken = StandinServer.data().find("members", "emp_acct", req.param("name")) != null;
		return map("check", String.valueOf(taken));
	}

	static Object sendCode(StandinServer.Req req) throws StandinServer.Fail {
		String phone = req.param("send_way");
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new StandinServer.Fail("手机号码格式不正确");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		Data data = StandinServer.data();
		synchronized (data) {
			Map<String, Object> issued = data.find("sms_codes", "phone", phone);
			if (issued == null) {
				issued = map("phone", phone);
				data.list("sms_codes").add(issued);
			}
			issued.put("code", code);
		}
		Map<String, Object> reply = map("verify_code", code);
		reply.put("msg", "验证码已发送");
		return reply;
	}

	static Object add(StandinServer.Req req, String acctKey, String nameKey, String passKey) throws StandinServer.Fail {
		String acct = req.param(acctKey), name = req.param(nameKey), pass = req.param(passKey);
		if (acct == null || name == null || name.trim().isEmpty() || pass == null || pass.length() < 6) {
			throw new StandinServer.Fail("注册信息不完整");
		}
		Data data = StandinServer.data();
		synchronized (data) {
			Map<String, Object> issued = data.find("sms_codes", "phone", acct);
			if (issued == null || !issued.get("code").equals(req.param("checkcode"))) {
				throw new StandinServer.Fail("短信验证码错误");
			}
			data.list("sms_codes").remove(issued);
			if (data.find("members", "emp_acct", acct) != null) {
				throw new StandinServer.Fail("该手机号已被注册");
			}
			// Numbered apart from the data file's records, one up for each record added.
			String no = String.valueOf(900000 + data.list("members").size() + data.list("drivers").size());
			Map<String, Object> member = map("emp_acct", acct);
			member.put("password", pass);
			member.put("emp_no", "E" + no);
			member.put("emp_name", name);
			member.put("emp_type", "0");
			member.put("cust_no", "C" + no);
			member.put("cust_name", name);
			member.put("cust_pro", "");
			member.put("cust_co", "");
			member.put("area_type", "");
			member.put("num4", "0");
			member.put("num6", req.param("num6"));
			member.put("domain_no", "2300");
			member.put("menus", "");
			member.put("bank_name", req.param("bank_name"));
			member.put("ac_number", req.param("ac_number"));
			data.list("members").add(member);
			if ("3".equals(req.param("num6"))) {
				data.list("drivers").add(driver(member, no));
			}
		}
		return map("msg", "注册成功");
	}

	/** The driver account of a personal carrier: no vehicle yet (driver_car_flag 0). */
	private static Map<String, Object> driver(Map<String, Object> member, String no) {
		Map<String, Object> d = map("id", "DR" + no);
		d.put("custName", member.get("cust_name"));
		d.put("custNo", member.get("cust_no"));
		d.put("driverNo", "D" + no);
		d.put("custId", member.get("cust_no"));
		d.put("phone", member.get("emp_acct"));
		d.put("point", "0");
		d.put("idCard", "");
		d.put("str1", "");
		d.put("name", member.get("emp_name"));
		d.put("status", "1");
		d.put("createrName", member.get("emp_name"));
		d.put("createrTime", Data.now());
		d.put("str4", DRIVER_KEY);
		Map<String, Object> account = map("emp_no", member.get("emp_no"));
		for (String k : new String[]{"emp_name", "emp_acct", "cust_no", "cust_name", "domain_no"}) {
			account.put(k, member.get(k));
		}
		account.put("user_account", member.get("emp_acct"));
		account.put("user_name", member.get("emp_name"));
		account.put("emp_type", "3");
		account.put("cust_id", member.get("cust_no"));
		account.put("menus", "");
		account.put("driver_car_flag", 0);
		account.put("car_no", "");
		account.put("status", "1");
		account.put("status_value", "正常");
		account.put("invoiceConfiglist", new ArrayList<Object>());
		account.put("driver", d);
		return account;
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}
}
