/*
 * Stand-in server (see StandinServer): the endpoints of the member centre (the mylib screens).
 * All are form services and take the member session; the member's records are those of its
 * cust_no in the lists member_accounts (profile, credit, funds, pay password), certificates,
 * direct_members, points, letters, addresses, receipts (warehouse receipts), inventories,
 * fund_details and withdrawals; goods_classes and platform are shared.
 * - profile: FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO, _ACCOUNT_CERT, _DIRECTMEMBER, FOR_ECOMMERCE_CUST_LOGO,
 *   FOR_ECOMMERCE_COMINFO_PHOTO (logoPath), FOR_ECOMMERCE_PASSWORD (command password/paypassword).
 * - FOR_ECOMMERCE_MORE_CONNECTION / _ABOUTUS / _LOGO: the platform record.
 * - points: FOR_ECOMMERCE_BASE_INTETOTAL (inte_all, the sum of the points), _INTELIST (paged).
 * - letters: FOR_ECOMMERCE_BASE_INNER_LETTERLIST (unread "0": the unread ones, else all; a row's
 *   unread is "1" once read), _LETTERDETAIL (reads it), _LETTERDEL and _LETTER_UPDATESTATUS (ids csv).
 * - addresses: FOR_ECOMMERCE_BASE_ADDRESSLIST / ADD / EDIT / DEL, at most 20; one default (num3 "1").
 * - receipts and stock: FOR_ECOMMERCE_MOBILE_GOODSCLASS, FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT(DETAIL),
 *   FOR_ECOMMERCE_BASE_INVENTORY(DETAIL). The lists take current_page as the row offset that the app
 *   sends, page_size, and the filters recepit_no, weight_avb..weight_avb_end, status, goods_id (the
 *   goods name text the app puts there), oper_timeS..oper_timeE (yyyy-M-d), wh_name.
 * - funds: FOR_ECOMMERCE_BASE_CREDITLEVER, _CREDITACCOUNT, FOR_ECOMMERCE_SERVICECENTER_ACCOUT,
 *   FOR_ECOMMERCE_MONEY_ACCOUNT_INFO (oper_type, searchType: the statement), FOR_ECOMMERCE_MONEY_INPUT
 *   (deposit), FOR_ECOMMERCE_MONEY_OUTPUTLIST / OUTPUT / OUTPUTEDIT / OUTPUTDEL (withdrawals, status
 *   1 待审核, 2 待修改, -2 已删除, 99 已完成, -1 已取消). Payments check the pay password and the
 *   payment captcha (checkcode, with the JSESSIONID cookie); a withdrawal freezes its amount until
 *   it is deleted.
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberCentre {

	static final int MAX_ADDRESSES = 20;
	private static final String[] ADDRESS_FIELDS = {"linkman", "phone", "ss1", "descrip", "addr", "num3", "num2",
			"city_no", "area_no", "county_no"};
	private static final String[][] WITHDRAWAL_STATES = {{"1", "待审核"}, {"2", "待修改"}, {"-2", "已删除"},
			{"99", "已完成"}, {"-1", "已取消"}};

	static void register() {
		StandinServer.form("FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO", MemberCentre::profile);
		StandinServer.form("FOR_ECOMMERCE_MEMBER_ACCOUNT_CERT", req -> map("resultlist", mine(req, "certificates")));
		StandinServer.form("FOR_ECOMMERCE_MEMBER_DIRECTMEMBER", req -> page(req, mine(req, "direct_members"), "start", "limit"));
		StandinServer.form("FOR_ECOMMERCE_CUST_LOGO", req -> map("map", map("logo_path", account(req).get("logo_path"))));
		StandinServer.form("FOR_ECOMMERCE_COMINFO_PHOTO", MemberCentre::logo);
		StandinServer.form("FOR_ECOMMERCE_PASSWORD", MemberCentre::password);
		StandinServer.form("FOR_ECOMMERCE_MORE_CONNECTION", req -> platform());
		StandinServer.form("FOR_ECOMMERCE_MORE_ABOUTUS", req -> platform());
		StandinServer.form("FOR_ECOMMERCE_MORE_LOGO", req -> platform());
		StandinServer.form("FOR_ECOMMERCE_BASE_INTETOTAL", MemberCentre::pointsTotal);
		StandinServer.form("FOR_ECOMMERCE_BASE_INTELIST", req -> page(req, mine(req, "points"), "start", "limit"));
		StandinServer.form("FOR_ECOMMERCE_BASE_INNER_LETTERLIST", MemberCentre::letters);
		StandinServer.form("FOR_ECOMMERCE_BASE_INNER_LETTERDETAIL", MemberCentre::letter);
		StandinServer.form("FOR_ECOMMERCE_BASE_INNER_LETTERDEL", req -> letterAction(req, true));
		StandinServer.form("FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS", req -> letterAction(req, false));
		StandinServer.form("FOR_ECOMMERCE_BASE_ADDRESSLIST", req -> map("resultlist", Data.match(req, mine(req, "addresses"), "num2")));
		StandinServer.form("FOR_ECOMMERCE_BASE_ADDRESSADD", req -> saveAddress(req, null));
		StandinServer.form("FOR_ECOMMERCE_BASE_ADDRESSEDIT", req -> saveAddress(req, one(req, "addresses", "id")));
		StandinServer.form("FOR_ECOMMERCE_BASE_ADDRESSDEL", MemberCentre::deleteAddress);
		StandinServer.form("FOR_ECOMMERCE_MOBILE_GOODSCLASS", req -> map("resultlist", StandinServer.data().list("goods_classes")));
		StandinServer.form("FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT", req -> stock(req, "receipts", "recepit_no", "oper_time"));
		StandinServer.form("FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPITDETAIL", req -> map("datas", one(req, "receipts", "recepit_id")));
		StandinServer.form("FOR_ECOMMERCE_BASE_INVENTORY", req -> stock(req, "inventories", "voucher_no", "entry_date"));
		StandinServer.form("FOR_ECOMMERCE_BASE_INVENTORYDETAIL", MemberCentre::inventory);
		StandinServer.form("FOR_ECOMMERCE_BASE_CREDITLEVER", req -> map("cr_image", account(req).get("cr_image")));
		StandinServer.form("FOR_ECOMMERCE_BASE_CREDITACCOUNT", MemberCentre::credit);
		StandinServer.form("FOR_ECOMMERCE_SERVICECENTER_ACCOUT", MemberCentre::fundAccount);
		StandinServer.form("FOR_ECOMMERCE_MONEY_ACCOUNT_INFO", MemberCentre::statement);
		StandinServer.form("FOR_ECOMMERCE_MONEY_INPUT", MemberCentre::deposit);
		StandinServer.form("FOR_ECOMMERCE_MONEY_OUTPUTLIST", req -> page(req, Data.match(req, mine(req, "withdrawals"), "status"), "start", "limit"));
		StandinServer.form("FOR_ECOMMERCE_MONEY_OUTPUT", req -> withdraw(req, null));
		StandinServer.form("FOR_ECOMMERCE_MONEY_OUTPUTEDIT", req -> withdraw(req, withdrawal(req)));
		StandinServer.form("FOR_ECOMMERCE_MONEY_OUTPUTDEL", MemberCentre::deleteWithdrawal);
	}

	/** The session's member account (list members). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> member(StandinServer.Req req) throws StandinServer.Fail {
		return (Map<String, Object>) req.session().get("account");
	}

	/** The member's record in member_accounts. */
	static Map<String, Object> account(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> a = StandinServer.data().find("member_accounts", "cust_no", member(req).get("cust_no"));
		if (a == null) {
			throw new StandinServer.Fail("会员账户不存在");
		}
		return a;
	}

	/** The member's rows of a list. */
	static List<Map<String, Object>> mine(StandinServer.Req req, String list) throws StandinServer.Fail {
		Object custNo = member(req).get("cust_no");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : StandinServer.data().list(list)) {
			if (custNo.equals(r.get("cust_no"))) {
				rows.add(r);
			}
		}
		return rows;
	}

	/** The member's row whose field is the request's field of the same name. */
	static Map<String, Object> one(StandinServer.Req req, String list, String key) throws StandinServer.Fail {
		for (Map<String, Object> r : mine(req, list)) {
			if (String.valueOf(r.get(key)).equals(req.param(key))) {
				return r;
			}
		}
		throw new StandinServer.Fail("记录不存在");
	}

	static Object profile(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> a = account(req);
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] {"corporation", "certificate_code", "certificate_name", "certificate_type", "bank",
				"ac_name", "ac_number", "bank_addr", "cust_name", "fax_no", "license", "org_code", "city_name", "area_name",
				"county_name", "address"}) {
			m.put(k, a.get(k));
		}
		return map("map", m);
	}

	static Object logo(StandinServer.Req req) throws StandinServer.Fail {
		String path = req.param("logoPath");
		if (path == null || path.isEmpty()) {
			throw new StandinServer.Fail("请先上传头像");
		}
		account(req).put("logo_path", path);
		return map("msg", "头像修改成功");
	}

	static Object password(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> member = member(req);
		if (!String.valueOf(member.get("emp_acct")).equals(req.param("emp_acct"))) {
			throw new StandinServer.Fail("账号不符");
		}
		boolean pay = "paypassword".equals(req.param("command"));
		Map<String, Object> holder = pay ? account(req) : member;
		String key = pay ? "pay_password" : "password";
		String fresh = req.param("emp_pswd");
		if (!String.valueOf(holder.get(key)).equals(req.param("old_emp_pswd"))) {
			throw new StandinServer.Fail("原密码错误");
		}
		if (fresh == null || fresh.isEmpty() || !fresh.equals(req.param("remp_pswd"))) {
			throw new StandinServer.Fail("两次输入的新密码不一致");
		}
		holder.put(key, fresh);
		return map("msg", "密码修改成功");
	}

	static Object platform() {
		List<Map<String, Object>> p = StandinServer.data().list("platform");
		return p.isEmpty() ? new LinkedHashMap<String, Object>() : p.get(0);
	}

	static Object pointsTotal(StandinServer.Req req) throws StandinServer.Fail {
		int total = 0;
		for (Map<String, Object> p : mine(req, "points")) {
			total += Integer.parseInt(String.valueOf(p.get("inte1"))) + Integer.parseInt(String.valueOf(p.get("inte2")));
		}
		return map("inte_all", String.valueOf(total));
	}

	static Object letters(StandinServer.Req req) throws StandinServer.Fail {
		List<Map<String, Object>> rows = mine(req, "letters");
		if ("0".equals(req.param("unread"))) {
			rows = Data.match(req, rows, "unread");
		}
		Map<String, Object> page = page(req, rows, "start", "limit");
		page.put("rows_count", String.valueOf(page.get("rows_count")));
		return page;
	}

	static Object letter(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> letter = one(req, "letters", "msg_id");
		letter.put("unread", "1");
		return map("message", letter.get("message"));
	}

	static Object letterAction(StandinServer.Req req, boolean delete) throws StandinServer.Fail {
		List<String> ids = Arrays.asList(String.valueOf(req.param("ids")).split(","));
		List<Map<String, Object>> all = StandinServer.data().list("letters");
		for (Map<String, Object> letter : mine(req, "letters")) {
			if (ids.contains(String.valueOf(letter.get("msg_id")))) {
				if (delete) {
					all.remove(letter);
				} else {
					letter.put("unread", "1");
				}
			}
		}
		return map("msg", delete ? "删除成功" : "标记成功");
	}

	static Object saveAddress(StandinServer.Req req, Map<String, Object> address) throws StandinServer.Fail {
		List<Map<String, Object>> mine = mine(req, "addresses");
		if (address == null && mine.size() >= MAX_ADDRESSES) {
			throw new StandinServer.Fail("常用地址最多" + MAX_ADDRESSES + "个");
		}
		if (req.param("linkman") == null || req.param("linkman").isEmpty()) {
			throw new StandinServer.Fail("请填写联系人");
		}
		if (address == null) {
			address = new LinkedHashMap<>();
			address.put("id", "A" + System.nanoTime());
			address.put("cust_no", member(req).get("cust_no"));
			StandinServer.data().list("addresses").add(address);
		}
		for (String k : ADDRESS_FIELDS) {
			address.put(k, req.param(k) == null ? "" : req.param(k));
		}
		if ("1".equals(address.get("num3"))) {
			for (Map<String, Object> other : mine) {
				if (other != address) {
					other.put("num3", "0");
				}
			}
		}
		return map("msg", "保存成功");
	}

	static Object deleteAddress(StandinServer.Req req) throws StandinServer.Fail {
		StandinServer.data().list("addresses").remove(one(req, "addresses", "id"));
		return map("msg", "删除成功");
	}

	/** A page of the member's receipts or stock, filtered as the filter screen sends it. */
	static Object stock(StandinServer.Req req, String list, String numberKey, String dateKey) throws StandinServer.Fail {
		Date from = date(req.param("oper_timeS"));
		Date to = date(req.param("oper_timeE"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : Data.match(req, mine(req, list), "status")) {
			BigDecimal weight = new BigDecimal(String.valueOf(r.get("weight_avb")));
			Date day = date(String.valueOf(r.get(dateKey)));
			if (contains(r.get(numberKey), req.param("recepit_no")) && contains(r.get("goods_name"), req.param("goods_id"))
					&& contains(r.get("wh_name"), req.param("wh_name"))
					&& (empty(req.param("weight_avb")) || weight.compareTo(new BigDecimal(req.param("weight_avb"))) >= 0)
					&& (empty(req.param("weight_avb_end")) || weight.compareTo(new BigDecimal(req.param("weight_avb_end"))) <= 0)
					&& (from == null || !day.before(from)) && (to == null || !day.after(to))) {
				rows.add(r);
			}
		}
		return page(req, rows, "current_page", "page_size");
	}

	static Object inventory(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> r = new LinkedHashMap<>(one(req, "inventories", "seq"));
		r.put("warehouse_name", r.get("wh_name"));
		Map<String, Object> reply = map("data", r);
		reply.put("goodsatts", map("goodsatts", r.get("goodsatts")));
		return reply;
	}

	static Object credit(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> a = account(req);
		Map<String, Object> info = new LinkedHashMap<>();
		for (String k : new String[] {"credit_frz", "credit_avlb", "deposit_avlb"}) {
			info.put(k, a.get(k));
		}
		return map("acctinfo", info);
	}

	static Object fundAccount(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> a = account(req);
		Map<String, Object> reply = new LinkedHashMap<>();
		for (String k : new String[] {"bank_sett_name", "bank_sett_no", "bank_sett_acct", "bank_sett_id", "cust_name"}) {
			reply.put(k, a.get(k));
		}
		Map<String, Object> info = new LinkedHashMap<>();
		for (String k : new String[] {"account_fund", "avlb_fund", "frz_fund"}) {
			info.put(k, a.get(k));
		}
		reply.put("accountinfo", info);
		return reply;
	}

	/** The statement: the member's fund details of the type, within the time range up to now. */
	static Object statement(StandinServer.Req req) throws StandinServer.Fail {
		Calendar since = Calendar.getInstance();
		String range = String.valueOf(req.param("searchType"));
		if (range.equals("_today")) {
			since.set(Calendar.HOUR_OF_DAY, 0);
			since.set(Calendar.MINUTE, 0);
			since.set(Calendar.SECOND, 0);
			since.set(Calendar.MILLISECOND, 0);
		} else {
			since.add(range.equals("_amonth") ? Calendar.MONTH : range.equals("_threemonth") ? Calendar.MONTH : Calendar.YEAR,
					range.equals("_threemonth") ? -3 : -1);
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : mine(req, "fund_details")) {
			Date day = date(String.valueOf(r.get("oper_date")).split(" ")[0]);
			if (("_total".equals(req.param("oper_type")) || String.valueOf(r.get("oper_type")).equals(req.param("oper_type")))
					&& !day.before(since.getTime())) {
				rows.add(r);
			}
		}
		return page(req, rows, "start", "limit");
	}

	static Object deposit(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> a = pay(req);
		BigDecimal amount = amount(req);
		a.put("account_fund", money(new BigDecimal(String.valueOf(a.get("account_fund"))).add(amount)));
		a.put("avlb_fund", money(new BigDecimal(String.valueOf(a.get("avlb_fund"))).add(amount)));
		detail(req, a, "_fundin", "入金", BigDecimal.ZERO, amount);
		return map("msg", "入金成功");
	}

	/** A new withdrawal (none given), or an edit of one that waits; its amount stays frozen. */
	static Object withdraw(StandinServer.Req req, Map<String, Object> w) throws StandinServer.Fail {
		Map<String, Object> a = pay(req);
		BigDecimal amount = amount(req);
		BigDecimal before = w == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(w.get("amount")));
		if (w != null && !"1".equals(w.get("status")) && !"2".equals(w.get("status"))) {
			throw new StandinServer.Fail("该出金申请不能修改");
		}
		if (amount.subtract(before).compareTo(new BigDecimal(String.valueOf(a.get("avlb_fund")))) > 0) {
			throw new StandinServer.Fail("可出金额不足");
		}
		freeze(a, amount.subtract(before));
		if (w == null) {
			w = new LinkedHashMap<>();
			w.put("cust_no", a.get("cust_no"));
			w.put("seq", "W" + System.nanoTime());
			StandinServer.data().list("withdrawals").add(0, w);
		}
		w.put("amount", money(amount));
		w.put("bank_id_zx", req.param("bank_id_zx"));
		w.put("bank_id_zx_name", a.get("bank_sett_name"));
		w.put("bank_no_zx", req.param("bank_no_c"));
		w.put("cust_name", a.get("bank_sett_acct"));
		w.put("oper_date", Data.now());
		state(w, "1");
		detail(req, a, "_frozen", "出金冻结", amount.subtract(before), BigDecimal.ZERO);
		return map("msg", "出金申请已提交");
	}

	static Map<String, Object> withdrawal(StandinServer.Req req) throws StandinServer.Fail {
		return one(req, "withdrawals", "seq");
	}

	static Object deleteWithdrawal(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> w = withdrawal(req);
		if (!"1".equals(w.get("status")) && !"2".equals(w.get("status"))) {
			throw new StandinServer.Fail("该出金申请不能删除");
		}
		freeze(account(req), new BigDecimal(String.valueOf(w.get("amount"))).negate());
		state(w, "-2");
		return map("msg", "删除成功");
	}

	/** The account, once the pay password and the payment captcha are right. */
	private static Map<String, Object> pay(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> a = account(req);
		if (!Captcha.check(req, req.param("checkcode"))) {
			throw new StandinServer.Fail("验证码错误");
		}
		if (!String.valueOf(a.get("pay_password")).equals(req.param("password"))) {
			throw new StandinServer.Fail("支付密码错误");
		}
		return a;
	}

	private static BigDecimal amount(StandinServer.Req req) throws StandinServer.Fail {
		try {
			BigDecimal amount = new BigDecimal(String.valueOf(req.param("amount")).trim());
			if (amount.signum() > 0) {
				return amount;
			}
		} catch (NumberFormatException notANumber) {
			// answered below
		}
		throw new StandinServer.Fail("请输入正确的金额");
	}

	private static void freeze(Map<String, Object> a, BigDecimal amount) {
		a.put("avlb_fund", money(new BigDecimal(String.valueOf(a.get("avlb_fund"))).subtract(amount)));
		a.put("frz_fund", money(new BigDecimal(String.valueOf(a.get("frz_fund"))).add(amount)));
	}

	private static void state(Map<String, Object> w, String status) {
		for (String[] s : WITHDRAWAL_STATES) {
			if (s[0].equals(status)) {
				w.put("status", s[0]);
				w.put("status_name", s[1]);
			}
		}
	}

	private static void detail(StandinServer.Req req, Map<String, Object> a, String type, String name, BigDecimal debit,
			BigDecimal credit) {
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("cust_no", a.get("cust_no"));
		d.put("seq", "F" + System.nanoTime());
		d.put("oper_type", type);
		d.put("oper_date", Data.now());
		d.put("item_id", type);
		d.put("item_name", name);
		d.put("busi_no", d.get("seq"));
		d.put("debit_amt", money(debit));
		d.put("credit_amt", money(credit));
		d.put("avlb_fund", a.get("avlb_fund"));
		d.put("frz_fund", a.get("frz_fund"));
		d.put("cust_name", a.get("cust_name"));
		StandinServer.data().list("fund_details").add(0, d);
	}

	/** Rows from the offset in the request's field startKey, as many as limitKey says. */
	static Map<String, Object> page(StandinServer.Req req, List<Map<String, Object>> rows, String startKey, String limitKey) {
		int start = Math.min(Math.max(number(req.param(startKey), 0), 0), rows.size());
		int limit = number(req.param(limitKey), rows.size());
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("rows_count", rows.size());
		out.put("resultlist", new ArrayList<>(rows.subList(start, Math.min(start + Math.max(limit, 0), rows.size()))));
		return out;
	}

	private static int number(String s, int otherwise) {
		try {
			return empty(s) ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static Date date(String s) {
		try {
			return empty(s) ? null : new SimpleDateFormat("yyyy-M-d").parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static boolean contains(Object have, String want) {
		return empty(want) || String.valueOf(have).contains(want);
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}
}
