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
 * Wraps the server calls for goods listings and order detail. Each call posts JSON, maps the reply
 * field by field, and turns any status other than "success", or any parsing failure, into an
 * AppException, so callers only ever handle that one type.
 */
public class DAQByHttp {
	/**
	 * 全局上下Processor
	 */
	public BaseApplication globalProcessor;

	/**
	 * 查询货源列表(无需登录)
	 * 
	 * @param map
	 *            查询条件
	 * @return List<Goods> 货源列表
	 */
	public List<Goods> getQueryDeal(Map<String, Object> map)
			throws AppException {
		// The map becomes the JSON request body as is; its keys and values are sent without
		// checking.
		JSONObject param = new JSONObject(map);
		String str = param.toString();
		TRTSLog.e(str);
		List<Goods> list = new ArrayList<Goods>();
		try {
			isNetConnect();
			String result = HttpsUtils.post(Constants.GOODRATION
					+ "queryOrderGoodsWithOutLogin", str);
			JSONObject json = JsonUtils.getJsonObject(result);
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				// These two writes happen before the list is built. If a later item fails to
				// parse, the shared count and time already reflect this reply while the caller
				// gets an exception. A missing or non-numeric rows_count makes parseInt throw,
				// which also ends in the generic parse error.
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils
						.getJsonValueToKey(json, "rows_count"));
				globalProcessor.systime = JsonUtils.getJsonValueToKey(json,
						"systime");
				// getJSONArray throws when resultlist is absent. An empty array yields an empty
				// list, not an exception.
				JSONArray array = json.getJSONArray("resultlist");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					Goods g = new Goods();
					g.s10 = JsonUtils.getJsonValueToKey(obj, "s10");
					g.order_id = JsonUtils.getJsonValueToKey(obj, "order_id");
					g.order_no = JsonUtils.getJsonValueToKey(obj, "order_no");
					g.goods_name = JsonUtils.getJsonValueToKey(obj, "goods_name");
					g.province_st_n = JsonUtils.getJsonValueToKey(obj,
							"province_st_n");
					g.city_st_name = JsonUtils.getJsonValueToKey(obj,
							"city_st_name");
					g.county_st_n = JsonUtils
							.getJsonValueToKey(obj, "county_st_n");
					g.addr_st = JsonUtils.getJsonValueToKey(obj, "addr_st");
					g.province_re_n = JsonUtils.getJsonValueToKey(obj,
							"province_re_n");
					g.city_re_name = JsonUtils.getJsonValueToKey(obj,
							"city_re_name");
					g.addr_re = JsonUtils.getJsonValueToKey(obj, "addr_re");
					g.county_re_n = JsonUtils
							.getJsonValueToKey(obj, "county_re_n");
					g.weight = JsonUtils.getJsonValueToKey(obj, "weight");
					g.weight_unit = JsonUtils.getJsonValueToKey(obj,
							"weight_unit");
					g.weight_unit_name = JsonUtils.getJsonValueToKey(obj,
							"weight_unit_name");
					g.status = JsonUtils.getJsonValueToKey(obj, "status");
					g.status_name = JsonUtils
							.getJsonValueToKey(obj, "status_name");
					g.goods_type = JsonUtils.getJsonValueToKey(obj,
							"goods_type");
					g.goods_type_name = JsonUtils.getJsonValueToKey(obj,
							"goods_type_name");
					g.weight_left = JsonUtils.getJsonValueToKey(obj,
							"weight_left");
					g.num2 = JsonUtils.getJsonValueToKey(obj, "num2");
					g.client_id = JsonUtils.getJsonValueToKey(obj, "client_id");
					g.client_name = JsonUtils.getJsonValueToKey(obj,
							"client_name");
					g.trade_type = JsonUtils
							.getJsonValueToKey(obj, "trade_type");
					g.trade_type_name = JsonUtils.getJsonValueToKey(obj,
							"trade_type_name");
					g.cr_num2 = JsonUtils.getJsonValueToKey(obj, "cr_num2");
					g.cr_image = JsonUtils.getJsonValueToKey(obj, "cr_image");
					g.inte_all = JsonUtils.getJsonValueToKey(obj, "inte_all");
					list.add(g);
				}
				return list;
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json,
					"ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(json,
						"rpc_msg")
						+ "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(json,
						"rpc_msg")
						+ "");
			}
		} catch (AppException e) {
			// Rethrown unchanged so the server's own message is not replaced by the fixed text in
			// the next catch block.
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			// Any other failure, such as JSON errors, NumberFormatException or null references, is
			// reported under one fixed message. The cause is only printed.
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	/**
	 * 获取指定的交易圈订单的详情
	 * 
	 * @param order_id
	 * @param order_no
	 * @return id为order_id 和 no为order_no的,订单的所有信息
	 * @throws AppException
	 */
	public GoodsDetailInfo getQuerydetail(String order_id, String order_no)
			throws AppException {
		TRTSLog.e("");
		GoodsDetailInfo gd = new GoodsDetailInfo();
		try {
			isNetConnect();
			// The path carries both keys as "order_id-order_no", and the body is empty. A null
			// argument becomes the text "null" in the path.
			String result = HttpsUtils.post(Constants.GOODRATION + "findOrderWithOutLogin/" + order_id + "-"
					+ order_no, "");
			JSONObject json = JsonUtils.getJsonObject(result);
			// This is read before the status check, and getJSONObject throws when the key is
			// absent. So a reply without orderGoodsDtoModel, even an error reply, ends as the
			// generic parse error rather than with rpc_msg.
			JSONObject obj = json.getJSONObject("orderGoodsDtoModel");
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				// optJSONObject gives null instead of throwing when the key is absent, and that
				// null is passed on to getJsonValueToKey as is. The invoice object below is
				// handled the same way.
				JSONObject trxOrderGoodsExttmp=json.optJSONObject("trxOrderGoodsExt");
				TrxOrderGoodsExt exer = new TrxOrderGoodsExt();
				exer.setGoodsSource(JsonUtils.getJsonValueToKey(trxOrderGoodsExttmp, "goodsSource"));
				exer.setExtPayType(JsonUtils.getJsonValueToKey(trxOrderGoodsExttmp, "extPayType"));
				exer.setOilCardType(JsonUtils.getJsonValueToKey(trxOrderGoodsExttmp, "oilCardType"));
				exer.setOilCardValue(JsonUtils.getJsonValueToKey(trxOrderGoodsExttmp, "oilCardValue"));
				exer.setManagementFee(JsonUtils.getJsonValueToKey(trxOrderGoodsExttmp, "managementFee"));
				exer.setPoundDifference(JsonUtils.getJsonValueToKey(trxOrderGoodsExttmp, "poundDifference"));
				exer.setN4(JsonUtils.getJsonValueToKey(trxOrderGoodsExttmp, "n4"));
				gd.setTrxOrderGoodsExt(exer);
				
				// The invoice sits inside orderGoodsDtoModel, not at the top level of the reply.
				JSONObject invoice=obj.optJSONObject("invoice");
				InvoiceInfo invo=new InvoiceInfo();
				invo.setAddr(JsonUtils.getJsonValueToKey(invoice, "addr"));
				invo.setAreaName(JsonUtils.getJsonValueToKey(invoice, "areaName"));
				invo.setAreaNo(JsonUtils.getJsonValueToKey(invoice, "areaNo"));
				invo.setCityNo(JsonUtils.getJsonValueToKey(invoice, "cityNo"));
				invo.setCompany(JsonUtils.getJsonValueToKey(invoice, "company"));
				invo.setCountryNo(JsonUtils.getJsonValueToKey(invoice, "countryNo"));
				invo.setCountyNo(JsonUtils.getJsonValueToKey(invoice, "countyNo"));
				invo.setPostCode(JsonUtils.getJsonValueToKey(invoice, "postCode"));
				invo.setShipName(JsonUtils.getJsonValueToKey(invoice, "shipName"));
				invo.setShipPhone(JsonUtils.getJsonValueToKey(invoice, "shipPhone"));
				invo.setTaxAccount(JsonUtils.getJsonValueToKey(invoice, "taxAccount"));
				invo.setTaxAddr(JsonUtils.getJsonValueToKey(invoice, "taxAddr"));
				invo.setTaxBank(JsonUtils.getJsonValueToKey(invoice, "taxBank"));
				invo.setTaxid(JsonUtils.getJsonValueToKey(invoice, "taxid"));
				invo.setTaxPhone(JsonUtils.getJsonValueToKey(invoice, "taxPhone"));
				gd.invoice=invo;
				// Fields read from json come from the top level of the reply: the *_value labels,
				// cr_num2, cr_image, contactphone and seq_id. Fields read from obj come from
				// orderGoodsDtoModel. Keep each key with its level when adding fields.
				gd.clientName=JsonUtils.getJsonValueToKey(obj, "clientName");
				gd.clientId=JsonUtils.getJsonValueToKey(obj, "clientId");
				gd.trade_type_value = JsonUtils.getJsonValueToKey(json,
						"trade_type_value");
				gd.goods_logis_value = JsonUtils.getJsonValueToKey(json,
						"goods_logis_value");
				gd.n18_value = JsonUtils.getJsonValueToKey(json, "n18_value");
				gd.n19_value = JsonUtils.getJsonValueToKey(json, "n19_value");
				gd.n20_value = JsonUtils.getJsonValueToKey(json, "n20_value");
				gd.cr_num2 = JsonUtils.getJsonValueToKey(json, "cr_num2");
				gd.cr_image = JsonUtils.getJsonValueToKey(json, "cr_image");
				gd.contactphone = JsonUtils.getJsonValueToKey(json,
						"contactphone");

				gd.orderId = JsonUtils.getJsonValueToKey(obj, "orderId");
				gd.orderNo = JsonUtils.getJsonValueToKey(obj, "orderNo");
				gd.goods_class_value = JsonUtils.getJsonValueToKey(json,
						"goods_class_value");
				gd.goodsName = JsonUtils.getJsonValueToKey(obj, "goodsName");
				gd.goodsId = JsonUtils.getJsonValueToKey(obj, "goodsId");
				gd.weight = JsonUtils.getJsonValueToKey(obj, "weight");
				gd.weightUnit = JsonUtils.getJsonValueToKey(obj, "weightUnit");
				gd.totalPrice = JsonUtils.getJsonValueToKey(obj, "totalPrice");
				gd.weightLeft = JsonUtils.getJsonValueToKey(obj, "weightLeft");
				gd.provinceSt = JsonUtils.getJsonValueToKey(obj, "provinceSt");
				gd.provinceStN = JsonUtils
						.getJsonValueToKey(obj, "provinceStN");
				gd.citySt = JsonUtils.getJsonValueToKey(obj, "citySt");
				gd.cityStName = JsonUtils.getJsonValueToKey(obj, "cityStName");
				gd.countySt = JsonUtils.getJsonValueToKey(obj, "countySt");
				gd.countyStN = JsonUtils.getJsonValueToKey(obj, "countyStN");
				gd.addrSt = JsonUtils.getJsonValueToKey(obj, "addrSt");
				gd.custCon = JsonUtils.getJsonValueToKey(obj, "custCon");
				gd.consigner = JsonUtils.getJsonValueToKey(obj, "consigner");
				gd.phoneCon = JsonUtils.getJsonValueToKey(obj, "phoneCon");
				gd.provinceRe = JsonUtils.getJsonValueToKey(obj, "provinceRe");
				gd.provinceReN = JsonUtils
						.getJsonValueToKey(obj, "provinceReN");
				gd.cityRe = JsonUtils.getJsonValueToKey(obj, "cityRe");
				gd.cityReName = JsonUtils.getJsonValueToKey(obj, "cityReName");
				gd.countyRe = JsonUtils.getJsonValueToKey(obj, "countyRe");
				gd.countyReN = JsonUtils.getJsonValueToKey(obj, "countyReN");
				gd.addrRe = JsonUtils.getJsonValueToKey(obj, "addrRe");
				gd.custRe = JsonUtils.getJsonValueToKey(obj, "custRe");
				gd.recipients = JsonUtils.getJsonValueToKey(obj, "recipients");
				gd.phoneRe = JsonUtils.getJsonValueToKey(obj, "phoneRe");
				gd.pay_type_value = JsonUtils.getJsonValueToKey(json,
						"pay_type_value");
				gd.n15_value = JsonUtils.getJsonValueToKey(json, "n15_value");
				gd.weight_unit_value = JsonUtils.getJsonValueToKey(json,
						"weight_unit_value");
				gd.seq_id = JsonUtils.getJsonValueToKey(json, "seq_id");
				gd.freightage = JsonUtils.getJsonValueToKey(obj, "freightage");
				gd.prepay = JsonUtils.getJsonValueToKey(obj, "prepay");
				gd.carrybail = JsonUtils.getJsonValueToKey(obj, "carrybail");
				gd.payType = JsonUtils.getJsonValueToKey(obj, "payType");
				gd.num2 = JsonUtils.getJsonValueToKey(obj, "num2");
				gd.num3 = JsonUtils.getJsonValueToKey(obj, "num3");
				gd.num4 = JsonUtils.getJsonValueToKey(obj, "num4");
				gd.n6 = JsonUtils.getJsonValueToKey(obj, "n6");
				gd.n7 = JsonUtils.getJsonValueToKey(obj, "n7");
				gd.n8 = JsonUtils.getJsonValueToKey(obj, "n8");
				gd.n9 = JsonUtils.getJsonValueToKey(obj, "n9");
				gd.n10 = JsonUtils.getJsonValueToKey(obj, "n10");
				gd.n14 = JsonUtils.getJsonValueToKey(obj, "n14");
				gd.n15 = JsonUtils.getJsonValueToKey(obj, "n15");
				gd.n20 = JsonUtils.getJsonValueToKey(obj, "n20");
				gd.att58 = JsonUtils.getJsonValueToKey(obj, "att58");
				gd.att59 = JsonUtils.getJsonValueToKey(obj, "att59");
				gd.att60 = JsonUtils.getJsonValueToKey(obj, "att60");
				gd.remark = JsonUtils.getJsonValueToKey(obj, "remark");
				gd.fileCode = JsonUtils.getJsonValueToKey(obj, "fileCode");
				gd.validity = JsonUtils.getJsonValueToKey(obj, "validity");
				return gd;
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json,
					"ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(json,
						"rpc_msg")
						+ "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(json,
						"rpc_msg")
						+ "");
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
	 * 查询拍卖大厅
	 * 
	 */
	
	public List<Goods> getAuction(Map<String, Object> map) throws AppException {

		// This has the same reply shape and handling as getQueryDeal, but it posts to the
		// MASTERRATION base. Each item also carries n12, intel, the start, end and select times,
		// status_value, weight_unit_value and deal_price, while s10 is not read.
		JSONObject param = new JSONObject(map);
		String str = param.toString();
		TRTSLog.e(str);
		List<Goods> list = new ArrayList<Goods>();
		try {
			isNetConnect();
			String result = HttpsUtils.post(Constants.MASTERRATION
					+ "queryAuctionHall", str);
			JSONObject json = JsonUtils.getJsonObject(result);
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				// As in getQueryDeal, the shared count and time are set before the items are
				// parsed, so they stay updated even if an item later fails.
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils
						.getJsonValueToKey(json, "rows_count"));
				globalProcessor.systime = JsonUtils.getJsonValueToKey(json,
						"systime");
				JSONArray array = json.getJSONArray("resultlist");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					Goods g = new Goods();
					g.order_id = JsonUtils.getJsonValueToKey(obj, "order_id");
					g.order_no = JsonUtils.getJsonValueToKey(obj, "order_no");
					g.goods_name = JsonUtils.getJsonValueToKey(obj, "goods_name");
					g.province_st_n = JsonUtils.getJsonValueToKey(obj,
							"province_st_n");
					g.city_st_name = JsonUtils.getJsonValueToKey(obj,
							"city_st_name");
					g.county_st_n = JsonUtils
							.getJsonValueToKey(obj, "county_st_n");
					g.addr_st = JsonUtils.getJsonValueToKey(obj, "addr_st");
					g.province_re_n = JsonUtils.getJsonValueToKey(obj,
							"province_re_n");
					g.city_re_name = JsonUtils.getJsonValueToKey(obj,
							"city_re_name");
					g.addr_re = JsonUtils.getJsonValueToKey(obj, "addr_re");
					g.county_re_n = JsonUtils
							.getJsonValueToKey(obj, "county_re_n");
					g.weight = JsonUtils.getJsonValueToKey(obj, "weight");
					g.weight_unit = JsonUtils.getJsonValueToKey(obj,
							"weight_unit");
					g.weight_unit_name = JsonUtils.getJsonValueToKey(obj,
							"weight_unit_name");
					g.status = JsonUtils.getJsonValueToKey(obj, "status");
					g.status_name = JsonUtils
							.getJsonValueToKey(obj, "status_name");
					g.goods_type = JsonUtils.getJsonValueToKey(obj,
							"goods_type");
					g.goods_type_name = JsonUtils.getJsonValueToKey(obj,
							"goods_type_name");
					g.weight_left = JsonUtils.getJsonValueToKey(obj,
							"weight_left");
					g.num2 = JsonUtils.getJsonValueToKey(obj, "num2");
					g.n12 = JsonUtils.getJsonValueToKey(obj, "n12");
					g.client_id = JsonUtils.getJsonValueToKey(obj, "client_id");
					g.client_name = JsonUtils.getJsonValueToKey(obj,
							"client_name");
					g.trade_type = JsonUtils
							.getJsonValueToKey(obj, "trade_type");
					g.trade_type_name = JsonUtils.getJsonValueToKey(obj,
							"trade_type_name");
					g.cr_num2 = JsonUtils.getJsonValueToKey(obj, "cr_num2");
					g.cr_image = JsonUtils.getJsonValueToKey(obj, "cr_image");
					g.inte_all = JsonUtils.getJsonValueToKey(obj, "inte_all");
					g.weight_unit_value = JsonUtils.getJsonValueToKey(obj,
							"weight_unit_value");
					g.intel = JsonUtils.getJsonValueToKey(obj, "intel");
					g.start_time = JsonUtils.getJsonValueToKey(obj,
							"start_time");
					g.end_time = JsonUtils.getJsonValueToKey(obj, "end_time");
					g.select_time = JsonUtils.getJsonValueToKey(obj,
							"select_time");
					g.status_value = JsonUtils.getJsonValueToKey(obj,
							"status_value");
					g.deal_price = JsonUtils.getJsonValueToKey(obj,
							"deal_price");
					list.add(g);
				}
				return list;
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json,
					"ret_status"))) {
				throw new AppException(JsonUtils.getJsonValueToKey(json,
						"rpc_msg")
						+ "");
			} else {
				throw new AppException(JsonUtils.getJsonValueToKey(json,
						"rpc_msg")
						+ "");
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
