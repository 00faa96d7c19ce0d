/*
 * Stand-in server (see StandinServer): the objections of the business centre, on a contract's
 * ticket (list ticket_objections, phase 4, raised by the shipper on a contract in 25, which goes
 * to 60 验票异议中) and on a dispatch order's arrival (list inspection_objections, phase 3, raised
 * on a dvr_id of a contract's peisongmodellist). The types come from objection_types (phase
 * "3"/"4"). Status: 1 待承运方处理 (the shipper raised it), 11 待托运方处理 (the carrier did),
 * 2 运达异议中 (raised again after a refusal), 5 托运方拒绝, 15 承运方拒绝, -1 已取消, 99 已完成.
 * The presenter cancels while it is open; the other side agrees or refuses; after a refusal the
 * presenter raises it again (reDiscuss) or settles it (save, 99). A settled ticket objection sends
 * its contract back to 20 for a new ticket; a cancelled one back to 25.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Objections {

	static final String TICKET = "/api/wljy/ticketObjectionManage/logistics/";
	static final String INSPECTION = "/api/wljy/inspectionObjectionManage/logistics/";

	static void register() {
		StandinServer.api(INSPECTION + "getObjectionType/", Objections::types);
		StandinServer.api(TICKET + "ticketObjectionApply", Objections::ticketApply);
		StandinServer.api("/api/wljy/DvrMng/submitobj", Objections::arrivalApply);
		for (String[] kind : new String[][]{{TICKET, "ticket_objections", "Ticket"}, {INSPECTION, "inspection_objections", "Inspection"}}) {
			String base = kind[0], list = kind[1], name = kind[2];
			StandinServer.api(base + "queryCancelContract", req -> query(req, list));
			StandinServer.api(base + "find" + name + "ObjectionDetail/", req -> detail(req, list));
			StandinServer.api(base + ("Ticket".equals(name) ? "cancelTicketObjection/" : "cancelInspectionObjectionByStr/"),
					req -> cancel(req, list));
			StandinServer.api(base + "agree" + name + "Objection/", req -> answer(req, list, true));
			StandinServer.api(base + "refuse" + name + "Objection/", req -> answer(req, list, false));
			StandinServer.api(base + "reDiscuss" + name + "Objection", req -> again(req, list, false));
			StandinServer.api(base + "save" + name + "Objection", req -> again(req, list, true));
		}
	}

	static List<Map<String, Object>> involved(String list, String cust) {
		return Contracts.involved(list, cust);
	}

	static Object types(StandinServer.Req req) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> t : StandinServer.data().list("objection_types")) {
			if (req.rest.equals(t.get("phase"))) {
				out.add(Contracts.map("key", t.get("key"), "value", t.get("value")));
			}
		}
		return Contracts.map("objectionType", out);
	}

	static String statusName(Object s) {
		switch (Contracts.str(s)) {
			case "1": return "待承运方处理";
			case "11": return "待托运方处理";
			case "2": return "运达异议中";
			case "5": return "托运方拒绝";
			case "15": return "承运方拒绝";
			case "-1": return "已取消";
			default: return "已完成";
		}
	}

	static Map<String, Object> add(String list, Map<String, Object> c, String presenter, String type, String desc, String remark, String phase) {
		List<Map<String, Object>> all = StandinServer.data().list(list);
		String id = String.valueOf(("4".equals(phase) ? 7000 : 8000) + all.size() + 1);
		Map<String, Object> o = Contracts.map("objectionid", id, "obj_no", ("4".equals(phase) ? "YP" : "YD") + id,
				"contract_id", c.get("contract_id"), "phase_id", phase, "presenter", presenter, "status", "1".equals(presenter) ? "1" : "11",
				"obj_type", type, "objDesc", desc, "remark", remark, "demur_date", String.valueOf(System.currentTimeMillis()), "treat_date", "");
		all.add(o);
		return o;
	}

	/** The shipper's objection to the ticket of a contract in 25. */
	static Object ticketApply(StandinServer.Req req) throws StandinServer.Fail {
		String cust = Contracts.cust(req);
		Map<String, Object> c = Contracts.contract(req.param("contractId"), cust);
		if (!"25".equals(c.get("status")) || !"1".equals(Contracts.side(c, cust)) || !"1".equals(req.param("buysell"))) {
			throw new StandinServer.Fail("当前合同不能提出异议");
		}
		if (Contracts.str(req.param("objType")).isEmpty() || Contracts.str(req.param("objDesc")).trim().isEmpty()) {
			throw new StandinServer.Fail("请填写异议类型和异议原因");
		}
		add("ticket_objections", c, "1", req.param("objType"), req.param("objDesc"), Contracts.str(req.param("remark")), "4");
		c.put("status", "60");
		return Contracts.ok();
	}

	/** An objection to the arrival of a dispatch order of a contract in transport. */
	@SuppressWarnings("unchecked")
	static Object arrivalApply(StandinServer.Req req) throws StandinServer.Fail {
		String cust = Contracts.cust(req);
		for (Map<String, Object> c : StandinServer.data().list("contracts")) {
			for (Map<String, Object> d : (List<Map<String, Object>>) c.get("peisongmodellist")) {
				if (Contracts.str(d.get("dvr_id")).equals(req.param("dvr_id")) && Contracts.side(c, cust) != null) {
					if (Contracts.str(req.param("obj_type")).isEmpty() || Contracts.str(req.param("obj_desc")).trim().isEmpty()) {
						throw new StandinServer.Fail("请填写异议类型和异议描述");
					}
					Map<String, Object> o = add("inspection_objections", c, Contracts.side(c, cust), req.param("obj_type"),
							req.param("obj_desc"), Contracts.str(req.param("remark")), "3");
					o.put("dvr_id", d.get("dvr_id"));
					o.put("dvr_no", d.get("dvr_no"));
					return Contracts.ok();
				}
			}
		}
		throw new StandinServer.Fail("派车单不存在");
	}

	static Object query(StandinServer.Req req, String list) throws StandinServer.Fail {
		String cust = Contracts.cust(req);
		String t = req.param("buyorsell");
		String status = Contracts.str(req.param("status"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> o : involved(list, cust)) {
			Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", o.get("contract_id"));
			if (t.equals(Contracts.side(c, cust)) && (status.isEmpty() || status.equals(o.get("status")))) {
				Map<String, Object> r = new LinkedHashMap<>(o);
				r.put("contract_no", c.get("contract_no"));
				r.put("subs_no", c.get("contract_no"));
				r.put("buyer_name", Contracts.customerName(c.get("client_no")));
				r.put("seller_name", Contracts.customerName(c.get("carry_no")));
				r.put("status_value", statusName(o.get("status")));
				rows.add(r);
			}
		}
		rows = Data.like(req, Data.match(req, rows, "obj_type"), "obj_no", "subs_no", "buyer_name", "seller_name");
		return Data.page(req, rows);
	}

	/** The objection whose id is one of the path's parts, which the member must be a party of. */
	static Map<String, Object> objection(StandinServer.Req req, String list, String cust) throws StandinServer.Fail {
		Map<String, Object> o = null;
		for (String part : Contracts.parts(req)) {
			o = o != null ? o : StandinServer.data().find(list, "objectionid", part);
		}
		if (o == null) {
			throw new StandinServer.Fail("异议不存在");
		}
		Contracts.contract(o.get("contract_id"), cust);
		return o;
	}

	static Object detail(StandinServer.Req req, String list) throws StandinServer.Fail {
		Map<String, Object> o = objection(req, list, Contracts.cust(req));
		Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", o.get("contract_id"));
		Map<String, Object> type = StandinServer.data().find("objection_types", "key", o.get("obj_type"));
		Map<String, Object> d = Contracts.map("objNo", o.get("obj_no"), "objType", o.get("obj_type"), "obj_type", o.get("obj_type"),
				"sellerName", Contracts.customerName(c.get("carry_no")), "operName", Contracts.str(o.get("oper_name")),
				"presenter", o.get("presenter"), "demurDate", o.get("demur_date"), "treatDate", o.get("treat_date"),
				"objDesc", o.get("objDesc"), "remark", o.get("remark"), "objId", o.get("presenter"), "fee3", "0", "objRt", "", "treatDir", "");
		return Contracts.map("status_yy", o.get("status"), "status_value", Contracts.STATUS.get(Contracts.str(c.get("status"))),
				"status_yy_value", statusName(o.get("status")), "create_date", c.get("create_date"), "contract_no", c.get("contract_no"),
				"dvr_no", Contracts.str(o.get("dvr_no")), "objectionType_value", type == null ? "" : type.get("value"),
				"treat_idea_value", statusName(o.get("status")), "deposit_buy", c.get("carrybail"), "deposit_sell", c.get("carrybail"),
				"objectionDetailDtoModel", d, "objectionResult", new ArrayList<>());
	}

	/** The presenter cancels open objections of the ids (comma-joined); a ticket's contract goes back to 25. */
	static Object cancel(StandinServer.Req req, String list) throws StandinServer.Fail {
		String cust = Contracts.cust(req);
		String ids = req.rest.substring(0, req.rest.lastIndexOf('-'));
		for (String id : ids.split(",")) {
			Map<String, Object> o = StandinServer.data().find(list, "objectionid", id);
			Map<String, Object> c = o == null ? null : Contracts.contract(o.get("contract_id"), cust);
			if (c == null || !Contracts.str(o.get("presenter")).equals(Contracts.side(c, cust)) || !Contracts.in(o.get("status"), "1", "11", "2", "5", "15")) {
				throw new StandinServer.Fail("异议不能取消");
			}
			o.put("status", "-1");
			if ("4".equals(o.get("phase_id"))) {
				c.put("status", "25");
			}
		}
		return Contracts.ok();
	}

	/** The other side agrees (99) or refuses (5 by the shipper, 15 by the carrier) an open objection. */
	static Object answer(StandinServer.Req req, String list, boolean agree) throws StandinServer.Fail {
		String cust = Contracts.cust(req);
		Map<String, Object> o = objection(req, list, cust);
		Map<String, Object> c = StandinServer.data().find("contracts", "contract_id", o.get("contract_id"));
		String t = Contracts.side(c, cust);
		if (t.equals(o.get("presenter")) || !Contracts.in(o.get("status"), "1", "11", "2")) {
			throw new StandinServer.Fail("当前异议不能处理");
		}
		settle(o, c, agree ? "99" : "1".equals(t) ? "5" : "15");
		return Contracts.ok();
	}

	/** After a refusal the presenter raises it again {objectionId, objDesc, remark} or settles it (save: 99). */
	static Object again(StandinServer.Req req, String list, boolean save) throws StandinServer.Fail {
		String cust = Contracts.cust(req);
		Map<String, Object> o = StandinServer.data().find(list, "objectionid", req.param("objectionId"));
		Map<String, Object> c = o == null ? null : Contracts.contract(o.get("contract_id"), cust);
		if (c == null || !Contracts.str(o.get("presenter")).equals(Contracts.side(c, cust)) || !Contracts.in(o.get("status"), "5", "15")) {
			throw new StandinServer.Fail("当前异议不能处理");
		}
		if (save) {
			settle(o, c, "99");
		} else {
			o.put("status", "2");
			o.put("objDesc", Contracts.str(req.param("objDesc")).isEmpty() ? o.get("objDesc") : req.param("objDesc"));
			o.put("remark", Contracts.str(req.param("remark")));
		}
		return Contracts.ok();
	}

	static void settle(Map<String, Object> o, Map<String, Object> c, String status) {
		o.put("status", status);
		o.put("treat_date", String.valueOf(System.currentTimeMillis()));
		if ("99".equals(status) && "4".equals(o.get("phase_id"))) {
			c.put("status", "20");
		}
	}
}
