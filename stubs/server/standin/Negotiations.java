/*
 * Stand-in server (see StandinServer): the member's negotiations (洽谈管理, list discusses).
 * - discussMng/queryDiscuss {tstc_ind, status, goods_name, start, limit, sort, dir}: the
 *   negotiations of the member's side (tstc_ind 1 shipper, 2 carrier), of one status or all (""),
 *   in the list keys that the app reads. Their counts by status are getstatuscount's busi_type 7.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Negotiations {

	static void register() {
		StandinServer.api(Contracts.DISCUSS + "queryDiscuss", Negotiations::query);
	}

	static Object query(StandinServer.Req req) throws StandinServer.Fail {
		String status = req.param("status");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> d : Contracts.mine("discusses", req.param("tstc_ind"), Contracts.cust(req))) {
			if (status == null || status.isEmpty() || status.equals(String.valueOf(d.get("status")))) {
				rows.add(Contracts.map("discussid", d.get("discussid"), "goods_name", d.get("goodsName"),
						"goods_logis_name", d.get("goodsClassValue"), "province_st_n", d.get("provinceStN"),
						"city_st_name", d.get("cityStName"), "county_st_n", d.get("countyStN"),
						"province_re_n", d.get("provinceReN"), "city_re_name", d.get("cityReName"),
						"county_re_n", d.get("countyReN"), "weight", d.get("weight"),
						"weight_unit_value", d.get("weightUnitValue"), "num2", d.get("num2"),
						"status", d.get("status"), "status_value", Contracts.discussStatus(d.get("status"))));
			}
		}
		return Data.page(req, Data.like(req, rows, "goods_name"));
	}
}
