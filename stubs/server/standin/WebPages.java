/*
 * Stand-in server (see StandinServer): a plain stand-in of the server's web pages, the backend's own
 * web application that the app opens in mylib/ui/WebViewActivity, which is not rebuilt here. Each path
 * answers a plain page that names it (its title). Where the app's bridge (LYHS) offers the page's way
 * back, a button calls it with what the user typed: toLastPage(account, password) from the
 * find-password page (/xh_weixin/, whose route #/page/mine/findpwd stays in the app), toSourcePage()
 * after publishing goods, and launchLogin() from a page that is opened with no open session (neither
 * the FSID cookie that the login sets nor a sessionid in the query).
 */
package standin;

import java.nio.charset.StandardCharsets;

final class WebPages {

	private static final String FIND_PASSWORD = "/xh_weixin/";
	private static final String PUBLISH_GOODS = "/gzql/logistics/h5/businesscenter/order_goods/show_publish_order_goods.shtml";
	private static final String[][] PAGES = {
			{FIND_PASSWORD, "找回密码"},
			{PUBLISH_GOODS, "发布货源"},
			{"/gzql/logistics/h5/businesscenter/vehicle_attention/show_vehicle_attention.shtml", "车辆关注"},
			{"/gzql/logistics/h5/dvr/create_trx_dvr.shtml", "新建派车单"},
			{"/gzql/logistics/dvr/show_phone_dvr.shtml", "扫描二维码"},
			{"/forecom/zcmth5/bank/bankinfo/show.shtml", "银行卡管理"},
			{"/forecom/h5/bank/accountinfo/show.shtml", "银行开通"},
			{"/forecom/h5/fund/easy_pay_bank_show.shtml", "网关支付快捷充值"},
			{"/forecom/h5/bank/add_company_bank_information.shtml", "网关添加提现账户（对公）"},
			{"/forecom/h5/bank/add_person_bank_information.shtml", "网关添加提现账户（对私）"},
			{"/forecom/h5/fund/fundinApplyShow_new.shtml", "充值"},
			{"/forecom/h5/fund/fundoutApplyShow.shtml", "提现"},
			{"/forecom/h5/fund/gathering_show.shtml", "回单"},
			{"/forecom/h5/customer/company_information/show.shtml", "单位客户信息"},
			{"/forecom/h5/customer/person_information/show.shtml", "个人客户信息"},
			{"/gzql/logistics/h5/driver/realname_identify/show_realname_identify.shtml", "实名认证"},
			{"/gzql/logistics/h5/driver/driver_desire/show_driver_desire.shtml", "运输意愿"}};

	static void register() {
		for (String[] page : PAGES) {
			StandinServer.path(page[0], req -> page(req, page[1]));
		}
	}

	static Object page(StandinServer.Req req, String title) {
		String body = "";
		if (req.path.equals(FIND_PASSWORD)) {
			body = "<p>账号 <input id=\"account\"></p><p>新密码 <input id=\"password\" type=\"password\"></p>"
					+ "<button onclick=\"LYHS.toLastPage(document.getElementById('account').value,"
					+ " document.getElementById('password').value)\">确定</button>";
		} else if (!signedIn(req)) {
			body = "<p>请先登录</p><button onclick=\"LYHS.launchLogin()\">登录</button>";
		} else if (req.path.equals(PUBLISH_GOODS)) {
			body = "<button onclick=\"LYHS.toSourcePage()\">发布</button>";
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
		return new StandinServer.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** Whether the request carries an open session: the FSID cookie or the query's sessionid. */
	private static boolean signedIn(StandinServer.Req req) {
		for (String id : req.cookies("FSID")) {
			if (StandinServer.data().sessions.containsKey(id)) {
				return true;
			}
		}
		String id = req.param("sessionid");
		return id != null && StandinServer.data().sessions.containsKey(id);
	}
}
