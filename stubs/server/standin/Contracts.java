/*
 * Stand-in server (see StandinServer): the business centre's contracts, with their negotiations,
 * cancellations and evaluations (lists contracts, discusses, cancel_applications and customers of
 * data.json). A contract is between a shipper (client_no, tstc_ind "1") and a carrier (carry_no,
 * tstc_ind "2"); the session's cust_no picks the member's side. Each action moves the contract's
 * status, so its tab and the counts follow:
 *   1 待托运方支付, 80 运输中 -> (yunshuwancheng by the carrier, yunshuwanchengQueren by the shipper)
 *   -> 20 待承运方开票 (or 30 with no invoice) -> 25 待托运方验票 -> (checkTicket) 30 待双方评价, or
 *   (a ticket objection) 60 验票异议中; evaluations: 30 -> 32 (carrier done) / 33 (shipper done) -> 35;
 *   an agreed cancellation -> -2 已终止 (a contract is cancelled before its first dispatch order).
 * - pub/get_business_counts: per side (ty_ shipper, cy_ carrier) the contracts awaiting that side
 *   (htgl), its dispatch orders not yet done (pcd, list dvrs), cancellations awaiting its reply (jcht),
 *   evaluations (pj), objections awaiting it (ydyy arrival, ypyy ticket), negotiations (qt) and
 *   orders (dd, list deals).
 * The evaluation deadline is the contract detail's apprDate (date6 of the evaluation lists).
 * - pub/getstatuscount {tstc_ind, busi_type}: dictList [{status, count}] of the side's records:
 *   busi_type 9 contracts, 28 cancellations, 30 arrival objections, 8 orders (deals), 35 dispatch
 *   orders (dvrs).
 *   Every status of the busi_type's STATES comes with its count, 0 included.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

final class Contracts {

	static final String BASE = "/api/wljy/tstcContractManage/logistics/";
	static final String CANCEL = "/api/wljy/cancelContractManage/logistics/";
	static final String EVALUATION = "/api/wljy/evaluationManage/";
	static final String DISCUSS = "/api/wljy/discussMng/";

	/** The records that getstatuscount counts, by busi_type: side ("1"/"2") and cust_no -> records with "status". */
	static final Map<String, Function<String[], List<Map<String, Object>>>> COUNTS = new HashMap<>();

	/** The statuses that getstatuscount always reports, by busi_type. */
	static final Map<String, String[]> STATES = new HashMap<>();
	static final Map<String, String> STATUS = new HashMap<>();
	static final Map<String, String> APPRAISE = new LinkedHashMap<>();

	static {
		String[] names = {"1", "待托运方支付", "80", "运输中", "20", "待承运方开票", "25", "待托运方验票",
				"60", "验票异议中", "-2", "已终止", "99", "已完成", "30", "待双方评价", "32", "待托运方评价",
				"33", "待承运方评价", "35", "双方已评"};
		for (int i = 0; i < names.length; i += 2) {
			STATUS.put(names[i], names[i + 1]);
		}
		APPRAISE.put("1", "好评");
		APPRAISE.put("2", "中评");
		APPRAISE.put("3", "差评");
	}

	static void register() {
		StandinServer.api("/api/wljy/pub/get_business_counts", Contracts::businessCounts);
		StandinServer.api("/api/wljy/pub/getstatuscount", Contracts::statusCount);
		COUNTS.put("9", k -> mine("contracts", k[0], k[1]));
		STATES.put("9", new String[]{"1", "80", "20", "25", "60", "-2", "99", "30", "32", "33", "35"});
		STATES.put("28", new String[]{"1", "2", "-1", "-2"});
		STATES.put("30", new String[]{"1", "11", "2", "5", "15", "-1", "99"});
		COUNTS.put("8", k -> mine("deals", k[0], k[1]));
		STATES.put("8", new String[]{"1", "2", "3", "99", "-1", "-2"});
		COUNTS.put("35", k -> mine("dvrs", k[0], k[1]));
		STATES.put("35", new String[]{"1", "3", "9", "12", "55", "99", "-2"});
		COUNTS.put("28", k -> involved("cancel_applications", k[1]));
		COUNTS.put("30", k -> Objections.involved("inspection_objections", k[1]));
		StandinServer.api(BASE + "queryTstcContract", Contracts::query);
		StandinServer.api(BASE + "show_contract/", Contracts::show);
		StandinServer.api(BASE + "yunshuwancheng/", Contracts::stopDispatch);
		StandinServer.api(BASE + "yunshuwanchengQueren/", Contracts::confirmStop);
		StandinServer.api(BASE + "checkTicket/", Contracts::checkTicket);
		StandinServer.api(CANCEL + "findContractDetail/", Contracts::cancelReasons);
		StandinServer.api(CANCEL + "conctractCancelApply", Contracts::cancelApply);
		StandinServer.api(CANCEL + "queryCancelContract", Contracts::cancelList);
		StandinServer.api(CANCEL + "findCancelContractDetail/", Contracts::cancelDetail);
		StandinServer.api(CANCEL + "cancelContractCancel/", req -> cancelAnswer(req, "-2", true));
		StandinServer.api(CANCEL + "cancelConctractAgree/", req -> cancelAnswer(req, "2", false));
		StandinServer.api(CANCEL + "cancelConctractRefuse/", req -> cancelAnswer(req, "-1", false));
		StandinServer.api(EVALUATION + "queryEvaluation", Contracts::evaluations);
		StandinServer.api(EVALUATION + "findEvaluationDetail/", Contracts::evaluationDetail);
		StandinServer.api(EVALUATION + "evaluationOper", req -> evaluate(req, true));
		StandinServer.api(EVALUATION + "editEvaluation", req -> evaluate(req, false));
		StandinServer.api(DISCUSS + "getDiscussDetail/", Contracts::discussDetail);
		StandinServer.api(DISCUSS + "replyDiscuss/", Contracts::discussReply);
		StandinServer.api(DISCUSS + "cancelDiscuss/", Contracts::discussCancel);
		StandinServer.api(DISCUSS + "acceptDiscuss/", Contracts::discussAccept);
	}

	// ---- sides and helpers

	@SuppressWarnings("unchecked")
	static String cust(StandinServer.Req req) throws StandinServer.Fail {
		return String.valueOf(((Map<String, Object>) req.session().get("account")).get("cust_no"));
	}

	/** The member's side of a record: "1" shipper (client_no), "2" carrier (carry_no), else null. */
	static String side(Map<String, Object> r, String cust) {
		return cust.equals(r.get("client_no")) ? "1" : cust.equals(r.get("carry_no")) ? "2" : null;
	}

	static List<Map<String, Object>> mine(String list, String tstcInd, String cust) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : StandinServer.data().list(list)) {
			if (cust.equals(r.get("1".equals(tstcInd) ? "client_no" : "carry_no"))) {
				out.add(r);
			}
		}
		return out;
	}

	static List<Map<String, Object>> involved(String list, String cust) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : StandinServer.data().list(list)) {
			Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", r.get("contract_id"));
			if (c != null && side(c, cust) != null) {
				out.add(r);
			}
		}
		return out;
	}

	/** The contract of the id, which the member must be a party of. */
	static Map<String, Object> contract(Object id, String cust) throws StandinServer.Fail {
		Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", id);
		if (c == null || side(c, cust) == null) {
			throw new StandinServer.Fail("合同不存在");
		}
		return c;
	}

	/** {a}-{b}: the path's parts split at "-" (the ids part may hold commas). */
	static String[] parts(StandinServer.Req req) {
		return req.rest.split("-");
	}

	static String customerName(Object custNo) {
		Map<String, Object> c = StandinServer.data().find("customers", "cust_no", custNo);
		return c == null ? "" : String.valueOf(c.get("cust_name"));
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static boolean in(Object status, String... set) {
		return Arrays.asList(set).contains(str(status));
	}

	static Map<String, Object> ok() {
		return new LinkedHashMap<>();
	}

	// ---- counts

	static Object businessCounts(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> out = new LinkedHashMap<>();
		for (String t : new String[]{"1", "2"}) {
			String p = "1".equals(t) ? "ty_" : "cy_";
			int htgl = 0, pcd = 0, pj = 0;
			for (Map<String, Object> c : mine("contracts", t, cust)) {
				if (awaits(c, t)) {
					htgl++;
				}
				if (in(c.get("status"), "30", "1".equals(t) ? "32" : "33")) {
					pj++;
				}
			}
			out.put(p + "htgl", String.valueOf(htgl));
			for (Map<String, Object> d : mine("dvrs", t, cust)) {
				pcd += in(d.get("status"), "99", "-2") ? 0 : 1;
			}
			out.put(p + "pcd", String.valueOf(pcd));
			out.put(p + "pj", String.valueOf(pj));
			out.put(p + "jcht", String.valueOf(answerable("cancel_applications", t, cust)));
			out.put(p + "ydyy", String.valueOf(answerable("inspection_objections", t, cust)));
			out.put(p + "ypyy", String.valueOf(answerable("ticket_objections", t, cust)));
			out.put(p + "qt", String.valueOf(countDiscuss(t, cust)));
			out.put(p + "dd", String.valueOf(mine("deals", t, cust).size()));
		}
		return out;
	}

	/** Whether the contract waits for that side: the states of the side's badge tabs. */
	static boolean awaits(Map<String, Object> c, String t) {
		return "1".equals(t) ? in(c.get("status"), "1", "25", "30", "32") : in(c.get("status"), "80", "20", "30", "33");
	}

	/** Pending records (status 1 or 11) of the list that the other side raised on the member's contracts of side t. */
	static int answerable(String list, String t, String cust) {
		int n = 0;
		for (Map<String, Object> r : involved(list, cust)) {
			Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", r.get("contract_id"));
			if (t.equals(side(c, cust)) && !t.equals(str(r.get("presenter"))) && in(r.get("status"), "1", "11")) {
				n++;
			}
		}
		return n;
	}

	static int countDiscuss(String t, String cust) {
		int n = 0;
		for (Map<String, Object> d : mine("discusses", t, cust)) {
			if (("1".equals(t) ? "11" : "1").equals(d.get("status"))) {
				n++;
			}
		}
		return n;
	}

	static Object statusCount(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Function<String[], List<Map<String, Object>>> f = COUNTS.get(req.param("busi_type"));
		if (f == null) {
			throw new StandinServer.Fail("未知的业务类型");
		}
		Map<String, Integer> counts = new TreeMap<>();
		for (String status : STATES.getOrDefault(req.param("busi_type"), new String[0])) {
			counts.put(status, 0);
		}
		for (Map<String, Object> r : f.apply(new String[]{req.param("tstc_ind"), cust})) {
			counts.merge(str(r.get("status")), 1, Integer::sum);
		}
		List<Map<String, Object>> dict = new ArrayList<>();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			dict.add(map("status", e.getKey(), "count", String.valueOf(e.getValue())));
		}
		return map("dictList", dict);
	}

	// ---- contracts

	static Object query(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		String t = req.param("tstc_ind");
		String status = str(req.param("status"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> c : mine("contracts", t, cust)) {
			if (!status.isEmpty() && !Arrays.asList(status.split(",")).contains(str(c.get("status")))) {
				continue;
			}
			String other = customerName(c.get("1".equals(t) ? "carry_no" : "client_no"));
			if (!other.contains(str(req.param("other_name"))) || !inRange(c.get("num2"), req.param("num2_start"), req.param("num2_end"))) {
				continue;
			}
			rows.add(row(c));
		}
		rows = Data.match(req, Data.like(req, rows, "goods_name", "contract_no"),
				"province_st", "city_st", "county_st", "province_re", "city_re", "county_re", "weight_unit");
		return Data.page(req, rows);
	}

	static boolean inRange(Object value, String low, String high) {
		double v = Double.parseDouble(str(value));
		return (low == null || low.isEmpty() || v >= Double.parseDouble(low))
				&& (high == null || high.isEmpty() || v <= Double.parseDouble(high));
	}

	/** A list row: the contract's own fields and its status name. */
	static Map<String, Object> row(Map<String, Object> c) {
		Map<String, Object> r = new LinkedHashMap<>(c);
		r.put("status_name", STATUS.get(str(c.get("status"))));
		r.put("goods_type_name", c.get("goods_logis_value"));
		r.put("weight_unit_name", c.get("weight_unit_value"));
		return r;
	}

	static Object show(StandinServer.Req req) throws StandinServer.Fail {
		String[] p = parts(req);
		String cust = cust(req);
		Map<String, Object> c = contract(p[0], cust);
		String t = side(c, cust);
		String status = str(c.get("status"));
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("trxContractDetailExt", c.get("ext"));
		out.put("invoice", c.get("invoice"));
		for (String k : new String[]{"member_type", "carrybail", "n18_value", "n19_value", "n20_value", "weight_unit_value",
				"goods_class_value", "goods_logis_value", "pay_type_value", "invoice_type_value", "weight_left", "weight", "peisongmodellist"}) {
			out.put(k, c.get(k));
		}
		out.put("status_value", STATUS.get(status));
		out.put("peisonglist_count", String.valueOf(((List<?>) c.get("peisongmodellist")).size()));
		String stopBy = str(c.get("stop_by"));
		out.put("flag", "80".equals(status) && "2".equals(t) && stopBy.isEmpty() ? "1" : "0");
		out.put("flag_sure", "80".equals(status) && "1".equals(t) && "2".equals(stopBy) ? "1" : "0");
		boolean undispatched = "1".equals(status) || "80".equals(status) && ((List<?>) c.get("peisongmodellist")).isEmpty();
		out.put("cancel_flag", undispatched && openCancel(c) == null ? "1" : "0");
		out.put("new_dvr_flag", "80".equals(status) && "2".equals(t) && Double.parseDouble(str(c.get("weight_left"))) > 0 ? "1" : "0");
		out.put("tabf_appraise_type_con", str(APPRAISE.get(str(c.get("appraise_con")))));
		out.put("tabf_appraise_type_car", str(APPRAISE.get(str(c.get("appraise_car")))));
		out.put("client", party(c.get("client_no")));
		out.put("other", party(c.get("carry_no")));
		Map<String, Object> msg = map("freightage", c.get("freightage"), "orderId", c.get("order_id"), "contractNo", c.get("contract_no"),
				"createDate", c.get("create_date"), "status", status, "goodsName", c.get("goods_name"), "contractId", c.get("contract_id"));
		msg.put("tstcContractDetailDtoModel", c.get("detail"));
		out.put("tstcContractDetailMsgDtoModel", msg);
		return out;
	}

	static Map<String, Object> party(Object custNo) {
		Map<String, Object> c = StandinServer.data().find("customers", "cust_no", custNo);
		return c == null ? new LinkedHashMap<>() : c;
	}

	static Map<String, Object> openCancel(Map<String, Object> c) {
		for (Map<String, Object> a : StandinServer.data().list("cancel_applications")) {
			if (str(a.get("contract_id")).equals(str(c.get("contract_id"))) && "1".equals(a.get("status"))) {
				return a;
			}
		}
		return null;
	}

	/** The carrier ends the transport of a contract in 80; the shipper confirms it next. */
	static Object stopDispatch(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> c = contract(parts(req)[0], cust);
		if (!"80".equals(c.get("status")) || !"2".equals(side(c, cust)) || !str(c.get("stop_by")).isEmpty()) {
			throw new StandinServer.Fail("当前合同不能终止派车");
		}
		c.put("stop_by", "2");
		return ok();
	}

	static Object confirmStop(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> c = contract(parts(req)[0], cust);
		if (!"80".equals(c.get("status")) || !"1".equals(side(c, cust)) || !"2".equals(c.get("stop_by"))) {
			throw new StandinServer.Fail("没有待确认的终止派车");
		}
		c.put("stop_by", "");
		c.put("status", str(c.get("invoice_type_value")).isEmpty() ? "30" : "20");
		return ok();
	}

	/** The shipper checks the ticket of a contract in 25, with its pay password (member_accounts) and the payment captcha. */
	static Object checkTicket(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> c = contract(req.param("contractId"), cust);
		if (!"25".equals(c.get("status")) || !"1".equals(side(c, cust))) {
			throw new StandinServer.Fail("当前合同不能验票");
		}
		if (!Captcha.check(req.param("tid"), req.param("checkDigit"))) {
			throw new StandinServer.Fail("验证码错误");
		}
		Map<String, Object> account = StandinServer.data().find("member_accounts", "cust_no", cust);
		if (account == null || !str(account.get("pay_password")).equals(req.param("password"))) {
			throw new StandinServer.Fail("支付密码错误");
		}
		c.put("status", "30");
		return ok();
	}

	// ---- cancellations

	static Object cancelReasons(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> c = contract(parts(req)[0], cust(req));
		return map("deposit_buy", c.get("carrybail"), "deposit_sell", c.get("carrybail"),
				"objectionResult", StandinServer.data().list("cancel_reasons"));
	}

	static Object cancelApply(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> c = contract(req.param("contractId"), cust);
		String t = side(c, cust);
		if (!("1".equals(c.get("status")) || "80".equals(c.get("status")) && ((List<?>) c.get("peisongmodellist")).isEmpty())
				|| openCancel(c) != null || !t.equals(req.param("buysell"))) {
			throw new StandinServer.Fail("当前合同不能申请解除");
		}
		Map<String, Object> reason = StandinServer.data().find("cancel_reasons", "id", req.param("objRt"));
		if (reason == null) {
			throw new StandinServer.Fail("请选择一项处理结果");
		}
		List<Map<String, Object>> all = StandinServer.data().list("cancel_applications");
		Map<String, Object> a = map("objectionid", String.valueOf(9000 + all.size() + 1), "contract_id", c.get("contract_id"),
				"obj_no", "JC" + (9000 + all.size() + 1), "presenter", t, "status", "1", "objRt", reason.get("id"),
				"objId", req.param("objId"), "fee3", "1".equals(reason.get("penalty")) ? str(req.param("fee3")) : "0",
				"objDesc", req.param("objDesc"), "remark", str(req.param("remark")),
				"demur_date", String.valueOf(System.currentTimeMillis()), "treat_date", "");
		all.add(a);
		return ok();
	}

	static Object cancelList(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		String t = req.param("buyorsell");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> a : involved("cancel_applications", cust)) {
			Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", a.get("contract_id"));
			String status = str(req.param("status"));
			if (t.equals(side(c, cust)) && (status.isEmpty() || status.equals(a.get("status")))) {
				Map<String, Object> r = new LinkedHashMap<>(a);
				r.put("contract_no", c.get("contract_no"));
				r.put("buyer_name", customerName(c.get("client_no")));
				r.put("seller_name", customerName(c.get("carry_no")));
				r.put("status_value", cancelStatus(a.get("status")));
				rows.add(r);
			}
		}
		rows = Data.like(req, Data.match(req, rows, "presenter"), "obj_no", "contract_no", "buyer_name", "seller_name");
		return Data.page(req, rows);
	}

	static String cancelStatus(Object s) {
		switch (str(s)) {
			case "1": return "待回复";
			case "2": return "已解除";
			case "-1": return "已拒绝";
			default: return "已取消";
		}
	}

	static Map<String, Object> application(String id, String cust) throws StandinServer.Fail {
		Map<String, Object> a = StandinServer.data().find("cancel_applications", "objectionid", id);
		if (a == null) {
			throw new StandinServer.Fail("解除申请不存在");
		}
		contract(a.get("contract_id"), cust);
		return a;
	}

	static Object cancelDetail(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> a = application(parts(req)[0], cust(req));
		Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", a.get("contract_id"));
		Map<String, Object> d = map("objRt", a.get("objRt"), "objNo", a.get("obj_no"), "objType", "", "treatDir", str(a.get("treat_dir")),
				"sellerName", customerName(c.get("carry_no")), "operName", str(a.get("oper_name")), "presenter", a.get("presenter"),
				"demurDate", a.get("demur_date"), "treatDate", str(a.get("treat_date")).isEmpty() ? a.get("demur_date") : a.get("treat_date"),
				"objDesc", a.get("objDesc"), "remark", a.get("remark"), "objId", a.get("objId"), "fee3", a.get("fee3"), "status", a.get("status"));
		List<Map<String, Object>> reasons = new ArrayList<>();
		for (Map<String, Object> r : StandinServer.data().list("cancel_reasons")) {
			Map<String, Object> x = new LinkedHashMap<>(r);
			x.put("att58", r.get("descrip"));
			x.put("att59", r.get("penalty"));
			reasons.add(x);
		}
		return map("status_value", STATUS.get(str(c.get("status"))), "create_date", c.get("create_date"), "contract_no", c.get("contract_no"),
				"treat_idea_value", cancelStatus(a.get("status")), "objectionDetailDtoModel", d, "objectionResult", reasons);
	}

	/** Cancelling is the presenter's; agreeing and refusing the other side's. Agreeing ends the contract (-2). */
	@SuppressWarnings("unchecked")
	static Object cancelAnswer(StandinServer.Req req, String to, boolean byPresenter) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> a = application(parts(req)[0], cust);
		Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", a.get("contract_id"));
		if (!"1".equals(a.get("status")) || byPresenter != str(a.get("presenter")).equals(side(c, cust))) {
			throw new StandinServer.Fail("当前解除申请不能操作");
		}
		a.put("status", to);
		a.put("treat_date", String.valueOf(System.currentTimeMillis()));
		a.put("oper_name", ((Map<String, Object>) req.session().get("account")).get("emp_name"));
		if ("2".equals(to)) {
			c.put("status", "-2");
		}
		return ok();
	}

	// ---- evaluations

	static Object evaluations(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		String t = req.param("tstc_ind");
		String status = str(req.param("status"));
		List<String> states = Arrays.asList((status.isEmpty() ? "30,32,33,35" : status).split(","));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> c : mine("contracts", t, cust)) {
			if (states.contains(str(c.get("status")))) {
				Map<String, Object> r = row(c);
				r.put("status_value", STATUS.get(str(c.get("status"))));
				r.put("other_name", customerName(c.get("carry_no")));
				r.put("client_name", customerName(c.get("client_no")));
				r.put("date6", ((Map<?, ?>) c.get("detail")).get("apprDate"));
				rows.add(r);
			}
		}
		rows = Data.like(req, rows, "contract_no", "other_name");
		return Data.page(req, rows);
	}

	static Object evaluationDetail(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> c = contract(parts(req)[0], cust(req));
		List<Map<String, Object>> types = new ArrayList<>();
		for (Map.Entry<String, String> e : APPRAISE.entrySet()) {
			types.add(map("key", e.getKey(), "value", e.getValue()));
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> d = (Map<String, Object>) c.get("detail");
		return map("status_value", STATUS.get(str(c.get("status"))), "tabf_appraise_type_con", str(APPRAISE.get(str(c.get("appraise_con")))),
				"tabf_appraise_type_car", str(APPRAISE.get(str(c.get("appraise_car")))), "appraiseTypeList", types,
				"tstcContractDtoModel", map("contractNo", c.get("contract_no"), "createDate", c.get("create_date"), "date6", d.get("apprDate"),
						"apprExCon", d.get("apprExCon"), "apprExCar", d.get("apprExCar")));
	}

	/** A side's first evaluation moves 30 -> 33 (shipper) / 32 (carrier) -> 35; an edit changes only the text. */
	@SuppressWarnings("unchecked")
	static Object evaluate(StandinServer.Req req, boolean first) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> c = contract(req.param("contract_id"), cust);
		String t = side(c, cust);
		String status = str(c.get("status"));
		String key = "1".equals(t) ? "con" : "car";
		boolean done = !str(c.get("appraise_" + key)).isEmpty();
		if (!t.equals(req.param("tstc_ind")) || !in(status, "30", "32", "33", "35") || first == done || !APPRAISE.containsKey(str(req.param("appraise")))) {
			throw new StandinServer.Fail(first ? "当前合同不能评价" : "当前合同不能修改评价");
		}
		c.put("appraise_" + key, req.param("appraise"));
		Map<String, Object> d = (Map<String, Object>) c.get("detail");
		d.put("1".equals(t) ? "apprExCon" : "apprExCar", str(req.param("appr")));
		if (first) {
			c.put("status", "30".equals(status) ? ("1".equals(t) ? "33" : "32") : "35");
		}
		return ok();
	}

	// ---- negotiations (status 1: the carrier's turn, 11: the shipper's, 2 accepted, -1 cancelled)

	static Map<String, Object> discuss(String id, String cust) throws StandinServer.Fail {
		Map<String, Object> d = StandinServer.data().find("discusses", "discussid", id);
		if (d == null || side(d, cust) == null) {
			throw new StandinServer.Fail("洽谈不存在");
		}
		return d;
	}

	static String discussStatus(Object s) {
		switch (str(s)) {
			case "1": return "待承运方回复";
			case "11": return "待托运方回复";
			case "2": return "已成交";
			default: return "已取消";
		}
	}

	static Object discussDetail(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> d = new LinkedHashMap<>(discuss(parts(req)[0], cust(req)));
		d.put("statusValue", discussStatus(d.get("status")));
		d.put("clientName", customerName(d.get("client_no")));
		d.put("logisName", customerName(d.get("carry_no")));
		return d;
	}

	/** The side whose turn it is answers; the turn passes to the other side. */
	static Map<String, Object> turn(String id, StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> d = discuss(id, cust);
		if (!("1".equals(side(d, cust)) ? "11" : "1").equals(d.get("status"))) {
			throw new StandinServer.Fail("当前洽谈不能操作");
		}
		return d;
	}

	static Object discussReply(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> d = turn(req.param("discussid"), req);
		for (String k : new String[]{"weight", "n18", "n19", "n15", "n20", "payType", "num3", "carrybail", "n6", "n7", "n8", "n9", "n10", "n14",
				"invoice", "att58", "att59", "att60", "remark", "trxDiscussDetailExt", "weightUnit", "num2", "freightage"}) {
			if (req.json.containsKey(k)) {
				d.put(k, req.json.get(k));
			}
		}
		d.put("status", "1".equals(side(d, cust(req))) ? "1" : "11");
		return ok();
	}

	static Object discussCancel(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> d = discuss(parts(req)[0], cust(req));
		if (!in(d.get("status"), "1", "11")) {
			throw new StandinServer.Fail("当前洽谈不能取消");
		}
		d.put("status", "-1");
		return ok();
	}

	/** Accepting closes the negotiation and makes its contract from the agreed terms, awaiting the shipper's payment (1). */
	@SuppressWarnings("unchecked")
	static Object discussAccept(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> d = turn(parts(req)[0], req);
		d.put("status", "2");
		List<Map<String, Object>> all = StandinServer.data().list("contracts");
		String id = String.valueOf(5000 + all.size() + 1);
		long now = System.currentTimeMillis();
		Map<String, Object> c = map("contract_id", id, "contract_no", "HT" + id, "client_no", d.get("client_no"), "carry_no", d.get("carry_no"),
				"status", "1", "create_date", String.valueOf(now), "order_id", str(d.get("orderNo")), "goods_name", d.get("goodsName"),
				"goods_logis_value", str(d.get("goodsTypeValue")), "goods_class_value", str(d.get("goodsClassValue")),
				"weight", str(d.get("weight")), "weight_left", str(d.get("weight")), "weight_unit", str(d.get("weightUnit")),
				"weight_unit_value", str(d.get("weightUnitValue")), "num2", str(d.get("num2")), "freightage", str(d.get("freightage")),
				"carrybail", str(d.get("carrybail")), "member_type", "20", "n18_value", "线上交收", "n19_value", "按起运量", "n20_value", "",
				"pay_type_value", "预付运费", "invoice_type_value", str(d.get("invoiceTypeValue")), "stop_by", "", "appraise_con", "",
				"appraise_car", "", "ext", d.get("trxDiscussDetailExt") == null ? new LinkedHashMap<>() : d.get("trxDiscussDetailExt"),
				"peisongmodellist", new ArrayList<>());
		String[] places = {"province_st_n", "city_st_name", "county_st_n", "province_re_n", "city_re_name", "county_re_n"};
		String[] from = {"provinceStN", "cityStName", "countyStN", "provinceReN", "cityReName", "countyReN"};
		for (int i = 0; i < places.length; i++) {
			c.put(places[i], str(d.get(from[i])));
		}
		List<Object> invoice = new ArrayList<>();
		if (d.get("invoice") != null) {
			invoice.add(d.get("invoice"));
		}
		c.put("invoice", invoice);
		Map<String, Object> detail = map("tradeMode", "16", "invoiceNo", "", "weightUnit", str(d.get("weightUnitValue")),
				"apprExCon", "", "apprExCar", "", "apprDate", String.valueOf(now + 30L * 86400000), "paymentSF", "0");
		for (String k : new String[]{"n6", "n7", "n8", "n9", "n10", "n14", "num2", "num3", "consigner", "custCon", "phoneCon",
				"provinceStN", "cityStName", "countyStN", "recipients", "custRe", "phoneRe", "provinceReN", "cityReName", "countyReN",
				"freightage", "att58", "att59", "att60", "remark", "fileCode"}) {
			detail.put(k, str(d.get(k)));
		}
		c.put("detail", detail);
		all.add(c);
		return ok();
	}

}
