package com.miterel.driver.bussiness;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.entity.TrxOrderGoodsExt;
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

/**
 * Client for the order and goods HTTP services. Every method follows the same contract: only a
 * ret_status of "success" counts as a result. "error", any other value or a missing status all
 * raise AppException carrying rpc_msg. Any other failure is reported with the fixed parse-error
 * text.
 */
public class DAQByHttp {
	/**
	 * Must be assigned before getQueryDealLogin runs. Otherwise writing total_rows_count throws a
	 * NullPointerException, which the catch below turns into the generic parse error.
	 */
	public BaseApplication globalProcessor;

	// 需求发布
	public String getSubmit(Map<String, Object> entity) throws AppException {

		JSONObject data = new JSONObject(entity);
		// The whole map is sent as a JSON text body. The same text is logged first.
		String loginname = data.toString();

		TRTSLog.e(loginname);
		try {
			// Runs before the request, so an exception from it ends the call without posting
			// anything.
			isNetConnect();
			String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/publish/submitandpay", loginname);
			JSONObject info = JsonUtils.getJsonObject(result);
			if ("success".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				// Unlike the order actions below, success returns rpc_msg rather than the status
				// text.
				return JsonUtils.getJsonValueToKey(info, "rpc_msg");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				// The + "" turns a null message into the text "null" instead of passing null to
				// AppException.
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			} else {
				// Unknown or missing statuses are treated the same as "error".
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// Network, JSON and number-format failures all end here. Only the printed stack trace
			// keeps the original cause.
			throw new AppException("数据解析异常");
		}
	}

	// 车找货源列表查询新
	public List<Goods> getQueryDealLogin(Map<String, Object> entity) throws AppException {

		JSONObject data = new JSONObject(entity);
		String loginname = data.toString();

		TRTSLog.e(loginname);
		// A new list is built on every call. It is returned only after every row has been mapped.
		List<Goods> serverList = new ArrayList<Goods>();
		try {
			isNetConnect();
			// The path is appended to GOODRATION with no slash added, unlike the SERVICE_URL
			// calls, which add "/api/...".
			String result = HttpsUtils.post(Constants.GOODRATION + "queryOrderGoods", loginname);
			JSONObject info = JsonUtils.getJsonObject(result);
			if ("success".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				// 获取的总数
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils.getJsonValueToKey(info, "rows_count"));
				// A missing resultlist throws and becomes the generic parse error. An empty array
				// gives an empty list.
				JSONArray jsonArray = info.getJSONArray("resultlist");
				Goods order;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					order = new Goods();
					order.order_id = JsonUtils.getJsonValueToKey(object, "order_id");
					order.order_no = JsonUtils.getJsonValueToKey(object, "order_no");
					order.goods_name = JsonUtils.getJsonValueToKey(object, "goods_name");
					order.province_st_n = JsonUtils.getJsonValueToKey(object, "province_st_n");
					order.city_st_name = JsonUtils.getJsonValueToKey(object, "city_st_name");
					order.county_st_n = JsonUtils.getJsonValueToKey(object, "county_st_n");
					order.addr_st = JsonUtils.getJsonValueToKey(object, "addr_st");
					order.province_re_n = JsonUtils.getJsonValueToKey(object, "province_re_n");
					order.city_re_name = JsonUtils.getJsonValueToKey(object, "city_re_name");
					order.addr_re = JsonUtils.getJsonValueToKey(object, "addr_re");
					order.county_re_n = JsonUtils.getJsonValueToKey(object, "county_re_n");
					order.weight = JsonUtils.getJsonValueToKey(object, "weight");
					order.weight_unit = JsonUtils.getJsonValueToKey(object, "weight_unit");
					order.weight_unit_name = JsonUtils.getJsonValueToKey(object, "weight_unit_name");
					order.status = JsonUtils.getJsonValueToKey(object, "status");
					order.status_name = JsonUtils.getJsonValueToKey(object, "status_name");
					order.goods_type = JsonUtils.getJsonValueToKey(object, "goods_type");
					order.goods_type_name = JsonUtils.getJsonValueToKey(object, "goods_type_name");

					order.weight_left = JsonUtils.getJsonValueToKey(object, "weight_left");
					order.num2 = JsonUtils.getJsonValueToKey(object, "num2");

					order.client_id = JsonUtils.getJsonValueToKey(object, "client_id");

					order.client_name = JsonUtils.getJsonValueToKey(object, "client_name");
					order.trade_type = JsonUtils.getJsonValueToKey(object, "trade_type");
					order.trade_type_name = JsonUtils.getJsonValueToKey(object, "trade_type_name");
					order.cr_num2 = JsonUtils.getJsonValueToKey(object, "cr_num2");
					order.cr_image = JsonUtils.getJsonValueToKey(object, "cr_image");
					order.inte_all = JsonUtils.getJsonValueToKey(object, "inte_all");
					serverList.add(order);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return serverList;
	}

	// 车主订单详情
	public GoodsDetailInfo findOrderdetail(String tel) throws AppException {

		TRTSLog.e("");
		GoodsDetailInfo message = new GoodsDetailInfo();
		try {
			isNetConnect();
			// The argument goes into the URL path as is, and the request body is empty.
			String result = HttpsUtils.post(Constants.GOODRATION + "findOrder/" + tel, "");
			JSONObject jsonObject = JsonUtils.getJsonObject(result);
			// This object is read with getJSONObject before ret_status is checked. A reply without
			// it therefore ends in the generic parse error, whatever status or rpc_msg the server
			// sent.
			JSONObject info = jsonObject.getJSONObject("orderGoodsDtoModel");
			if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {

				// 货物来源信息
				JSONObject trxOrderGoodsExt = jsonObject.optJSONObject("trxOrderGoodsExt");
                TrxOrderGoodsExt goodsExt = new TrxOrderGoodsExt();
                goodsExt.setGoodsSource(JsonUtils.getJsonValueToKey(trxOrderGoodsExt,"goodsSource"));
                goodsExt.setExtPayType(JsonUtils.getJsonValueToKey(trxOrderGoodsExt,"extPayType"));
                goodsExt.setOilCardType(JsonUtils.getJsonValueToKey(trxOrderGoodsExt,"oilCardType"));
				goodsExt.setOilCardValue(JsonUtils.getJsonValueToKey(trxOrderGoodsExt,"oilCardValue"));
                goodsExt.setManagementFee(JsonUtils.getJsonValueToKey(trxOrderGoodsExt,"managementFee"));
                goodsExt.setPoundDifference(JsonUtils.getJsonValueToKey(trxOrderGoodsExt,"poundDifference"));
                goodsExt.setN4(JsonUtils.getJsonValueToKey(trxOrderGoodsExt,"n4"));
				message.setTrxOrderGoodsExt(goodsExt);
				// Keys come from two levels. The s19/s20, *_value, seq_id, cr_* and contactphone
				// values are on the top-level reply, while the order fields come from
				// orderGoodsDtoModel. A key read from the wrong level is not found there.
				message.s19 = JsonUtils.getJsonValueToKey(jsonObject, "s19");
				message.s20 = JsonUtils.getJsonValueToKey(jsonObject, "s20");
				// The invoice block sits inside orderGoodsDtoModel, not at the top level like
				// trxOrderGoodsExt.
				JSONObject invoice = info.optJSONObject("invoice");
				InvoiceInfo invoiceInfo = new InvoiceInfo();
				invoiceInfo.setAddr(JsonUtils.getJsonValueToKey(invoice, "addr"));
				invoiceInfo.setAreaName(JsonUtils.getJsonValueToKey(invoice, "areaName"));
				invoiceInfo.setAreaNo(JsonUtils.getJsonValueToKey(invoice, "areaNo"));
				invoiceInfo.setCityNo(JsonUtils.getJsonValueToKey(invoice, "cityNo"));
				invoiceInfo.setCompany(JsonUtils.getJsonValueToKey(invoice, "company"));
				invoiceInfo.setCountryNo(JsonUtils.getJsonValueToKey(invoice, "countryNo"));
				invoiceInfo.setCountyNo(JsonUtils.getJsonValueToKey(invoice, "countyNo"));
				invoiceInfo.setPostCode(JsonUtils.getJsonValueToKey(invoice, "postCode"));
				invoiceInfo.setShipName(JsonUtils.getJsonValueToKey(invoice, "shipName"));
				invoiceInfo.setShipPhone(JsonUtils.getJsonValueToKey(invoice, "shipPhone"));
				invoiceInfo.setTaxAccount(JsonUtils.getJsonValueToKey(invoice, "taxAccount"));
				invoiceInfo.setTaxAddr(JsonUtils.getJsonValueToKey(invoice, "taxAddr"));
				invoiceInfo.setTaxBank(JsonUtils.getJsonValueToKey(invoice, "taxBank"));
				invoiceInfo.setTaxid(JsonUtils.getJsonValueToKey(invoice, "taxid"));
				invoiceInfo.setTaxPhone(JsonUtils.getJsonValueToKey(invoice, "taxPhone"));
				message.invoice = invoiceInfo;
				message.clientName = JsonUtils.getJsonValueToKey(info, "clientName");
				message.clientId = JsonUtils.getJsonValueToKey(info, "clientId");
				message.trade_type_value = JsonUtils.getJsonValueToKey(jsonObject, "trade_type_value");
				message.goods_logis_value = JsonUtils.getJsonValueToKey(jsonObject, "goods_logis_value");
				message.orderId = JsonUtils.getJsonValueToKey(info, "orderId");
				message.orderNo = JsonUtils.getJsonValueToKey(info, "orderNo");
				message.goods_class_value = JsonUtils.getJsonValueToKey(jsonObject, "goods_class_value");
				message.goodsName = JsonUtils.getJsonValueToKey(info, "goodsName");
				message.goodsId = JsonUtils.getJsonValueToKey(info, "goodsId");
				message.weight = JsonUtils.getJsonValueToKey(info, "weight");
				message.weightUnit = JsonUtils.getJsonValueToKey(info, "weightUnit");
				message.totalPrice = JsonUtils.getJsonValueToKey(info, "totalPrice");
				message.weightLeft = JsonUtils.getJsonValueToKey(info, "weightLeft");
				message.provinceSt = JsonUtils.getJsonValueToKey(info, "provinceSt");
				message.provinceStN = JsonUtils.getJsonValueToKey(info, "provinceStN");
				message.citySt = JsonUtils.getJsonValueToKey(info, "citySt");
				message.cityStName = JsonUtils.getJsonValueToKey(info, "cityStName");
				message.countySt = JsonUtils.getJsonValueToKey(info, "countySt");
				message.countyStN = JsonUtils.getJsonValueToKey(info, "countyStN");
				message.addrSt = JsonUtils.getJsonValueToKey(info, "addrSt");
				message.custCon = JsonUtils.getJsonValueToKey(info, "custCon");
				message.consigner = JsonUtils.getJsonValueToKey(info, "consigner");
				message.phoneCon = JsonUtils.getJsonValueToKey(info, "phoneCon");
				message.provinceRe = JsonUtils.getJsonValueToKey(info, "provinceRe");
				message.provinceReN = JsonUtils.getJsonValueToKey(info, "provinceReN");
				message.cityRe = JsonUtils.getJsonValueToKey(info, "cityRe");
				message.cityReName = JsonUtils.getJsonValueToKey(info, "cityReName");
				message.countyRe = JsonUtils.getJsonValueToKey(info, "countyRe");
				message.countyReN = JsonUtils.getJsonValueToKey(info, "countyReN");
				message.addrRe = JsonUtils.getJsonValueToKey(info, "addrRe");
				message.custRe = JsonUtils.getJsonValueToKey(info, "custRe");
				message.recipients = JsonUtils.getJsonValueToKey(info, "recipients");
				message.phoneRe = JsonUtils.getJsonValueToKey(info, "phoneRe");
				message.pay_type_value = JsonUtils.getJsonValueToKey(jsonObject, "pay_type_value");
				message.n15_value = JsonUtils.getJsonValueToKey(jsonObject, "n15_value");
				message.weight_unit_value = JsonUtils.getJsonValueToKey(jsonObject, "weight_unit_value");
				message.seq_id = JsonUtils.getJsonValueToKey(jsonObject, "seq_id");
				message.n18_value = JsonUtils.getJsonValueToKey(jsonObject, "n18_value");
				message.n19_value = JsonUtils.getJsonValueToKey(jsonObject, "n19_value");
				message.n20_value = JsonUtils.getJsonValueToKey(jsonObject, "n20_value");
				message.cr_num2 = JsonUtils.getJsonValueToKey(jsonObject, "cr_num2");
				message.cr_image = JsonUtils.getJsonValueToKey(jsonObject, "cr_image");

				message.contactphone = JsonUtils.getJsonValueToKey(jsonObject, "contactphone");
				message.validity = JsonUtils.getJsonValueToKey(info, "validity");
				message.freightage = JsonUtils.getJsonValueToKey(info, "freightage");
				message.prepay = JsonUtils.getJsonValueToKey(info, "prepay");
				message.carrybail = JsonUtils.getJsonValueToKey(info, "carrybail");
				message.payType = JsonUtils.getJsonValueToKey(info, "payType");
				message.num2 = JsonUtils.getJsonValueToKey(info, "num2");
				message.num3 = JsonUtils.getJsonValueToKey(info, "num3");
				message.num4 = JsonUtils.getJsonValueToKey(info, "num4");
				message.n6 = JsonUtils.getJsonValueToKey(info, "n6");
				message.n7 = JsonUtils.getJsonValueToKey(info, "n7");
				message.n8 = JsonUtils.getJsonValueToKey(info, "n8");
				message.n9 = JsonUtils.getJsonValueToKey(info, "n9");
				message.n10 = JsonUtils.getJsonValueToKey(info, "n10");
				message.n14 = JsonUtils.getJsonValueToKey(info, "n14");
				message.n15 = JsonUtils.getJsonValueToKey(info, "n15");
				message.n16 = JsonUtils.getJsonValueToKey(info, "n16");
				message.n18 = JsonUtils.getJsonValueToKey(info, "n18");
				message.n19 = JsonUtils.getJsonValueToKey(info, "n19");
				message.n20 = JsonUtils.getJsonValueToKey(info, "n20");
				message.att58 = JsonUtils.getJsonValueToKey(info, "att58");
				message.att59 = JsonUtils.getJsonValueToKey(info, "att59");
				message.att60 = JsonUtils.getJsonValueToKey(info, "att60");
				message.fileCode = JsonUtils.getJsonValueToKey(info, "fileCode");
				message.remark = JsonUtils.getJsonValueToKey(info, "remark");
				message.status = JsonUtils.getJsonValueToKey(info, "status");
				// The JSON key is tradeMode, but it is stored in trade_mode.
				message.trade_mode = JsonUtils.getJsonValueToKey(info, "tradeMode");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg") + "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg") + "");
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return message;
	}

	// 发布物流  重新发布至公共池
	public String getsubmitOrderS(String tel) throws AppException {

			try {
				isNetConnect();
				// The argument is appended to the path as is and the body is empty. The same
				// pattern holds for the cancel, delete and stop calls below.
				String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/orderGoodsManage/logistics/submitOrderS/" + tel, "");
					JSONObject info = JsonUtils.getJsonObject(result);
					if ("success".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
						// This returns the status itself, so a successful call always yields
						// "success". Callers can only learn success or failure from it.
						return JsonUtils.getJsonValueToKey(info, "ret_status");
					} else if ("error".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
						throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
					} else {
						throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
					}

				} catch (AppException e) {
					e.printStackTrace();
					throw e;
				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException("数据解析异常");
				}
			}

	// 货主--取消订单
	public String getCancelOrderS(String tel) throws AppException {

		try {
			isNetConnect();
			String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/orderGoodsManage/logistics/cancelOrderS/" + tel, "");
			JSONObject info = JsonUtils.getJsonObject(result);
			if ("success".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(info, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// 删除订单
	public String getDelOrderS(String tel) throws AppException {

		try {
			isNetConnect();
			String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/orderGoodsManage/logistics/delOrderS/" + tel, "");
			JSONObject info = JsonUtils.getJsonObject(result);
			if ("success".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(info, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	//停止装货
	public String getStopOrderS(String tel) throws AppException{
		try {
			isNetConnect();
			String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/orderGoodsManage/logistics/stopOrderS/" + tel, "");
			JSONObject info = JsonUtils.getJsonObject(result);
			if ("success".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(info, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	//闲置物流重新发布接口
	public String getRegainOrderS(String orderId,String order_status) throws AppException{
		try {
			isNetConnect();
			// The two values form one path segment joined by a hyphen, e.g. orderId "123" and
			// order_status "4" give ".../regainOrderS/123-4".
			String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/orderGoodsManage/logistics/regainOrderS/" + orderId +"-"+order_status, "");
			JSONObject info = JsonUtils.getJsonObject(result);
			if ("success".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(info, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(info, "ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(info, "rpc_msg") + "");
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
