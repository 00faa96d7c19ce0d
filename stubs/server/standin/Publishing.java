/*
 * Stand-in server (see StandinServer): what a member publishes and manages.
 * - Goods sources (tradeMode 16) and auctions (tradeMode 202) saved through publish/saveOrders go
 *   into the lists goods and auctions that the trade halls (Trade) read; the member's own are
 *   listed by orderGoodsManage/logistics/queryOrderGoods and auctionMng/queryAuction, and the
 *   state actions move them: goods 3 draft -> 1 listed <-> 5 paused, withdrawn 13; auctions
 *   3 draft -> (submitandpay, with the pay password and the payment captcha) 7 listed or
 *   1 bidding, withdrawn back to 3.
 * - Quotes: BidMng/queryBid lists the auctions the member has bid on, BidMng/queryBidHis his bids
 *   on one of them.
 * - Capacity (orderTransitManage) saved through publish/saveOrderTransit goes into the list
 *   transits: 3 draft -> 1 listed <-> 5 paused, 0 withdrawn.
 * - publish/queryGoodsDelivery: the member's contract deliveries (list deliveries).
 * - The dictionaries: pub/get_trx_pub_dict by tab_name and link (list dicts), pub/get_settlement_basis
 *   (list settlement_basis) and the goods classes of the form service FOR_ECOMMERCE_MOBILE_GOODSCLASS
 *   (list goods_classes). Amounts are kept as the app sends them, in hundredths of a yuan
 *   (capacity loads and volumes in thousandths).
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Publishing {

	static final String GOODS = Trade.GOODS;
	static final String AUCTION = Trade.AUCTION;
	static final String TRANSIT = Trade.TRANSIT;
	static final String BID = "/api/wljy/BidMng/";
	static final String PUBLISH = "/api/wljy/publish/";

	static void register() {
		StandinServer.api(PUBLISH + "saveOrders/", Publishing::saveOrders);
		StandinServer.api(GOODS + "queryOrderGoods", r -> own(r, "goods", "status", "order_no"));
		StandinServer.api(GOODS + "submitOrderS/", r -> goodsState(r, "1", "3"));
		StandinServer.api(GOODS + "cancelOrderS/", r -> goodsState(r, "13", "1", "5"));
		StandinServer.api(GOODS + "stopOrderS/", r -> goodsState(r, "5", "1"));
		StandinServer.api(GOODS + "regainOrderS/", r -> goodsState(r, "1", "5"));
		StandinServer.api(GOODS + "delOrderS/", r -> goodsState(r, null, "3"));
		StandinServer.api(AUCTION + "queryAuction", r -> own(r, "auctions", "status", "order_no"));
		StandinServer.api(AUCTION + "cancel/", r -> auctionState(r, "3", "7", "1"));
		StandinServer.api(AUCTION + "del/", r -> auctionState(r, null, "3"));
		StandinServer.api(PUBLISH + "queryfundinfo", r -> fund(r, auction(r, r.param("order_id"))));
		StandinServer.api(PUBLISH + "submitandpay", Publishing::submitAndPay);
		StandinServer.api(BID + "queryBid", Publishing::myQuotes);
		StandinServer.api(BID + "queryBidHis", Publishing::myBids);
		StandinServer.api(PUBLISH + "saveOrderTransit", Publishing::saveTransit);
		StandinServer.api(TRANSIT + "queryOrderTransit", r -> own(r, "transits", "status", "order_no", "logis_resource"));
		StandinServer.api(TRANSIT + "showdetail", Publishing::transitDetail);
		StandinServer.api(TRANSIT + "submit", r -> transitState(r, "1", "3"));
		StandinServer.api(TRANSIT + "cancel", r -> transitState(r, "0", "1", "5"));
		StandinServer.api(TRANSIT + "stop", r -> transitState(r, "5", "1"));
		StandinServer.api(TRANSIT + "regain", r -> transitState(r, "1", "5"));
		StandinServer.api(TRANSIT + "delete", r -> transitState(r, null, "3", "0"));
		StandinServer.api(PUBLISH + "queryGoodsDelivery", r -> Data.page(r, mine(r, "deliveries")));
		StandinServer.api(Trade.PUB + "get_trx_pub_dict", Publishing::dictionary);
		StandinServer.api(Trade.PUB + "get_settlement_basis", r -> map("dictList", Trade.data().list("settlement_basis")));
		StandinServer.form("FOR_ECOMMERCE_MOBILE_GOODSCLASS", r -> map("resultlist", Trade.data().list("goods_classes")));
	}

	static final Map<String, String> GOODS_STATES = names("1", "发布中", "3", "待提交", "5", "已暂停", "13", "已撤单");
	static final Map<String, String> AUCTION_STATES = names("3", "待上架", "7", "已上架", "1", "竞价中");
	static final Map<String, String> TRANSIT_STATES = names("3", "待上架", "1", "已上架", "5", "已暂停", "0", "已下架");

	// ---- publishing ----

	/**
	 * saveOrders/{add|edit}: a goods source (tradeMode 16) or an auction (tradeMode 202), stored
	 * with the field names of the hall records; an auction is kept as a draft until it is paid.
	 */
	static Object saveOrders(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> session = req.session();
		boolean auction = "202".equals(req.param("tradeMode"));
		String list = auction ? "auctions" : "goods";
		for (String k : new String[] {"goodsName", "weight", "provinceStN", "provinceReN"}) {
			if (Trade.empty(req.param(k))) {
				throw new StandinServer.Fail("货物名称、重量、发货地和收货地不能为空");
			}
		}
		Map<String, Object> r;
		if ("edit".equals(req.rest)) {
			r = ownRecord(session, list, req.param("orderId"));
			if (!"3".equals(r.get("status")) && !"13".equals(r.get("status"))) {
				throw new StandinServer.Fail("只有待提交的信息可以修改");
			}
		} else {
			r = new LinkedHashMap<>();
			r.put("order_id", (auction ? "A" : "G") + System.nanoTime());
			r.put("order_no", (auction ? "JJ" : "HY") + System.currentTimeMillis());
			r.put("client_id", Trade.custNo(session));
			r.put("client_name", Trade.account(session).get("cust_name"));
			r.put("contactphone", Trade.account(session).get("emp_acct"));
			r.put("busi_type", "2");
			Trade.data().list(list).add(r);
		}
		// busiType (4) says where it was published from; the halls list goods sources as busi_type 2
		for (Map.Entry<String, Object> e : req.json.entrySet()) {
			if (!e.getKey().matches("orderId|orderNo|busiType")) {
				r.put(e.getValue() instanceof Map ? e.getKey() : snake(e.getKey()), e.getValue() == null ? "" : e.getValue());
			}
		}
		// amounts kept as numbers, as a backend keeps them; one that the form left out or empty is 0
		for (String k : new String[] {"weight", "num2", "num3", "num4", "total_price", "freightage", "prepay", "carrybail", "n17"}) {
			r.put(k, amount(r.get(k)));
		}
		r.put("weight_left", r.get("weight"));
		r.put("weight_unit_value", dictValue("tabf_metric_unit", r.get("weight_unit")));
		r.put("weight_unit_name", r.get("weight_unit_value"));
		r.put("goods_type_name", dictValue("tabf_goods_logis", r.get("goods_type")));
		r.put("goods_type_value", r.get("goods_type_name"));
		r.put("pay_type_value", dictValue("tabf_pay_mode_logis", r.get("pay_type")));
		r.put("n15_value", dictValue("tabf_trx_invoice_type", r.get("n15")));
		// the labels that the detail and the relist forms select their spinners by
		r.put("n18_value", "1".equals(Trade.text(r.get("n18"))) ? "线下交收" : "线上交收");
		r.put("n19_value", "2".equals(Trade.text(r.get("n19"))) ? "运达量" : "起运量");
		r.put("n20_value", "2".equals(Trade.text(r.get("n20"))) ? "小时" : "天");
		r.put("goods_logis_value", r.get("goods_type_name"));
		Map<String, Object> goodsClass = Trade.data().find("goods_classes", "type_id", r.get("n1"));
		r.put("goods_class_value", goodsClass == null ? "" : goodsClass.get("type_name"));
		r.put("validity", millis(Trade.text(r.get("validity_str"))));
		r.put("oper_time", Data.now());
		if (auction) {
			r.put("start_time", r.get("d2_str"));
			r.put("end_time", r.get("d3_str"));
			r.put("select_time", r.get("d4_str"));
			r.put("bid_type", r.get("order_type"));
			r.put("deal_type", "2");
			Trade.state(r, "3", AUCTION_STATES.get("3"));
		} else {
			String status = "1".equals(req.param("status")) ? "1" : "3";
			r.put("trade_type_value", "101".equals(Trade.text(r.get("trade_type"))) ? "可洽谈" : "一口价");
			r.put("status_name", GOODS_STATES.get(status));
			Trade.state(r, status, GOODS_STATES.get(status));
		}
		Map<String, Object> out = fund(req, r);
		out.put("order_no", r.get("order_no"));
		return out;
	}

	/**
	 * queryfundinfo and the reply of a saved order: what paying it will freeze, in fen (the carrier
	 * bail and a poundage of a thousandth of the total price), and the member's
	 * available funds (the member centre's account), in yuan as the pay screens show them.
	 */
	static Map<String, Object> fund(StandinServer.Req req, Map<String, Object> r) throws StandinServer.Fail {
		Map<String, Object> account = Trade.data().find("member_accounts", "cust_no", Trade.custNo(req.session()));
		long prepay = Math.round(Trade.number(Trade.text(r.get("carrybail"))));
		long poundage = Math.round(Trade.number(Trade.text(r.get("total_price"))) / 1000);
		Map<String, Object> out = map("order_id", r.get("order_id"));
		out.put("prepay", String.valueOf(prepay));
		out.put("trx_poundage", String.valueOf(poundage));
		out.put("freeze", String.valueOf(prepay + poundage));
		out.put("avlb_fund", account == null ? "" : Trade.text(account.get("avlb_fund")));
		return out;
	}

	/**
	 * submitandpay: the owner pays a draft auction as the member centre's payments are paid (payment
	 * captcha, pay password, the freeze moved from his available funds); it is listed, or bids open
	 * at once when its start has come.
	 */
	static Object submitAndPay(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> a = auction(req, req.param("order_id"));
		if (!"3".equals(a.get("status"))) {
			throw new StandinServer.Fail("该竞价已提交");
		}
		Orders.pay(req, Trade.custNo(req.session()), Long.parseLong(Trade.text(fund(req, a).get("freeze"))), false, "auction",
				a.get("order_id"));
		String status = Trade.text(a.get("start_time")).compareTo(Data.now()) > 0 ? "7" : "1";
		Trade.state(a, status, AUCTION_STATES.get(status));
		return map("rpc_msg", "提交成功");
	}

	static Object saveTransit(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> session = req.session();
		if (Trade.empty(req.param("provinceStN")) || Trade.empty(req.param("provinceReN"))) {
			throw new StandinServer.Fail("发货地和收货地不能为空");
		}
		Map<String, Object> r;
		String id = req.param("orderId");
		if (Trade.empty(id) || "0".equals(id)) {
			r = new LinkedHashMap<>();
			r.put("order_id", "T" + System.nanoTime());
			r.put("order_no", "CY" + System.currentTimeMillis());
			r.put("client_id", Trade.custNo(session));
			r.put("client_name", Trade.account(session).get("cust_name"));
			r.put("contactphone", Trade.account(session).get("emp_acct"));
			r.put("mb_phone", r.get("contactphone"));
			r.put("cur_ver", 0);
			Trade.data().list("transits").add(r);
		} else {
			r = ownRecord(session, "transits", id);
		}
		for (Map.Entry<String, Object> e : req.json.entrySet()) {
			if (!e.getKey().equals("orderId") && !e.getKey().equals("orderNo")) {
				r.put(e.getKey().matches("(op|attribute)\\d+|price2_unit.*") ? e.getKey() : snake(e.getKey()), e.getValue() == null ? "" : e.getValue());
			}
		}
		r.put("validity", r.get("validity_str"));
		r.put("unittime", dictValue("tabf_metric_unit", r.get("unit_time")));
		r.put("logis_resource_name", dictValue("tabf_logis_resource_type", r.get("logis_resource")));
		r.put("logis_mode_name", dictValue("tabf_logistics_mode", r.get("logis_mode")));
		r.put("oper_time", Data.now());
		String status = "1".equals(req.param("status")) ? "1" : "3";
		transitStatus(r, status);
		Map<String, Object> out = map("order_id", r.get("order_id"));
		out.put("order_no", r.get("order_no"));
		return out;
	}

	// ---- lists, details, state actions ----

	/** The member's own records of the list, filtered by the request's status (and the other keys) and paged. */
	static Object own(StandinServer.Req req, String list, String... keys) throws StandinServer.Fail {
		List<Map<String, Object>> rows = mine(req, list);
		for (Map<String, Object> r : rows) {
			if (list.equals("auctions")) {
				Trade.settle(r);
			}
		}
		rows = Data.match(req, rows, keys);
		rows = Data.match(req, rows, "province_st", "city_st", "county_st", "province_re", "city_re", "county_re", "weight_unit");
		return Data.page(req, Data.like(req, rows, "goods_name"));
	}

	static List<Map<String, Object>> mine(StandinServer.Req req, String list) throws StandinServer.Fail {
		String cust = Trade.custNo(req.session());
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : Trade.data().list(list)) {
			if (cust.equals(Trade.text(r.get("client_id")))) {
				rows.add(r);
			}
		}
		return rows;
	}

	/** {ids}[-{x}]: each of the member's goods in one of the states from moves to the state to, or is deleted when to is null. */
	static Object goodsState(StandinServer.Req req, String to, String... from) throws StandinServer.Fail {
		for (Map<String, Object> r : records(req, "goods", req.rest.split("-")[0], from)) {
			if (to == null) {
				Trade.data().list("goods").remove(r);
			} else {
				r.put("status_name", GOODS_STATES.get(to));
				Trade.state(r, to, GOODS_STATES.get(to));
			}
		}
		return map("rpc_msg", "操作成功");
	}

	static Object auctionState(StandinServer.Req req, String to, String... from) throws StandinServer.Fail {
		for (Map<String, Object> r : records(req, "auctions", req.rest, from)) {
			if (to == null) {
				Trade.data().list("auctions").remove(r);
			} else {
				Trade.state(r, to, AUCTION_STATES.get(to));
			}
		}
		return map("rpc_msg", "操作成功");
	}

	/** {order_ids, cur_vers}: the versions must be the records' current ones. */
	static Object transitState(StandinServer.Req req, String to, String... from) throws StandinServer.Fail {
		List<Map<String, Object>> rows = records(req, "transits", req.param("order_ids"), from);
		String[] vers = Trade.text(req.param("cur_vers")).split(",");
		for (int i = 0; i < rows.size(); i++) {
			if (i >= vers.length || Trade.number(vers[i]) != Trade.number(Trade.text(rows.get(i).get("cur_ver")))) {
				throw new StandinServer.Fail("信息已被修改，请刷新后重试");
			}
		}
		for (Map<String, Object> r : rows) {
			if (to == null) {
				Trade.data().list("transits").remove(r);
			} else {
				transitStatus(r, to);
			}
		}
		return map("rpc_msg", "操作成功");
	}

	static void transitStatus(Map<String, Object> r, String status) {
		Trade.state(r, status, TRANSIT_STATES.get(status));
		r.put("status_v", TRANSIT_STATES.get(status));
		r.put("cur_ver", (int) Trade.number(Trade.text(r.get("cur_ver"))) + 1);
	}

	/** The member's records of the comma-separated ids, each in one of the states from. */
	static List<Map<String, Object>> records(StandinServer.Req req, String list, String ids, String... from) throws StandinServer.Fail {
		Map<String, Object> session = req.session();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (String id : Trade.text(ids).split(",")) {
			Map<String, Object> r = ownRecord(session, list, id.trim());
			if (!Arrays.asList(from).contains(Trade.text(r.get("status")))) {
				throw new StandinServer.Fail("当前状态不能进行该操作");
			}
			rows.add(r);
		}
		return rows;
	}

	static Map<String, Object> ownRecord(Map<String, Object> session, String list, String id) throws StandinServer.Fail {
		Map<String, Object> r = Trade.data().find(list, "order_id", id);
		if (r == null || !Trade.custNo(session).equals(Trade.text(r.get("client_id")))) {
			throw new StandinServer.Fail("信息不存在");
		}
		return r;
	}

	static Map<String, Object> auction(StandinServer.Req req, String id) throws StandinServer.Fail {
		return ownRecord(req.session(), "auctions", id);
	}

	/** showdetail {order_id}: a capacity record with its state's label, its dates in milliseconds and its explanation rows. */
	static Object transitDetail(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> t = Trade.data().find("transits", "order_id", req.param("order_id"));
		if (t == null) {
			throw new StandinServer.Fail("车源信息不存在");
		}
		Map<String, Object> out = new LinkedHashMap<>(t);
		out.put("systime", Data.now());
		out.put("status_v", TRANSIT_STATES.get(Trade.text(t.get("status"))));
		out.put("province_stn", t.get("province_st_n"));
		out.put("city_stname", t.get("city_st_name"));
		out.put("county_stn", t.get("county_st_n"));
		out.put("province_ren", t.get("province_re_n"));
		out.put("city_rename", t.get("city_re_name"));
		out.put("county_ren", t.get("county_re_n"));
		out.put("validity", millis(Trade.text(t.get("validity"))));
		out.put("oper_time", millis(Trade.text(t.get("oper_time"))));
		// the detail and its relist form show tonnes and cubic metres (kept in thousandths) and yuan (kept in fen)
		for (String k : new String[] {"load", "spaces", "price1", "price2"}) {
			out.put(k, Trade.number(Trade.text(t.get(k))) / (k.startsWith("price") ? 100 : 1000));
		}
		return out;
	}

	/** queryBid: the auctions the member has bid on, 1 still open, 12 won, 99 lost or ended. */
	static Object myQuotes(StandinServer.Req req) throws StandinServer.Fail {
		String cust = Trade.custNo(req.session());
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> a : Trade.data().list("auctions")) {
			Trade.settle(a);
			String state = null;
			for (Map<String, Object> b : Trade.bidsOf(a)) {
				if (cust.equals(b.get("cust_no"))) {
					state = "2".equals(b.get("status")) ? "12" : "1".equals(a.get("status")) ? "1" : state == null ? "99" : state;
				}
			}
			if (state != null) {
				Map<String, Object> r = new LinkedHashMap<>(a);
				r.put("status", state);
				r.put("status_value", state.equals("1") ? "报价中" : state.equals("12") ? "已中标" : "未中标");
				r.put("status_name", r.get("status_value"));
				rows.add(r);
			}
		}
		rows = Data.match(req, rows, "status", "order_no", "province_st", "city_st", "county_st", "province_re", "city_re", "county_re");
		return Data.page(req, Data.like(req, rows, "goods_name"));
	}

	/** queryBidHis {order_id}: the member's bids on the auction. */
	static Object myBids(StandinServer.Req req) throws StandinServer.Fail {
		String cust = Trade.custNo(req.session());
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> b : Trade.data().list("bids")) {
			if (cust.equals(b.get("cust_no")) && Trade.text(b.get("order_id")).equals(req.param("order_id"))) {
				rows.add(b);
			}
		}
		return Data.page(req, rows);
	}

	// ---- dictionaries ----

	/** get_trx_pub_dict {tab_name, link}: the entries of the table, those of the link (e.g. logis_mode=1) where one is given. */
	static Object dictionary(StandinServer.Req req) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> d : Trade.data().list("dicts")) {
			if (Trade.text(d.get("tab_name")).equals(req.param("tab_name"))
					&& (Trade.empty(req.param("link")) || Trade.empty(Trade.text(d.get("link"))) || Trade.text(d.get("link")).equals(req.param("link")))) {
				Map<String, Object> e = map("key", d.get("key"));
				e.put("value", d.get("value"));
				out.add(e);
			}
		}
		return map("dictList", out);
	}

	static String dictValue(String table, Object key) {
		for (Map<String, Object> d : Trade.data().list("dicts")) {
			if (table.equals(d.get("tab_name")) && Trade.text(key).equals(Trade.text(d.get("key")))) {
				return Trade.text(d.get("value"));
			}
		}
		return "";
	}

	// ---- helpers ----

	/** A number of a form: a whole one as long, an empty one as 0. */
	static Number amount(Object v) {
		double d = Trade.number(Trade.text(v));
		return d == Math.rint(d) ? (Number) Math.round(d) : (Number) d;
	}

	/** provinceStN -> province_st_n, the hall records' naming. */
	static String snake(String camel) {
		return camel.replaceAll("([A-Z])", "_$1").toLowerCase();
	}

	static String millis(String date) {
		for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-M-d"}) {
			try {
				return String.valueOf(new SimpleDateFormat(f).parse(date).getTime());
			} catch (ParseException next) {
				// the other form
			}
		}
		return "";
	}

	static Map<String, Object> map(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(k, v);
		return m;
	}

	static Map<String, String> names(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}
}
