/*
 * Stand-in server (see StandinServer): the trade side's endpoints. The goods hall and its
 * details, the auction hall with its bids and the choice of a winner, the vehicle-source hall
 * with its carriage requests, and the shipper and receiver address books. Records come from the
 * lists goods, auctions, bids, transits and lading_addrs of stubs/server/data.json (carriage
 * requests join the business centre's discusses);
 * lists are filtered and paged from the request, and the actions change the records in place.
 * Prices are kept as the app sends them, in hundredths of a yuan.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Trade {

	static final String GOODS = "/api/wljy/orderGoodsManage/logistics/";
	static final String AUCTION = "/api/wljy/auctionMng/";
	static final String TRANSIT = "/api/wljy/orderTransitManage/";
	static final String PUB = "/api/wljy/pub/";

	static void register() {
		StandinServer.api(GOODS + "queryOrderGoodsWithOutLogin", Trade::goodsHall);
		StandinServer.api(GOODS + "findOrderWithOutLogin/", r -> goodsDetail(r, null));
		StandinServer.api(GOODS + "findOrder/", r -> goodsDetail(r, r.session()));
		StandinServer.api(AUCTION + "queryAuctionHall", Trade::auctionHall);
		StandinServer.api(AUCTION + "getAuctionHallDetail/", r -> auctionDetail(r, null));
		StandinServer.api(AUCTION + "getAuctionDetail/", r -> auctionDetail(r, r.session()));
		StandinServer.api("/api/wljy/BidMng/bid", Trade::bid);
		StandinServer.api("/api/wljy/BidMng/queryBidBoard", r -> bids(r, false));
		StandinServer.api(AUCTION + "queryBid", r -> bids(r, true));
		StandinServer.api(AUCTION + "selectForDeal/", Trade::selectForDeal);
		StandinServer.api(TRANSIT + "queryOrderTransitWithOutLogin", Trade::transitHall);
		StandinServer.api(TRANSIT + "showdetailWithOutLogin/", Trade::transitDetail);
		StandinServer.api("/api/wljy/hall/tuoyun", Trade::tuoyun);
		StandinServer.api(PUB + "queryLadingAddr", Trade::addresses);
		StandinServer.api(PUB + "saveAddr", r -> saveAddress(r, null));
		StandinServer.api(PUB + "editAddr", r -> saveAddress(r, ownAddress(r, r.param("id"))));
		StandinServer.api(PUB + "defaultAddr", Trade::defaultAddress);
		StandinServer.api(PUB + "deleteAddr", Trade::deleteAddresses);
	}

	// ---- goods hall ----

	static Object goodsHall(StandinServer.Req req) {
		List<Map<String, Object>> rows = Data.match(req, data().list("goods"), "status", "busi_type", "goods_type",
				"province_st", "city_st", "county_st", "province_re", "city_re", "county_re", "weight_unit");
		rows = Data.like(req, priced(req, rows), "goods_name", "client_name");
		Map<String, Object> out = Data.page(req, rows);
		out.put("systime", Data.now());
		return out;
	}

	/**
	 * findOrder/{order_id} and findOrderWithOutLogin/{order_id}-{domain_no}. The app reads
	 * orderGoodsDtoModel before ret_status, so an error reply carries an empty one too.
	 */
	static Object goodsDetail(StandinServer.Req req, Map<String, Object> session) {
		Map<String, Object> g = data().find("goods", "order_id", req.rest.split("-")[0]);
		if (g == null) {
			Map<String, Object> error = new LinkedHashMap<>();
			error.put("ret_status", "error");
			error.put("rpc_msg", "货源信息不存在");
			error.put("orderGoodsDtoModel", new LinkedHashMap<String, Object>());
			return StandinServer.Reply.json(error, StandardCharsets.UTF_8);
		}
		Map<String, Object> out = new LinkedHashMap<>(g);
		out.put("orderGoodsDtoModel", camel(g));
		out.put("systime", Data.now());
		return out;
	}

	// ---- auction hall, bids, the winner ----

	static Object auctionHall(StandinServer.Req req) {
		List<Map<String, Object>> rows = new ArrayList<>();
		String status = req.param("status");
		String orderType = req.param("order_type");
		for (Map<String, Object> a : data().list("auctions")) {
			settle(a);
			if ((empty(status) || Arrays.asList(status.split(",")).contains(text(a.get("status"))))
					&& (empty(orderType) || orderType.equals(text(a.get("bid_type"))))) {
				rows.add(a);
			}
		}
		rows = Data.match(req, rows, "goods_type", "weight_unit");
		rows = Data.like(req, priced(req, rows), "goods_name", "client_name");
		Map<String, Object> out = Data.page(req, rows);
		out.put("systime", Data.now());
		return out;
	}

	/** getAuctionDetail/{order_id} (a member's view: his last bid) and getAuctionHallDetail/{order_id}. */
	static Object auctionDetail(StandinServer.Req req, Map<String, Object> session) throws StandinServer.Fail {
		Map<String, Object> a = auction(req.rest.split("-")[0]);
		Map<String, Object> out = new LinkedHashMap<>(a);
		out.putAll(camel(a));
		out.put("systime", Data.now());
		String last = "";
		if (session != null) {
			for (Map<String, Object> b : bidsOf(a)) {
				if (custNo(session).equals(b.get("cust_no"))) {
					last = text(b.get("num2"));
				}
			}
		}
		out.put("lastBidPrice", last);
		out.put("firstBid", last.isEmpty() ? "true" : "false");
		return out;
	}

	/**
	 * A bid on an auction that is open: at most the starting price, once only when the auction
	 * takes one bid. A member's first bid on an auction also needs his pay password and the
	 * payment captcha (checkDigit, issued for the cookie value tid).
	 */
	static Object bid(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> session = req.session();
		Map<String, Object> acct = account(session);
		Map<String, Object> a = auction(req.param("orderId"));
		if (!"1".equals(a.get("status"))) {
			throw new StandinServer.Fail("报价已结束，不能报价");
		}
		if (custNo(session).equals(a.get("client_id"))) {
			throw new StandinServer.Fail("不能报价自己的信息");
		}
		double price = number(req.param("bidPrice"));
		if (price <= 0) {
			throw new StandinServer.Fail("报价必须大于0");
		}
		if (price > number(text(a.get("num2")))) {
			throw new StandinServer.Fail("报价不能大于运输起始单价");
		}
		boolean first = true;
		for (Map<String, Object> b : bidsOf(a)) {
			if (custNo(session).equals(b.get("cust_no"))) {
				first = false;
			}
		}
		if (!first && "1".equals(a.get("bid_type"))) {
			throw new StandinServer.Fail("已经报过价，不能再次报价");
		}
		if (first) {
			if (!Captcha.check(req.param("tid"), req.param("checkDigit"))) {
				throw new StandinServer.Fail("验证码错误");
			}
			if (empty(req.param("password")) || !req.param("password").equals(text(acct.get("pay_password")))) {
				throw new StandinServer.Fail("支付密码错误");
			}
		}
		Map<String, Object> b = new LinkedHashMap<>();
		b.put("discussid", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
		b.put("discuss_no", "BJ" + System.currentTimeMillis());
		b.put("order_id", a.get("order_id"));
		b.put("order_no", a.get("order_no"));
		b.put("cust_no", custNo(session));
		b.put("logis_name", acct.get("cust_name"));
		b.put("address", acct.get("address"));
		b.put("linkman", acct.get("emp_name"));
		b.put("contactphone", acct.get("phone"));
		b.put("intel", acct.get("intel"));
		b.put("credit", acct.get("credit"));
		b.put("goods_name", a.get("goods_name"));
		b.put("oper_time", Data.now());
		b.put("num2", String.valueOf(Math.round(price)));
		b.put("freightage", Math.round(price));
		b.put("weight", a.get("weight"));
		b.put("weight_unit", a.get("weight_unit"));
		b.put("weight_unit_value", a.get("weight_unit_value"));
		b.put("status", "1");
		b.put("status_value", "已报价");
		data().list("bids").add(b);
		double low = price;
		for (Map<String, Object> other : bidsOf(a)) {
			low = Math.min(low, number(text(other.get("num2"))));
		}
		a.put("n12", String.valueOf(Math.round(low)));
		return new LinkedHashMap<String, Object>();
	}

	/** queryBidBoard (the bid board of an auction) and queryBid (the same, for its owner, with discussid). */
	static Object bids(StandinServer.Req req, boolean owner) throws StandinServer.Fail {
		Map<String, Object> session = req.session();
		Map<String, Object> a = auction(req.param("order_id"));
		if (owner && !custNo(session).equals(a.get("client_id"))) {
			throw new StandinServer.Fail("只能查看自己发布的竞价");
		}
		return Data.page(req, bidsOf(a));
	}

	/** selectForDeal/{order_id}-{discussid}: the owner of an auction that waits for his choice picks the winning bid. */
	static Object selectForDeal(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> session = req.session();
		String[] ids = req.rest.split("-", 2);
		Map<String, Object> a = auction(ids[0]);
		if (!custNo(session).equals(a.get("client_id"))) {
			throw new StandinServer.Fail("只能选择自己发布的竞价");
		}
		if (!"10".equals(a.get("status"))) {
			throw new StandinServer.Fail("该竞价当前不能选择成交");
		}
		Map<String, Object> won = null;
		for (Map<String, Object> b : bidsOf(a)) {
			if (ids.length > 1 && ids[1].equals(b.get("discussid"))) {
				won = b;
			}
		}
		if (won == null) {
			throw new StandinServer.Fail("报价不存在");
		}
		deal(a, won);
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("rpc_msg", "选择成交成功");
		return out;
	}

	/** An open auction whose end time has passed ends: unsold with no bids, else sold to the lowest bid or left to its owner's choice. */
	static void settle(Map<String, Object> a) {
		if (!"1".equals(a.get("status")) || text(a.get("end_time")).compareTo(Data.now()) > 0) {
			return;
		}
		List<Map<String, Object>> bids = bidsOf(a);
		if (bids.isEmpty()) {
			state(a, "7", "流拍");
		} else if ("1".equals(a.get("deal_type"))) {
			Map<String, Object> low = bids.get(0);
			for (Map<String, Object> b : bids) {
				if (number(text(b.get("num2"))) < number(text(low.get("num2")))) {
					low = b;
				}
			}
			deal(a, low);
		} else {
			state(a, "10", "待选择");
		}
	}

	static void deal(Map<String, Object> a, Map<String, Object> won) {
		state(a, "11", "已成交");
		a.put("deal_price", won.get("num2"));
		for (Map<String, Object> b : bidsOf(a)) {
			state(b, b == won ? "2" : "0", b == won ? "已成交" : "未成交");
		}
	}

	static Map<String, Object> auction(String orderId) throws StandinServer.Fail {
		Map<String, Object> a = data().find("auctions", "order_id", orderId);
		if (a == null) {
			throw new StandinServer.Fail("竞价信息不存在");
		}
		settle(a);
		return a;
	}

	static List<Map<String, Object>> bidsOf(Map<String, Object> a) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> b : data().list("bids")) {
			if (text(a.get("order_id")).equals(text(b.get("order_id")))) {
				out.add(b);
			}
		}
		return out;
	}

	// ---- vehicle-source hall, carriage requests ----

	static Object transitHall(StandinServer.Req req) {
		List<Map<String, Object>> rows = Data.match(req, data().list("transits"), "status", "logis_resource");
		return Data.page(req, Data.like(req, rows, "client_name"));
	}

	static Object transitDetail(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> t = data().find("transits", "order_id", req.param("order_id"));
		if (t == null) {
			throw new StandinServer.Fail("车源信息不存在");
		}
		Map<String, Object> out = new LinkedHashMap<>(t);
		out.put("systime", Data.now());
		return out;
	}

	/**
	 * hall/tuoyun: a member asks the owner of an open vehicle source to carry his goods. The request
	 * is kept as a discussion (list discusses, the business centre's) that the carrier answers next:
	 * the member is its shipper (client_no), the source's owner its carrier (carry_no).
	 */
	static Object tuoyun(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> session = req.session();
		Map<String, Object> t = data().find("transits", "order_id", req.param("orderId"));
		if (t == null || !"1".equals(t.get("status"))) {
			throw new StandinServer.Fail("车源信息不存在或已失效");
		}
		if (custNo(session).equals(t.get("client_id"))) {
			throw new StandinServer.Fail("不能承运自己的信息");
		}
		if (number(req.param("weight")) <= 0) {
			throw new StandinServer.Fail("货物量不能小于0.001");
		}
		if (empty(req.param("province_st_n")) || empty(req.param("province_re_n"))) {
			throw new StandinServer.Fail("发货信息和收货信息不能为空");
		}
		Map<String, Object> d = camel(req.json);
		d.put("discussid", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
		d.put("discussNo", "QT" + System.currentTimeMillis());
		d.put("orderNo", t.get("order_no"));
		d.put("client_no", custNo(session));
		d.put("carry_no", t.get("client_id"));
		d.put("cityStName", req.param("city_st_n"));
		d.put("cityReName", req.param("city_re_n"));
		d.put("orderWeight", req.param("weight"));
		d.put("weightLeft", req.param("weight"));
		d.put("status", "1");
		d.put("oper_time", Data.now());
		data().list("discusses").add(d);
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("rpc_msg", "托运成功，请等待承运方确认");
		return out;
	}

	// ---- address books (num2 2 = shipper, 1 = receiver) ----

	static Object addresses(StandinServer.Req req) throws StandinServer.Fail {
		String cust = custNo(req.session());
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : data().list("lading_addrs")) {
			if (cust.equals(r.get("cust_no"))) {
				rows.add(r);
			}
		}
		return Data.page(req, Data.match(req, rows, "num2", "id"));
	}

	/** saveAddr (a new address) and editAddr (the address found). cityNo, areaNo and countyNo are province, city and county ids. */
	static Object saveAddress(StandinServer.Req req, Map<String, Object> r) throws StandinServer.Fail {
		String cust = custNo(req.session());
		for (String k : new String[] {"linkman", "phone", "addr"}) {
			if (empty(req.param(k))) {
				throw new StandinServer.Fail("联系人、电话和详细地址不能为空");
			}
		}
		boolean added = r == null;
		if (added) {
			r = new LinkedHashMap<>();
			r.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
			r.put("cust_no", cust);
			r.put("num2", String.valueOf((int) number(req.param("num2"))));
			r.put("num6", "0");
		}
		r.put("city_no", req.param("cityNo"));
		r.put("area_no", req.param("areaNo"));
		r.put("county_no", req.param("countyNo"));
		r.put("city_name", regionName("provinces", req.param("cityNo")));
		r.put("area_name", regionName("cities", req.param("areaNo")));
		r.put("county_name", regionName("districts", req.param("countyNo")));
		for (String k : new String[] {"addr", "linkman", "phone", "ss1", "ss2"}) {
			r.put(k, req.param(k) == null ? "" : req.param(k));
		}
		r.put("oper_time", Data.now());
		if (added) {
			data().list("lading_addrs").add(r);
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("rpc_msg", added ? "保存成功" : "修改成功");
		return out;
	}

	static Object defaultAddress(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> chosen = ownAddress(req, req.param("id"));
		for (Map<String, Object> r : data().list("lading_addrs")) {
			if (r.get("cust_no").equals(chosen.get("cust_no")) && text(r.get("num2")).equals(text(chosen.get("num2")))) {
				r.put("num6", r == chosen ? "1" : "0");
			}
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("rpc_msg", "设置默认地址成功");
		return out;
	}

	static Object deleteAddresses(StandinServer.Req req) throws StandinServer.Fail {
		for (String id : text(req.param("ids")).split(",")) {
			data().list("lading_addrs").remove(ownAddress(req, id.trim()));
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("rpc_msg", "删除成功");
		return out;
	}

	static Map<String, Object> ownAddress(StandinServer.Req req, String id) throws StandinServer.Fail {
		Map<String, Object> r = data().find("lading_addrs", "id", id);
		if (r == null || !custNo(req.session()).equals(r.get("cust_no"))) {
			throw new StandinServer.Fail("地址不存在");
		}
		return r;
	}

	// ---- helpers ----

	static Data data() {
		return StandinServer.data();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> account(Map<String, Object> session) {
		return (Map<String, Object>) session.get("account");
	}

	static String custNo(Map<String, Object> session) {
		return text(account(session).get("cust_no"));
	}

	/** The rows whose price num2 lies within the request's num2_s and num2_e, where given. */
	static List<Map<String, Object>> priced(StandinServer.Req req, List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : rows) {
			double p = number(text(r.get("num2")));
			if ((empty(req.param("num2_s")) || p >= number(req.param("num2_s")))
					&& (empty(req.param("num2_e")) || p <= number(req.param("num2_e")))) {
				out.add(r);
			}
		}
		return out;
	}

	/** The record's fields again under camelCase names (province_st_n -> provinceStN), as the details read them. */
	static Map<String, Object> camel(Map<String, Object> r) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : r.entrySet()) {
			StringBuilder k = new StringBuilder();
			boolean up = false;
			for (char c : e.getKey().toCharArray()) {
				if (c == '_') {
					up = true;
				} else {
					k.append(up ? Character.toUpperCase(c) : c);
					up = false;
				}
			}
			out.put(k.toString(), e.getValue());
		}
		return out;
	}

	/** The name of a region record (list provinces, cities or districts) by its id. */
	static String regionName(String list, String id) {
		Map<String, Object> r = data().find(list, "id", id);
		return r == null ? "" : text(r.get("name"));
	}

	static void state(Map<String, Object> r, String status, String value) {
		r.put("status", status);
		r.put("status_value", value);
	}

	static String text(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
