/*
 * Stand-in server (see StandinServer): the business centre's orders, dispatch orders with their
 * tracking nodes, payments, invoices and settlement statements.
 * Lists of stubs/server/data.json: deals (orders), dvrs (dispatch orders), dvr_nodes (their
 * tracking nodes), settlements, settlement_invoices, contracts (the contracts area's: the carrier
 * issues their invoices, the shipper pays their prepay), member_accounts (the member centre's: pay
 * password, funds in yuan, credit in fen) and payments (each payment made).
 * A record belongs to the member on one side: client_no (the shipper, tstc_ind "1") or carry_no
 * (the carrier, tstc_ind "2"); settlements to payer_cust_no (is_payer 1) or payee_cust_no (2).
 * Amounts are kept in fen; a settlement's *_v fields, the batch payment's totals and the
 * available funds of the dispatch payments are given in yuan, as the screens show them.
 * pub/get_vehicles and get_drivers/{car id} answer from the fleet area's cars and driver accounts.
 * getstatuscount (Contracts) counts busi_type 8 (orders) and 35 (dispatch orders) from here.
 * A payment needs the pay captcha (checkDigit, with tid = the captcha cookie's value), the
 * account's pay password and enough available funds (or credit); it moves the amount from avlb_fund
 * to frz_fund (credit_avlb to credit_frz).
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {

	private static final String API = "/api/wljy/";
	private static final Map<String, String> DEAL_STATES = states("1", "待双方支付", "2", "待托运方支付", "3", "待承运方支付",
			"99", "已生成合同", "-1", "已取消", "-2", "已撤销");
	private static final Map<String, String> DVR_STATES = states("1", "已接单", "3", "待起运", "9", "运输中",
			"12", "待托运方验货", "55", "验货异议中", "99", "已完成", "-2", "已取消");
	private static final Map<String, String> SETTLEMENT_STATES = states("1", "待支付", "2", "支付中", "3", "支付失败", "4", "已完成");

	static void register() {
		StandinServer.api(API + "dealMng/queryDeal", Orders::deals);
		StandinServer.api(API + "dealMng/cancelDeal/", Orders::cancelDeals);
		StandinServer.api(API + "dealMng/getDealDetail/", Orders::deal);
		StandinServer.api(API + "dealMng/getPayDetail/", Orders::dealPayDetail);
		StandinServer.api(API + "dealMng/pay", Orders::payDeal);
		StandinServer.api(API + "DvrMng/querydvr", Orders::dvrs);
		StandinServer.api(API + "DvrMng/showdetail/", Orders::dvr);
		StandinServer.api(API + "pub/get_vehicles", Orders::vehicles);
		StandinServer.api(API + "pub/get_drivers/", Orders::drivers);
		StandinServer.api(API + "DvrMng/add", Orders::addDvrs);
		StandinServer.api(API + "DvrMng/cancel", Orders::cancelDvrs);
		StandinServer.api(API + "DvrMng/edit", Orders::editDvr);
		StandinServer.api(API + "DvrMng/payOrComfirm", Orders::payOrConfirm);
		StandinServer.api(API + "DvrMng/showpayinfo", Orders::dvrPayInfo);
		StandinServer.api(API + "DvrMng/showBatchPayInfo", Orders::batchPayInfo);
		StandinServer.api(API + "DvrMng/batchPay", Orders::batchPay);
		StandinServer.api(API + "DvrMng/getfollowdvrinfo/", Orders::nodes);
		StandinServer.api(API + "DvrMng/followdvr", Orders::saveNodes);
		StandinServer.api(API + "tstcContractManage/logistics/makePlatFormTicket", Orders::makeTicket);
		StandinServer.api(API + "tstcContractManage/logistics/showContractPayData/", Orders::contractPayData);
		StandinServer.api(API + "tstcContractManage/logistics/tycontractpay_deal/", Orders::payContract);
		StandinServer.api(API + "SettlementMng/querySettlement", Orders::settlements);
		StandinServer.api(API + "SettlementMng/querySettlement/", Orders::settlementInvoices);
		StandinServer.api(API + "SettlementMng/settlementDetail/", Orders::settlement);
		StandinServer.api(API + "SettlementMng/checkPay/", Orders::checkPay);
		StandinServer.api(API + "SettlementMng/settlementPayDetail/", Orders::settlementPayDetail);
		StandinServer.api(API + "SettlementMng/Pay", Orders::paySettlement);
		StandinServer.api(API + "SettlementMng/AddInvoice", Orders::addInvoice);
	}

	// ---- orders (deals)

	static Object deals(StandinServer.Req req) throws StandinServer.Fail {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> d : mine("deals", req.param("tstc_ind"), cust(req))) {
			if (matches(req, d, "status", "status") && contains(req, d, "goods_name", "goodsName")
					&& contains(req, d, "logis_name", "logisName") && contains(req, d, "client_name", "clientName")
					&& contains(req, d, "tstc_no", "tstcNo") && matches(req, d, "province_st", "provinceSt")
					&& matches(req, d, "province_re", "provinceRe")) {
				Map<String, Object> row = places(d);
				row.put("discussid", d.get("discussid"));
				row.put("status_value", DEAL_STATES.get(text(d, "status")));
				row.put("weight", d.get("weight"));
				row.put("weight_unit_value", d.get("weightUnitValue"));
				row.put("num2", d.get("num2"));
				row.put("goods_name", d.get("goodsName"));
				row.put("goods_logis_value", d.get("goods_logis_value"));
				row.put("deal_time", d.get("deal_time"));
				rows.add(row);
			}
		}
		return Data.page(req, rows);
	}

	static Object cancelDeals(StandinServer.Req req) throws StandinServer.Fail {
		String[] idsSide = pathPair(req);
		List<Map<String, Object>> deals = new ArrayList<>();
		for (String id : idsSide[0].split(",")) {
			Map<String, Object> d = own("deals", "discussid", id, idsSide[1], cust(req));
			if (!Arrays.asList("1", "2", "3").contains(text(d, "status"))) {
				throw new StandinServer.Fail("订单" + d.get("tstcNo") + "已不能取消");
			}
			deals.add(d);
		}
		for (Map<String, Object> d : deals) {
			d.put("status", "-1");
		}
		return new LinkedHashMap<>();
	}

	static Object deal(StandinServer.Req req) throws StandinServer.Fail {
		String[] idSide = pathPair(req);
		Map<String, Object> d = new LinkedHashMap<>(own("deals", "discussid", idSide[0], idSide[1], cust(req)));
		d.put("statusValue", DEAL_STATES.get(text(d, "status")));
		return d;
	}

	static Object dealPayDetail(StandinServer.Req req) throws StandinServer.Fail {
		String[] idSide = pathPair(req);
		String cust = cust(req);
		Map<String, Object> d = own("deals", "discussid", idSide[0], idSide[1], cust);
		Map<String, Object> out = new LinkedHashMap<>();
		for (String k : new String[] { "tstcNo", "logisName", "clientName", "provinceStN", "cityStName", "countyStN",
				"provinceReN", "cityReName", "countyReN", "goodsName", "status", "weight", "weightUnitValue", "num2",
				"freightage", "prepay", "poundageConsignor", "poundageCarry" }) {
			out.put(k, d.get(k));
		}
		out.put("carryValue", d.get("carrybail"));
		Map<String, Object> account = account(cust);
		out.put("avlFund", fund(account));
		out.put("avlbCredit", account.get("credit_avlb"));
		out.put("dptpdg", dealDue(d, idSide[1]));
		return out;
	}

	static Object payDeal(StandinServer.Req req) throws StandinServer.Fail {
		String side = req.param("tstcind");
		String cust = cust(req);
		Map<String, Object> d = own("deals", "discussid", req.param("discussid"), side, cust);
		String status = text(d, "status");
		if (!status.equals(req.param("status")) || !Arrays.asList("1", side.equals("1") ? "2" : "3").contains(status)) {
			throw new StandinServer.Fail("订单状态已变更，不能支付");
		}
		pay(req, cust, dealDue(d, side), "2".equals(req.param("payType")), "deal", d.get("discussid"));
		d.put("status", status.equals("1") ? (side.equals("1") ? "3" : "2") : "99");
		if (side.equals("1") && req.json.get("trxDealExt") != null) {
			d.put("trxDealExt", req.json.get("trxDealExt"));
		}
		return new LinkedHashMap<>();
	}

	/** What the side pays for an order: the shipper its prepay and fee, the carrier its bail and fee. */
	private static long dealDue(Map<String, Object> d, String side) {
		return "1".equals(side) ? fen(d, "prepay") + fen(d, "poundageConsignor") : fen(d, "carrybail") + fen(d, "poundageCarry");
	}

	// ---- dispatch orders (dvrs)

	static Object dvrs(StandinServer.Req req) throws StandinServer.Fail {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> v : mine("dvrs", req.param("tstc_ind"), cust(req))) {
			if (matches(req, v, "status", "status") && contains(req, v, "goods_name", "goodsName")
					&& contains(req, v, "dvr_no", "dvrNo") && contains(req, v, "contract_no", "contractNo")
					&& contains(req, v, "logis_name", "logisName") && contains(req, v, "client_name", "clientName")
					&& matches(req, v, "province_st", "provinceSt") && matches(req, v, "province_re", "provinceRe")) {
				Map<String, Object> row = places(v);
				row.put("dvr_id", v.get("dvr_id"));
				row.put("status_value", DVR_STATES.get(text(v, "status")));
				row.put("weight", v.get("weight"));
				row.put("weight_unit_value", v.get("weight_unit_value"));
				row.put("num2", v.get("num2"));
				row.put("goods_name", v.get("goodsName"));
				row.put("pay_type_value", v.get("pay_type_value"));
				row.put("goods_type_value", v.get("goods_type_value"));
				row.put("n12", v.get("n12"));
				row.put("create_date", v.get("createDate"));
				rows.add(row);
			}
		}
		return Data.page(req, rows);
	}

	static Object dvr(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> v = own("dvrs", "dvr_id", req.param("dvr_id"), req.param("tstc_ind"), cust(req));
		Map<String, Object> out = new LinkedHashMap<>();
		for (String k : new String[] { "n11", "logisId", "weight_unit_value", "invoice_type_value", "paytype", "weight_max",
				"unloadFileCode", "loadFileCode" }) {
			out.put(k, v.get(k));
		}
		out.put("dvr_status", DVR_STATES.get(text(v, "status")));
		Map<String, Object> data = new LinkedHashMap<>(v);
		data.keySet().removeAll(out.keySet());
		out.put("data", data);
		return out;
	}

	/** The member's valid vehicles (the fleet area's cars) to dispatch. */
	static Object vehicles(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> car : StandinServer.data().list("cars")) {
			if (cust.equals(text(car, "cust_no")) && text(car, "status").equals("1")) {
				Map<String, Object> row = map("id", car.get("id"));
				row.put("num1", car.get("num3"));
				row.put("car_no", car.get("carNo"));
				row.put("weight_unit_value", car.get("weight_unit_value"));
				row.put("load", car.get("load"));
				rows.add(row);
			}
		}
		return map("dictList", rows);
	}

	/** The drivers bound to one of the member's vehicles (driver accounts whose car_no is its plate). */
	@SuppressWarnings("unchecked")
	static Object drivers(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> car = StandinServer.data().find("cars", "id", req.rest);
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> account : StandinServer.data().list("drivers")) {
			if (car != null && cust.equals(text(car, "cust_no")) && text(car, "carNo").equals(text(account, "car_no"))) {
				Map<String, Object> driver = (Map<String, Object>) account.get("driver");
				Map<String, Object> row = map("id", driver.get("id"));
				row.put("name", driver.get("name"));
				row.put("idcard", driver.get("idCard"));
				row.put("phone", driver.get("phone"));
				rows.add(row);
			}
		}
		return map("dictList", rows);
	}

	/**
	 * The carrier dispatches vehicles on one of its contracts: one new order (state 1) a vehicle,
	 * listed in the contract's dispatched vehicles and taken off its weight left.
	 */
	@SuppressWarnings("unchecked")
	static Object addDvrs(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> c = own("contracts", "contract_id", req.param("contract_id"), "2", cust(req));
		Map<String, Object> detail = c.get("detail") instanceof Map ? (Map<String, Object>) c.get("detail") : new LinkedHashMap<>();
		List<Object> cars = (List<Object>) req.json.get("car_nos");
		if (cars == null || cars.isEmpty()) {
			throw new StandinServer.Fail("请选择车辆");
		}
		for (int i = 0; i < cars.size(); i++) {
			String id = String.valueOf(System.nanoTime());
			Map<String, Object> v = map("dvr_id", id);
			v.put("dvrNo", "PC" + id);
			v.put("contractId", c.get("contract_id"));
			v.put("contractNo", c.get("contract_no"));
			v.put("client_no", c.get("client_no"));
			v.put("carry_no", c.get("carry_no"));
			v.put("status", "1");
			v.put("paytype", "1");
			v.put("n12", "1");
			v.put("goodsName", c.get("goods_name"));
			v.put("weight", at(req, "weights", i));
			v.put("weight_unit_value", c.get("weight_unit_value"));
			v.put("num2", c.get("num2"));
			v.put("createDate", String.valueOf(System.currentTimeMillis()));
			v.put("freightage", Math.round(Double.parseDouble(at(req, "weights", i)) * fen(c, "num2")));
			v.put("prepay_done", "0");
			String[][] keys = { { "provinceStN", "province_st_n" }, { "cityStName", "city_st_name" }, { "countyStN", "county_st_n" },
					{ "provinceReN", "province_re_n" }, { "cityReName", "city_re_name" }, { "countyReN", "county_re_n" },
					{ "provinceSt", "province_st" }, { "provinceRe", "province_re" } };
			for (String[] k : keys) {
				v.put(k[0], c.get(k[1]));
			}
			for (String k : new String[] { "consigner", "phoneCon", "custCon", "recipients", "phoneRe", "custRe" }) {
				v.put(k, detail.get(k));
			}
			Map<String, Object> goods = map("seq", "1");
			goods.put("carNo", cars.get(i));
			goods.put("s2", at(req, "s2s", i));
			goods.put("s3", at(req, "s3s", i));
			goods.put("s4", at(req, "s4s", i));
			v.put("goodsDetail", new ArrayList<>(Arrays.asList(goods)));
			StandinServer.data().list("dvrs").add(v);
			Map<String, Object> dispatched = map("dvr_id", id);
			dispatched.put("dvr_no", v.get("dvrNo"));
			dispatched.put("s11", cars.get(i));
			dispatched.put("s12", goods.get("s2"));
			dispatched.put("s13", goods.get("s4"));
			dispatched.put("s20", DVR_STATES.get("1"));
			if (c.get("peisongmodellist") instanceof List) {
				((List<Object>) c.get("peisongmodellist")).add(dispatched);
			}
			if (!text(c, "weight_left").isEmpty()) {
				c.put("weight_left", new BigDecimal(text(c, "weight_left")).subtract(new BigDecimal(at(req, "weights", i)))
						.stripTrailingZeros().toPlainString());
			}
		}
		return new LinkedHashMap<>();
	}

	private static String at(StandinServer.Req req, String key, int i) {
		Object list = req.json.get(key);
		return list instanceof List && i < ((List<?>) list).size() ? String.valueOf(((List<?>) list).get(i)) : "";
	}

	static Object cancelDvrs(StandinServer.Req req) throws StandinServer.Fail {
		List<Map<String, Object>> dvrs = new ArrayList<>();
		for (String id : String.valueOf(req.param("ids")).split(",")) {
			Map<String, Object> v = own("dvrs", "dvr_id", id, req.param("tstc_ind"), cust(req));
			if (!Arrays.asList("1", "3").contains(text(v, "status"))) {
				throw new StandinServer.Fail("派车单" + v.get("dvrNo") + "已不能取消");
			}
			dvrs.add(v);
		}
		for (Map<String, Object> v : dvrs) {
			v.put("status", "-2");
		}
		return new LinkedHashMap<>();
	}

	/** The carrier edits the planned weight, starts (3 to 9) or finishes (9 to 12) the transport. */
	static Object editDvr(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> v = own("dvrs", "dvr_id", req.param("dvr_id"), "2", cust(req));
		String oper = String.valueOf(req.param("oper"));
		String status = text(v, "status");
		Map<String, Object> goods = goodsDetail(v);
		if (oper.equals("start") && status.equals("3")) {
			v.put("status", "9");
			v.put("ladeReal", String.valueOf(System.currentTimeMillis()));
			goods.put("s11", req.param("weight_real"));
		} else if (oper.equals("finish") && status.equals("9")) {
			v.put("status", "12");
			v.put("giveReal", String.valueOf(System.currentTimeMillis()));
			goods.put("s12", req.param("weight_real"));
		} else if (oper.equals("edit") && Arrays.asList("1", "3").contains(status)) {
			v.put("weight", req.param("weight"));
		} else {
			throw new StandinServer.Fail("派车单状态已变更");
		}
		return new LinkedHashMap<>();
	}

	/** arrive: the shipper accepts the goods (12 to 99); balance_suffpay: the shipper pays the freight (1 to 3). */
	static Object payOrConfirm(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> v = own("dvrs", "dvr_id", req.param("dvr_id"), "1", cust);
		String status = text(v, "status");
		if ("arrive".equals(req.param("oper_type")) && status.equals("12")) {
			goodsDetail(v).put("s13", req.param("weight_real"));
			v.put("status", "99");
		} else if ("balance_suffpay".equals(req.param("oper_type")) && status.equals("1")) {
			pay(req, cust, dvrDue(v), false, "dvr", v.get("dvr_id"));
			v.put("status", "3");
		} else {
			throw new StandinServer.Fail("派车单状态已变更");
		}
		return new LinkedHashMap<>();
	}

	static Object dvrPayInfo(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> v = own("dvrs", "dvr_id", req.param("dvr_id"), req.param("tstc_ind"), cust);
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("dvr_id", v.get("dvr_id"));
		out.put("dvr_no", v.get("dvrNo"));
		out.put("logis_name", v.get("logisName"));
		out.put("pay_type", v.get("paytype"));
		out.put("province_stn", v.get("provinceStN"));
		out.put("city_stname", v.get("cityStName"));
		out.put("county_stn", v.get("countyStN"));
		out.put("province_ren", v.get("provinceReN"));
		out.put("city_rename", v.get("cityReName"));
		out.put("county_ren", v.get("countyReN"));
		out.put("goods_name", v.get("goodsName"));
		out.put("weight_unit_value", v.get("weight_unit_value"));
		out.put("t_weight", v.get("weight"));
		out.put("t_weight_real", goodsDetail(v).get("s13"));
		out.put("num2", v.get("num2"));
		out.put("freightage", v.get("freightage"));
		out.put("prepay_done", v.get("prepay_done"));
		out.put("avlb_fund", account(cust).get("avlb_fund"));
		out.put("need_freeze", dvrDue(v));
		return out;
	}

	static Object batchPayInfo(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		List<Object> rows = new ArrayList<>();
		long freightage = 0;
		long prepay = 0;
		long due = 0;
		for (Map<String, Object> v : batch(req, cust)) {
			Map<String, Object> row = map("dvrId", v.get("dvr_id"));
			row.put("dvrNo", v.get("dvrNo"));
			row.put("freightage", v.get("freightage"));
			row.put("prepay", v.get("prepay_done"));
			row.put("n5", v.get("n12"));
			row.put("s20", yuan(dvrDue(v)));
			rows.add(row);
			freightage += fen(v, "freightage");
			prepay += fen(v, "prepay_done");
			due += dvrDue(v);
		}
		Map<String, Object> out = map("detailDtoModelList", rows);
		Map<String, Object> account = account(cust);
		out.put("avlb_fund", account.get("avlb_fund"));
		out.put("freeze", yuan(due));
		out.put("dvr_frz", yuan(due));
		out.put("dvr_down", yuan(freightage));
		out.put("dvrIds", req.param("dvrIds"));
		out.put("n12", req.param("n12"));
		out.put("t_freightage", yuan(freightage));
		out.put("t_prepay", yuan(prepay));
		return out;
	}

	static Object batchPay(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		List<Map<String, Object>> dvrs = batch(req, cust);
		long due = 0;
		for (Map<String, Object> v : dvrs) {
			if (!text(v, "status").equals("1")) {
				throw new StandinServer.Fail("派车单" + v.get("dvrNo") + "已不能支付");
			}
			due += dvrDue(v);
		}
		pay(req, cust, due, false, "dvr", req.param("dvrIds"));
		for (Map<String, Object> v : dvrs) {
			v.put("status", "3");
		}
		return new LinkedHashMap<>();
	}

	private static List<Map<String, Object>> batch(StandinServer.Req req, String cust) throws StandinServer.Fail {
		List<Map<String, Object>> dvrs = new ArrayList<>();
		for (String id : String.valueOf(req.param("dvrIds")).split(",")) {
			dvrs.add(own("dvrs", "dvr_id", id, "1", cust));
		}
		return dvrs;
	}

	/** What the shipper still pays for a dispatch order: the freight less the prepay paid. */
	private static long dvrDue(Map<String, Object> v) {
		return fen(v, "freightage") - fen(v, "prepay_done");
	}

	private static Map<String, Object> goodsDetail(Map<String, Object> v) {
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> goods = (List<Map<String, Object>>) v.get("goodsDetail");
		return goods.get(goods.size() - 1);
	}

	// ---- tracking nodes

	static Object nodes(StandinServer.Req req) throws StandinServer.Fail {
		cust(req);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> n : StandinServer.data().list("dvr_nodes")) {
			if (req.rest.equals(text(n, "dvr_id"))) {
				rows.add(n);
			}
		}
		rows.sort((a, b) -> text(a, "s2").compareTo(text(b, "s2")));
		return map("resultlist", rows);
	}

	/**
	 * The carrier saves the nodes of a dispatch order in transport: the rows sent are its nodes,
	 * a sch_id of -1 being a new one; a node no longer sent is deleted.
	 */
	@SuppressWarnings("unchecked")
	static Object saveNodes(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> account = (Map<String, Object>) req.session().get("account");
		Map<String, Object> v = own("dvrs", "dvr_id", req.param("dvrId"), "2", text(account, "cust_no"));
		if (!text(v, "status").equals("9")) {
			throw new StandinServer.Fail("派车单不在运输中，不能添加跟踪节点");
		}
		List<Map<String, Object>> sent = StandinServer.GSON.fromJson(req.param("nodesJson"), List.class);
		List<Map<String, Object>> all = StandinServer.data().list("dvr_nodes");
		List<Map<String, Object>> kept = new ArrayList<>();
		for (Map<String, Object> s : sent) {
			Map<String, Object> n = "-1".equals(text(s, "sch_id")) ? null : StandinServer.data().find("dvr_nodes", "schId", s.get("sch_id"));
			if (n == null) {
				n = map("schId", "N" + System.nanoTime());
				n.put("dvr_id", v.get("dvr_id"));
				n.put("operName", account.get("emp_name"));
				n.put("operDate", String.valueOf(System.currentTimeMillis()));
				all.add(n);
			}
			for (String k : new String[] { "s2", "remark", "n4", "n5", "n6", "n1", "s1", "s4", "s5", "s6" }) {
				n.put(k, s.get(k));
			}
			n.put("uppN", s.get("upp_n"));
			kept.add(n);
		}
		all.removeIf(n -> v.get("dvr_id").equals(n.get("dvr_id")) && !kept.contains(n));
		return new LinkedHashMap<>();
	}

	// ---- contract payment

	/** What the shipper pays for a contract awaiting it: the prepay share (num3, in thousandths of a percent) of the freight, in yuan. */
	static Object contractPayData(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> c = own("contracts", "contract_id", req.rest, "1", cust);
		Map<String, Object> out = map("contractNo", c.get("contract_no"));
		Map<String, Object> carrier = StandinServer.data().find("customers", "cust_no", c.get("carry_no"));
		out.put("otherName", carrier == null ? c.get("carry_no") : carrier.get("cust_name"));
		String[][] keys = { { "provinceStN", "province_st_n" }, { "cityStName", "city_st_name" }, { "countyStN", "county_st_n" },
				{ "provinceReN", "province_re_n" }, { "cityReName", "city_re_name" }, { "countyReN", "county_re_n" },
				{ "goodsName", "goods_name" }, { "weight_unit_value", "weight_unit_value" }, { "weight", "weight" } };
		for (String[] k : keys) {
			out.put(k[0], c.get(k[1]));
		}
		out.put("num2", yuan(fen(c, "num2")));
		out.put("freightage_real_detail", yuan(fen(c, "freightage")));
		out.put("prepay_detail", yuan(contractDue(c)));
		out.put("total", yuan(contractDue(c)));
		out.put("avlb_fund", account(cust).get("avlb_fund"));
		return out;
	}

	/** The shipper pays the prepay of a contract awaiting it (1), which then goes into transport (80). */
	static Object payContract(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> c = own("contracts", "contract_id", req.param("contractId"), "1", cust);
		if (!text(c, "status").equals("1")) {
			throw new StandinServer.Fail("合同不在待支付状态");
		}
		pay(req, cust, contractDue(c), false, "contract", c.get("contract_id"));
		c.put("status", "80");
		return new LinkedHashMap<>();
	}

	@SuppressWarnings("unchecked")
	private static long contractDue(Map<String, Object> c) {
		Map<String, Object> detail = c.get("detail") instanceof Map ? (Map<String, Object>) c.get("detail") : c;
		return Math.round(fen(c, "freightage") * fen(detail, "num3") / 100000.0);
	}

	// ---- invoices

	/**
	 * The carrier issues the invoice of a contract awaiting it (20 to 25): through the platform
	 * with the invoice's details (they join the contract's invoices, the last one showing), or by
	 * itself with only the invoice number (the contract detail's invoiceNo).
	 */
	@SuppressWarnings("unchecked")
	static Object makeTicket(StandinServer.Req req) throws StandinServer.Fail {
		String id = req.param("contractId") != null ? req.param("contractId") : req.param("contract_id");
		Map<String, Object> c = own("contracts", "contract_id", id, "2", cust(req));
		if (!text(c, "status").equals("20")) {
			throw new StandinServer.Fail("合同不在待开票状态");
		}
		Map<String, Object> detail = c.get("detail") instanceof Map ? (Map<String, Object>) c.get("detail") : c;
		if (req.param("invoice_no") != null) {
			detail.put("invoiceNo", req.param("invoice_no"));
		} else {
			Map<String, Object> invoice = new LinkedHashMap<>(req.json);
			invoice.remove("contractId");
			if (!(c.get("invoice") instanceof List)) {
				c.put("invoice", new ArrayList<>());
			}
			((List<Object>) c.get("invoice")).add(invoice);
			detail.put("invoiceNo", req.param("invoiceNo"));
		}
		c.put("status", "25");
		return new LinkedHashMap<>();
	}

	// ---- settlement statements

	static Object settlements(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		String payer = req.param("is_payer");
		Object wanted = req.json.get("status");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> s : StandinServer.data().list("settlements")) {
			boolean status = !(wanted instanceof List) || ((List<?>) wanted).isEmpty()
					|| ((List<?>) wanted).toString().contains(text(s, "status"));
			if (cust.equals(text(s, "1".equals(payer) ? "payer_cust_no" : "payee_cust_no")) && status
					&& contains(req, s, "settlement_no", "settlement_no") && contains(req, s, "contract_no", "contract_no")
					&& contains(req, s, "cust_name", "1".equals(payer) ? "payee_cust_name" : "payer_cust_name")
					&& within(req, s, "create_time") && within(req, s, "pay_deadline")) {
				rows.add(settlementView(s));
			}
		}
		return Data.page(req, rows);
	}

	static Object settlement(StandinServer.Req req) throws StandinServer.Fail {
		String[] idSide = pathPair(req);
		return settlementView(ownSettlement(idSide[0], idSide[1], cust(req)));
	}

	static Object settlementPayDetail(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> out = settlementView(ownSettlement(req.rest, "1", cust));
		out.put("cust_name", out.get("payee_cust_name"));
		out.put("avlb_fund", account(cust).get("avlb_fund"));
		return out;
	}

	/** The payer pays the cash still due (to 4, 已完成). */
	static Object paySettlement(StandinServer.Req req) throws StandinServer.Fail {
		String cust = cust(req);
		Map<String, Object> s = ownSettlement(req.param("id"), "1", cust);
		if (!Arrays.asList("1", "3").contains(text(s, "status"))) {
			throw new StandinServer.Fail("结算单不在待支付状态");
		}
		long due = fen(s, "cash_real") - fen(s, "cash_paid");
		pay(req, cust, due, false, "settlement", s.get("id"));
		s.put("cash_paid", fen(s, "cash_real"));
		s.put("status", "4");
		return new LinkedHashMap<>();
	}

	/** The payee confirms that the cash due came in (to 4, 已完成). */
	static Object checkPay(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> s = ownSettlement(req.rest, "2", cust(req));
		if (text(s, "status").equals("4")) {
			throw new StandinServer.Fail("结算单已完成");
		}
		s.put("cash_paid", fen(s, "cash_real"));
		s.put("status", "4");
		return new LinkedHashMap<>();
	}

	static Object settlementInvoices(StandinServer.Req req) throws StandinServer.Fail {
		cust(req);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> i : StandinServer.data().list("settlement_invoices")) {
			if (req.rest.equals(text(i, "settlement_id"))) {
				rows.add(i);
			}
		}
		return map("resultlist", rows);
	}

	/** The payer records an invoice it received; the amount comes in yuan and is kept in fen. */
	static Object addInvoice(StandinServer.Req req) throws StandinServer.Fail {
		Map<String, Object> s = ownSettlement(req.param("settlement_id"), "1", cust(req));
		Map<String, Object> i = map("settlement_id", s.get("id"));
		i.put("invoice_type", req.param("invoice_type"));
		i.put("invoice_amount", Math.round(Double.parseDouble(req.param("invoice_amount")) * 100));
		i.put("tax_rate", req.param("tax_rate"));
		i.put("received_invoice_time", req.param("received_invoice_time"));
		i.put("d1", req.param("d1"));
		StandinServer.data().list("settlement_invoices").add(i);
		return new LinkedHashMap<>();
	}

	private static Map<String, Object> ownSettlement(String id, String payer, String cust) throws StandinServer.Fail {
		Map<String, Object> s = StandinServer.data().find("settlements", "id", id);
		if (s == null || !cust.equals(text(s, "1".equals(payer) ? "payer_cust_no" : "payee_cust_no"))) {
			throw new StandinServer.Fail("结算单不存在");
		}
		return s;
	}

	/** The statement as the app reads it: its fields, the amounts in yuan as *_v, the state's name. */
	private static Map<String, Object> settlementView(Map<String, Object> s) {
		Map<String, Object> out = new LinkedHashMap<>(s);
		long oilBalance = fen(s, "oil_card_money") - fen(s, "oil_card_money_paid");
		long cashBalance = fen(s, "cash_real") - fen(s, "cash_paid");
		for (String k : new String[] { "freightage_real", "oil_card_money", "oil_card_money_paid", "cash", "cash_real",
				"cash_paid", "management_fee" }) {
			out.put(k + "_v", yuan(fen(s, k)));
		}
		out.put("cash_balance_v", yuan(cashBalance));
		out.put("oil_card_balance_v", yuan(oilBalance));
		out.put("need_pay_v", yuan(cashBalance));
		out.put("status_v", SETTLEMENT_STATES.get(text(s, "status")));
		return out;
	}

	// ---- shared

	/** Charges the member: pay captcha, pay password, then the funds (or the credit) it has. */
	static void pay(StandinServer.Req req, String cust, long amount, boolean credit, String kind, Object id)
			throws StandinServer.Fail {
		if (!Captcha.check(req.param("tid"), req.param("checkDigit"))) {
			throw new StandinServer.Fail("验证码错误");
		}
		Map<String, Object> account = account(cust);
		if (!text(account, "pay_password").equals(req.param("password"))) {
			throw new StandinServer.Fail("支付密码错误");
		}
		if ((credit ? fen(account, "credit_avlb") : fund(account)) < amount) {
			throw new StandinServer.Fail(credit ? "可用信用金不足" : "可用资金不足");
		}
		if (credit) {
			account.put("credit_avlb", String.valueOf(fen(account, "credit_avlb") - amount));
			account.put("credit_frz", String.valueOf(fen(account, "credit_frz") + amount));
		} else {
			account.put("avlb_fund", yuan(fund(account) - amount));
			account.put("frz_fund", yuan(Math.round(Double.parseDouble(text(account, "frz_fund")) * 100) + amount));
		}
		Map<String, Object> payment = map("kind", kind);
		payment.put("id", String.valueOf(id));
		payment.put("cust_no", cust);
		payment.put("amount", amount);
		payment.put("from", credit ? "credit_avlb" : "avlb_fund");
		payment.put("time", Data.now());
		StandinServer.data().list("payments").add(payment);
	}

	@SuppressWarnings("unchecked")
	private static String cust(StandinServer.Req req) throws StandinServer.Fail {
		return text((Map<String, Object>) req.session().get("account"), "cust_no");
	}

	private static Map<String, Object> account(String cust) throws StandinServer.Fail {
		Map<String, Object> a = StandinServer.data().find("member_accounts", "cust_no", cust);
		if (a == null) {
			throw new StandinServer.Fail("资金账户不存在");
		}
		return a;
	}

	/** The records of the list on the member's side: tstc_ind "1" the shipper's, "2" the carrier's. */
	private static List<Map<String, Object>> mine(String list, String side, String cust) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : StandinServer.data().list(list)) {
			if (cust.equals(text(r, "2".equals(side) ? "carry_no" : "client_no"))) {
				out.add(r);
			}
		}
		return out;
	}

	private static Map<String, Object> own(String list, String key, String id, String side, String cust) throws StandinServer.Fail {
		for (Map<String, Object> r : mine(list, side, cust)) {
			if (text(r, key).equals(id)) {
				return r;
			}
		}
		throw new StandinServer.Fail("记录不存在: " + id);
	}

	/** {a, b} of a path ending in a-b. */
	private static String[] pathPair(StandinServer.Req req) throws StandinServer.Fail {
		int dash = req.rest.lastIndexOf('-');
		if (dash < 0) {
			throw new StandinServer.Fail("参数错误");
		}
		return new String[] { req.rest.substring(0, dash), req.rest.substring(dash + 1) };
	}

	private static Map<String, Object> places(Map<String, Object> r) {
		Map<String, Object> row = map("province_st_n", r.get("provinceStN"));
		row.put("city_st_name", r.get("cityStName"));
		row.put("county_st_n", r.get("countyStN"));
		row.put("province_re_n", r.get("provinceReN"));
		row.put("city_re_name", r.get("cityReName"));
		row.put("county_re_n", r.get("countyReN"));
		return row;
	}

	private static boolean matches(StandinServer.Req req, Map<String, Object> r, String param, String key) {
		String want = req.param(param);
		return want == null || want.isEmpty() || want.equals(text(r, key));
	}

	private static boolean contains(StandinServer.Req req, Map<String, Object> r, String param, String key) {
		String want = req.param(param);
		return want == null || want.isEmpty() || text(r, key).contains(want);
	}

	/** The request's range key_st .. key_en ("2024-3-5 00:00:00"), either end left out, on the record's time in millis. */
	private static boolean within(StandinServer.Req req, Map<String, Object> r, String key) {
		String st = req.param(key + "_st"), en = req.param(key + "_en");
		long t = Long.parseLong(text(r, key));
		return (st == null || t >= Long.parseLong(Publishing.millis(st))) && (en == null || t <= Long.parseLong(Publishing.millis(en)));
	}

	private static String text(Map<String, Object> r, String key) {
		Object v = r.get(key);
		return v == null ? "" : v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
	}

	private static long fen(Map<String, Object> r, String key) {
		String v = text(r, key);
		return v.isEmpty() ? 0 : Math.round(Double.parseDouble(v));
	}

	/** The available funds of a member account (kept in yuan), in fen. */
	private static long fund(Map<String, Object> account) {
		return Math.round(Double.parseDouble(text(account, "avlb_fund")) * 100);
	}

	private static String yuan(long fen) {
		return String.format("%.2f", fen / 100.0);
	}

	private static Map<String, String> states(String... pairs) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put(pairs[i], pairs[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}
}
