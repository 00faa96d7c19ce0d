/*
 * Static helper; load sends one request per empty dictionary list, so calling it on every page
 * entry asks only for what is still missing. Replies go to host.handleUiData, where isReply
 * recognises them by tag. A list that stays empty is requested again on the next call.
 */
package com.miterel.driver.ui.center;

import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.ui.AsyncDataActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共字典：发布和管理页面的下拉框与标签读 BaseApplication 里的字典列表（发票类型、支付方式、货物类型、
 * 计量单位、时间单位、运输方式、运力类型、物品分类）。这些列表由 PUB（按 tab_name 存入）和
 * FOR_ECOMMERCE_MOBILE_GOODSCLASS 的回复填入，进入页面时把还没有的向服务器要一次。
 */
public final class PubDicts {

	/**
	 * Private constructor: the class has only static members and is never instantiated.
	 */
	private PubDicts() {
	}

	/** 发出还缺的字典请求，回复到 host 的 handleUiData；返回发出的个数 */
	public static int load(AsyncDataActivity host) {
		BaseApplication app = (BaseApplication) host.getApplication();
		// Two requests share tab_name tabf_metric_unit and differ only in link (dim_type=2 or 4),
		// so the PUB tag alone does not tell which list a reply is for.
		int sent = pub(host, app.getTakertList(), "tabf_trx_invoice_type", "")
				+ pub(host, app.getPriceList(), "tabf_pay_mode_logis", "")
				+ pub(host, app.getTypesList(), "tabf_goods_logis", "")
				+ pub(host, app.getDanspanList(), "tabf_metric_unit", "dim_type=2")
				+ pub(host, app.getTimespanList(), "tabf_metric_unit", "dim_type=4")
				+ pub(host, app.getYunspanList(), "tabf_logistics_mode", "")
				+ pub(host, app.getCarspanList(), "tabf_logis_resource_type", "");
		// Goods classes use their own request with no parameter map, counted like the PUB
		// requests.
		if (app.getGoodspanList().isEmpty()) {
			app.sendRequest(host, "FOR_ECOMMERCE_MOBILE_GOODSCLASS");
			sent++;
		}
		return sent;
	}

	/** 是否字典请求的回复（成功或失败） */
	static boolean isReply(Object tag) {
		return "PUB".equals(tag) || "FOR_ECOMMERCE_MOBILE_GOODSCLASS".equals(tag);
	}

	private static int pub(AsyncDataActivity host, List<Bill> have, String tabName, String link) {
		// A non-empty list counts as loaded; no request is sent for it.
		if (!have.isEmpty()) {
			return 0;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tab_name", tabName);
		map.put("domain_no", 2300);
		map.put("status", 1);
		map.put("link", link);
		((BaseApplication) host.getApplication()).sendRequest(host, "PUB", map);
		return 1;
	}
}
