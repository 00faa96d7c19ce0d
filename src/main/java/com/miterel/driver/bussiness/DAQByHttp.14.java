package com.miterel.driver.bussiness;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.entity.Pushlish;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.entity.InvoiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class DAQByHttp {
	/**
	 * Must be assigned before getQueryAuction, getQueryOrderTransit or getAuctionDetailLog is
	 * called, because nothing in this class sets it. If it is null, the success branch throws a
	 * NullPointerException. The catch-all then turns that into the generic "数据解析异常" error, which
	 * hides the real cause.
	 */
	public BaseApplication globalProcessor;

	/**
	 * 增加物流订单信息
	 * 
	 * @param requestParam
	 * @return 新订单的 order_id 与 order_no
	 */
	public Pushlish putSaveOrderTransit(Map<String, Object> requestParam)
			throws AppException {
		// Sends the map as a JSON object body. On success, returns a Pushlish holding only
		// order_id and order_no, both read from the top level of the response.
		JSONObject jsonObject = new JSONObject(requestParam);
		String jsonParam = jsonObject.toString();
		// Created before the request but returned only on success; every failure path throws
		// instead.
		Pushlish pAuctionReturn = new Pushlish();
		// The full request body is logged before the call is made.
		TRTSLog.e(jsonParam);
		try {

			// Called inside the try, so whatever it throws passes through the same two handlers as
			// the request itself.
			isNetConnect();

			String strResult = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/publish/saveOrderTransit", jsonParam);
			JSONObject resultObject = JsonUtils.getJsonObject(strResult);
			String status = JsonUtils.getJsonValueToKey(resultObject,
					"ret_status");
			// The constant is on the left so that a null status counts as a failure instead of
			// throwing.
			if ("success".equals(status)) {
				// Both values are read from the response's top level, not from a nested object.
				pAuctionReturn.order_id = JsonUtils.getJsonValueToKey(
						resultObject, "order_id");
				pAuctionReturn.order_no = JsonUtils.getJsonValueToKey(
						resultObject, "order_no");
				return pAuctionReturn;
			} else if ("error".equals(status)) {
				// Concatenating with "" always yields a String. If the lookup returns null, the
				// message reads "null". The "error" branch and the unknown-status branch behave
				// the same way.
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(resultObject, "rpc_msg"));
			} else {
				// 其他返回状态同样以rpc_msg作为错误信息
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(resultObject, "rpc_msg"));
			}
		} catch (AppException e) {
			// Server-reported errors are rethrown unchanged. This handler has to stay ahead of the
			// catch-all, or the rpc_msg text would be replaced by the generic message.
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			// Everything else ends here and surfaces as the same "数据解析异常" message: network
			// failures, unparsable responses and any other runtime failure. The original exception
			// is only printed, not attached to the new one.
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

	}

	/**
	 * 	查询竞标列表
	 * 
	 * @param requestParam
	 * @return
	 */
	public List<Goods> getQueryAuction(Map<String, Object> requestParam) throws AppException {
		// Posts the query map as JSON and turns each "resultlist" entry into a Goods, copying
		// every field as the string JsonUtils returns. Also records rows_count on globalProcessor.
		JSONObject jsonObject = new JSONObject(requestParam);
		String jsonParam = jsonObject.toString();
		TRTSLog.e(jsonParam);
		List<Goods> goodsList = new ArrayList<Goods>();
		try {

			isNetConnect();

			// The action name is appended with no separator of its own, so any slash must come
			// from MASTERRATION. putSaveOrderTransit instead joins SERVICE_URL to a path that
			// starts with "/".
			String strResult = HttpsUtils.post(Constants.MASTERRATION
					+ "queryAuction", jsonParam);
			JSONObject resultObject = JsonUtils.getJsonObject(strResult);
			String status = JsonUtils.getJsonValueToKey(resultObject,
					"ret_status");
			if ("success".equals(status)) {
				// The row count is written to shared application state before the list is parsed.
				// If "resultlist" is missing or malformed, the caller gets an exception while
				// total_rows_count already holds the new value. A missing or non-numeric
				// rows_count makes parseInt throw, which also ends up as the generic parse error.
				globalProcessor.total_rows_count = Integer
						.parseInt(JsonUtils.getJsonValueToKey(resultObject,
								"rows_count"));
				// getJSONArray throws when "resultlist" is missing or is not an array, which fails
				// the whole call. An empty array yields an empty list. Each element must be an
				// object, or getJSONObject fails the call too.
				JSONArray goodsJsonArr = resultObject.getJSONArray(
						"resultlist");
				// Rows are added in the order the server sends them.
				for (int i = 0; i < goodsJsonArr.length(); i++) {
					JSONObject goodsJsonObj = goodsJsonArr.getJSONObject(i);
					Goods goods = new Goods();
					goods.order_id = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "order_id");
					goods.order_no = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "order_no");
					goods.goods_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "goods_name");
					goods.province_st_n = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "province_st_n");
					goods.city_st_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "city_st_name");
					goods.county_st_n = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "county_st_n");
					goods.addr_st = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "addr_st");
					goods.province_re_n = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "province_re_n");
					goods.city_re_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "city_re_name");
					goods.addr_re = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "addr_re");
					goods.county_re_n = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "county_re_n");
					goods.weight = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "weight");
					goods.weight_unit = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "weight_unit");
					goods.weight_unit_value = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "weight_unit_value");
					goods.status = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "status");
					goods.status_value = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "status_value");
					goods.goods_type = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "goods_type");
					goods.goods_type_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "goods_type_name");
					goods.weight_left = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "weight_left");
					goods.num2 = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "num2");
					goods.client_id = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "client_id");
					goods.client_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "client_name");
					goods.trade_type = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "trade_type");
					goods.trade_type_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "trade_type_name");
					goods.cr_num2 = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "cr_num2");
					goods.cr_image = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "cr_image");
					goods.inte_all = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "inte_all");
					goods.deal_price = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "deal_price");
					goodsList.add(goods);
				}
				return goodsList;
			} else if ("error".equals(status)) {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(resultObject, "rpc_msg"));
			} else {
				// 其他返回状态同样以rpc_msg作为错误信息
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(resultObject, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			// A missing "resultlist", a non-object element, a failed parseInt or a null
			// globalProcessor all land here as the generic parse error.
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

	}

	/**
	 * 	查询竞标详情
	 * 
	 * @param goodsId
	 * @return
	 */
	public GoodsDetailInfo getAuctionDetailLog(String goodsId) throws AppException {

		// This request has no body. Apart from the nested "invoice" object, every field is read
		// from the top level of the response.
		String jsonParam = "";
		TRTSLog.e(jsonParam);
		GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
		try {

			isNetConnect();

			// The id is appended to the path without encoding, and the body is empty. A null
			// goodsId becomes the literal text "null" in the URL.
			String strResult = HttpsUtils.post(Constants.MASTERRATION
					+ "getAuctionDetail/" + goodsId, "");
			JSONObject resultObject = JsonUtils.getJsonObject(strResult);
			String status = JsonUtils.getJsonValueToKey(resultObject,
					"ret_status");
			if ("success".equals(status)) {

				// optJSONObject returns null instead of throwing when "invoice" is absent or is
				// not an object. An InvoiceInfo is still built and attached in that case, and the
				// lookups below then receive that null.
				JSONObject invoceJsonObject = resultObject
						.optJSONObject("invoice");
				InvoiceInfo invoiceInfo = new InvoiceInfo();
				invoiceInfo.setAddr(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "addr"));
				invoiceInfo.setAreaName(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "areaName"));
				invoiceInfo.setAreaNo(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "areaNo"));
				invoiceInfo.setCityNo(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "cityNo"));
				invoiceInfo.setCompany(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "company"));
				invoiceInfo.setCountryNo(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "countryNo"));
				invoiceInfo.setCountyNo(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "countyNo"));
				invoiceInfo.setPostCode(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "postCode"));
				invoiceInfo.setShipName(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "shipName"));
				invoiceInfo.setShipPhone(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "shipPhone"));
				invoiceInfo.setTaxAccount(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "taxAccount"));
				invoiceInfo.setTaxAddr(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "taxAddr"));
				invoiceInfo.setTaxBank(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "taxBank"));
				invoiceInfo.setTaxid(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "taxid"));
				invoiceInfo.setTaxPhone(JsonUtils.getJsonValueToKey(
						invoceJsonObject, "taxPhone"));
				goodsDetailInfo.invoice = invoiceInfo;

				// systime goes into shared application state, not into the returned
				// GoodsDetailInfo, and every detail call overwrites it.
				globalProcessor.systime = JsonUtils.getJsonValueToKey(
						resultObject, "systime");
				goodsDetailInfo.clientId = JsonUtils.getJsonValueToKey(
						resultObject, "clientId");
				goodsDetailInfo.clientName = JsonUtils.getJsonValueToKey(
						resultObject, "clientName");
				goodsDetailInfo.lastBidPrice = JsonUtils.getJsonValueToKey(
						resultObject, "lastBidPrice");
				goodsDetailInfo.firstBid = JsonUtils.getJsonValueToKey(
						resultObject, "firstBid");
				goodsDetailInfo.status = JsonUtils.getJsonValueToKey(
						resultObject, "status");
				goodsDetailInfo.statusValue = JsonUtils.getJsonValueToKey(
						resultObject, "statusValue");
				goodsDetailInfo.bidType = JsonUtils.getJsonValueToKey(
						resultObject, "bidType");
				goodsDetailInfo.dealType = JsonUtils.getJsonValueToKey(
						resultObject, "dealType");
				goodsDetailInfo.startTime = JsonUtils.getJsonValueToKey(
						resultObject, "startTime");
				goodsDetailInfo.endTime = JsonUtils.getJsonValueToKey(
						resultObject, "endTime");
				goodsDetailInfo.selectTime = JsonUtils.getJsonValueToKey(
						resultObject, "selectTime");
				goodsDetailInfo.goodsSource = JsonUtils.getJsonValueToKey(
						resultObject, "goodsSource");
				goodsDetailInfo.contactphone = JsonUtils.getJsonValueToKey(
						resultObject, "contactphone");
				goodsDetailInfo.address = JsonUtils.getJsonValueToKey(
						resultObject, "address");
				goodsDetailInfo.goodsTypeValue = JsonUtils.getJsonValueToKey(
						resultObject, "goodsTypeValue");
				goodsDetailInfo.clientName = JsonUtils.getJsonValueToKey(
						resultObject, "clientName");
				goodsDetailInfo.orderId = JsonUtils.getJsonValueToKey(
						resultObject, "orderId");
				goodsDetailInfo.orderNo = JsonUtils.getJsonValueToKey(
						resultObject, "orderNo");
				goodsDetailInfo.goodsClassValue = JsonUtils
						.getJsonValueToKey(resultObject, "goodsClassValue");
				goodsDetailInfo.intel = JsonUtils.getJsonValueToKey(
						resultObject, "intel");
				goodsDetailInfo.credit = JsonUtils.getJsonValueToKey(
						resultObject, "credit");
				goodsDetailInfo.linkman = JsonUtils.getJsonValueToKey(
						resultObject, "linkman");
				goodsDetailInfo.goodsName = JsonUtils.getJsonValueToKey(
						resultObject, "goodsName");
				goodsDetailInfo.goodsId = JsonUtils.getJsonValueToKey(
						resultObject, "goodsId");
				goodsDetailInfo.weight = JsonUtils.getJsonValueToKey(
						resultObject, "weight");
				goodsDetailInfo.weightUnitValue = JsonUtils
						.getJsonValueToKey(resultObject, "weightUnitValue");
				goodsDetailInfo.totalPrice = JsonUtils.getJsonValueToKey(
						resultObject, "totalPrice");
				goodsDetailInfo.weightLeft = JsonUtils.getJsonValueToKey(
						resultObject, "weightLeft");
				goodsDetailInfo.provinceSt = JsonUtils.getJsonValueToKey(
						resultObject, "provinceSt");
				goodsDetailInfo.provinceStN = JsonUtils.getJsonValueToKey(
						resultObject, "provinceStN");
				goodsDetailInfo.citySt = JsonUtils.getJsonValueToKey(
						resultObject, "citySt");
				goodsDetailInfo.cityStName = JsonUtils.getJsonValueToKey(
						resultObject, "cityStName");
				goodsDetailInfo.countySt = JsonUtils.getJsonValueToKey(
						resultObject, "countySt");
				goodsDetailInfo.countyStN = JsonUtils.getJsonValueToKey(
						resultObject, "countyStN");
				goodsDetailInfo.addrSt = JsonUtils.getJsonValueToKey(
						resultObject, "addrSt");
				goodsDetailInfo.custCon = JsonUtils.getJsonValueToKey(
						resultObject, "custCon");
				goodsDetailInfo.consigner = JsonUtils.getJsonValueToKey(
						resultObject, "consigner");
				goodsDetailInfo.phoneCon = JsonUtils.getJsonValueToKey(
						resultObject, "phoneCon");
				goodsDetailInfo.provinceRe = JsonUtils.getJsonValueToKey(
						resultObject, "provinceRe");
				goodsDetailInfo.provinceReN = JsonUtils.getJsonValueToKey(
						resultObject, "provinceReN");
				goodsDetailInfo.cityRe = JsonUtils.getJsonValueToKey(
						resultObject, "cityRe");
				goodsDetailInfo.cityReName = JsonUtils.getJsonValueToKey(
						resultObject, "cityReName");
				goodsDetailInfo.countyRe = JsonUtils.getJsonValueToKey(
						resultObject, "countyRe");
				goodsDetailInfo.countyReN = JsonUtils.getJsonValueToKey(
						resultObject, "countyReN");
				goodsDetailInfo.addrRe = JsonUtils.getJsonValueToKey(
						resultObject, "addrRe");
				goodsDetailInfo.custRe = JsonUtils.getJsonValueToKey(
						resultObject, "custRe");
				goodsDetailInfo.recipients = JsonUtils.getJsonValueToKey(
						resultObject, "recipients");
				goodsDetailInfo.phoneRe = JsonUtils.getJsonValueToKey(
						resultObject, "phoneRe");
				goodsDetailInfo.pay_type_value = JsonUtils
						.getJsonValueToKey(resultObject, "pay_type_value");
				goodsDetailInfo.n15_value = JsonUtils.getJsonValueToKey(
						resultObject, "n15_value");
				goodsDetailInfo.weight_unit_value = JsonUtils
						.getJsonValueToKey(resultObject, "weight_unit_value");
				goodsDetailInfo.seq_id = JsonUtils.getJsonValueToKey(
						resultObject, "seq_id");
				goodsDetailInfo.freightage = JsonUtils.getJsonValueToKey(
						resultObject, "freightage");
				goodsDetailInfo.prepay = JsonUtils.getJsonValueToKey(
						resultObject, "prepay");
				goodsDetailInfo.carrybail = JsonUtils.getJsonValueToKey(
						resultObject, "carrybail");
				goodsDetailInfo.payType = JsonUtils.getJsonValueToKey(
						resultObject, "payType");
				goodsDetailInfo.payTypeValue = JsonUtils.getJsonValueToKey(
						resultObject, "payTypeValue");
				goodsDetailInfo.invoiceTypeValue = JsonUtils
						.getJsonValueToKey(resultObject, "invoiceTypeValue");
				goodsDetailInfo.num2 = JsonUtils.getJsonValueToKey(
						resultObject, "num2");
				goodsDetailInfo.num3 = JsonUtils.getJsonValueToKey(
						resultObject, "num3");
				goodsDetailInfo.n6 = JsonUtils.getJsonValueToKey(
						resultObject, "n6");
				goodsDetailInfo.n7 = JsonUtils.getJsonValueToKey(
						resultObject, "n7");
				goodsDetailInfo.n8 = JsonUtils.getJsonValueToKey(
						resultObject, "n8");
				goodsDetailInfo.n9 = JsonUtils.getJsonValueToKey(
						resultObject, "n9");
				goodsDetailInfo.n10 = JsonUtils.getJsonValueToKey(
						resultObject, "n10");
				goodsDetailInfo.n14 = JsonUtils.getJsonValueToKey(
						resultObject, "n14");
				goodsDetailInfo.att58 = JsonUtils.getJsonValueToKey(
						resultObject, "att58");
				goodsDetailInfo.att59 = JsonUtils.getJsonValueToKey(
						resultObject, "att59");
				goodsDetailInfo.att60 = JsonUtils.getJsonValueToKey(
						resultObject, "att60");
				goodsDetailInfo.remark = JsonUtils.getJsonValueToKey(
						resultObject, "remark");
				goodsDetailInfo.fileCode = JsonUtils.getJsonValueToKey(
						resultObject, "fileCode");
				goodsDetailInfo.n15 = JsonUtils.getJsonValueToKey(
						resultObject, "n15");
				goodsDetailInfo.n17 = JsonUtils.getJsonValueToKey(
						resultObject, "n17");
				goodsDetailInfo.n18 = JsonUtils.getJsonValueToKey(
						resultObject, "n18");
				goodsDetailInfo.n19 = JsonUtils.getJsonValueToKey(
						resultObject, "n19");
				goodsDetailInfo.n18_value = JsonUtils.getJsonValueToKey(
						resultObject, "n18_value");
				goodsDetailInfo.n19_value = JsonUtils.getJsonValueToKey(
						resultObject, "n19_value");
				goodsDetailInfo.n20_value = JsonUtils.getJsonValueToKey(
						resultObject, "n20_value");
				goodsDetailInfo.cr_num2 = JsonUtils.getJsonValueToKey(
						resultObject, "cr_num2");
				goodsDetailInfo.cr_image = JsonUtils.getJsonValueToKey(
						resultObject, "cr_image");
				return goodsDetailInfo;
			} else if ("error".equals(status)) {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(resultObject, "rpc_msg"));
			} else {
				// 其他返回状态同样以rpc_msg作为错误信息
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(resultObject, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

	}

	/**
	 * 查询在途物流列表
	 * 
	 * @param requestParam
	 * @return
	 */
	public List<Goods> getQueryOrderTransit(Map<String, Object> requestParam) throws AppException {
		// Same flow as getQueryAuction, but against the transit endpoint and with a smaller set of
		// fields per row.
		JSONObject jsonObject = new JSONObject(requestParam);
		String jsonParam = jsonObject.toString();
		TRTSLog.e(jsonParam);
		List<Goods> goodsList = new ArrayList<Goods>();
		try {

			isNetConnect();

			// As in getQueryAuction, the action name is appended directly to TRASTATION with no
			// separator added here.
			String strResult = HttpsUtils.post(Constants.TRASTATION
					+ "queryOrderTransit", jsonParam);
			JSONObject resultObject = JsonUtils.getJsonObject(strResult);
			String status = JsonUtils.getJsonValueToKey(resultObject,
					"ret_status");
			if ("success".equals(status)) {
				// This follows the same order as getQueryAuction: total_rows_count is updated
				// before the rows are read. Both list queries write this same field, so it holds
				// the value from whichever list call reached this line last.
				globalProcessor.total_rows_count = Integer
						.parseInt(JsonUtils.getJsonValueToKey(resultObject,
								"rows_count"));
				JSONArray goodsJsonArr = resultObject.getJSONArray(
						"resultlist");
				for (int i = 0; i < goodsJsonArr.length(); i++) {
					JSONObject goodsJsonObj = goodsJsonArr.getJSONObject(i);
					// Transit rows fill only the order, route, price, client and status fields
					// plus cur_ver. Every other Goods field keeps the value a new Goods starts
					// with.
					Goods goods = new Goods();
					goods.order_id = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "order_id");
					goods.order_no = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "order_no");
					goods.logis_resource = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "logis_resource");
					goods.price1 = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "price1");
					goods.price2 = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "price2");
					goods.price2_unit_value = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "price2_unit_value");
					goods.province_st_n = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "province_st_n");
					goods.city_st_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "city_st_name");
					goods.county_st_n = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "county_st_n");
					goods.addr_st = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "addr_st");
					goods.province_re_n = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "province_re_n");
					goods.city_re_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "city_re_name");
					goods.addr_re = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "addr_re");
					goods.county_re_n = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "county_re_n");
					goods.client_name = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "client_name");
					goods.status_value = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "status_value");
					goods.status = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "status");
					goods.cur_ver = JsonUtils.getJsonValueToKey(
							goodsJsonObj, "cur_ver");
					goodsList.add(goods);
				}
				return goodsList;
			} else if ("error".equals(status)) {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(resultObject, "rpc_msg"));
			} else {
				// 其他返回状态同样以rpc_msg作为错误信息
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(resultObject, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

}
