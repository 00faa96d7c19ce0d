package com.miterel.driver.bussiness;

import android.util.Log;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.entity.MasterResult;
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
 * HTTP data access for the freight hall: fetches auction details and sends
 * bidding, negotiation and discussion requests to the server, parsing each
 * JSON reply and raising AppException on failure.
 */
public class DAQByHttp 
{
	/**
	 * This must be assigned before getAuctionDetail or getQueryBidBoard runs, because both write
	 * to it. If it is null, the resulting NullPointerException is caught by the generic handler
	 * and surfaces as "数据解析异常", not as a null error.
	 */
	public BaseApplication globalProcessor;
	/**
	 * 请求竞拍详情
	 * @param master_order_id
	 * @return 竞拍详情
	 * */
	public GoodsDetailInfo getAuctionDetail(String master_order_id, String systime) throws AppException
	{
		TRTSLog.e("");
		// The object is filled only on the success path and returned from there. It never leaves
		// the method partly filled.
		GoodsDetailInfo goodsdetailinfo = new GoodsDetailInfo();
		try {
			
			// This is called inside the try, so whatever it throws goes through the same two catch
			// clauses as the request itself.
			this.isNetConnect();
			String url = Constants.MASTERRATION+"getAuctionHallDetail/"+master_order_id;
			// The order id travels in the path, so the body is empty.
			String temp = HttpsUtils.post(url, "");
			JSONObject jsonobj = JsonUtils.getJsonObject(temp);
			String ret_status = JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			if ("success".equals(ret_status)) {
				// optJSONObject returns null rather than throwing when "invoice" is absent or not
				// an object. Every lookup below then receives that null.
				JSONObject oj = jsonobj.optJSONObject("invoice");
				InvoiceInfo  in = new InvoiceInfo();
				in.setAddr(JsonUtils.getJsonValueToKey(oj, "addr"));
				in.setAreaName(JsonUtils.getJsonValueToKey(oj, "areaName"));
				in.setAreaNo(JsonUtils.getJsonValueToKey(oj, "areaNo"));
				in.setCityNo(JsonUtils.getJsonValueToKey(oj, "cityNo"));
				in.setCompany(JsonUtils.getJsonValueToKey(oj, "company"));
				in.setCountryNo(JsonUtils.getJsonValueToKey(oj, "countryNo"));
				in.setCountyNo(JsonUtils.getJsonValueToKey(oj, "countyNo"));
				in.setPostCode(JsonUtils.getJsonValueToKey(oj, "postCode"));
				in.setShipName(JsonUtils.getJsonValueToKey(oj, "shipName"));
				in.setShipPhone(JsonUtils.getJsonValueToKey(oj, "shipPhone"));
				in.setTaxAccount(JsonUtils.getJsonValueToKey(oj, "taxAccount"));
				in.setTaxAddr(JsonUtils.getJsonValueToKey(oj, "taxAddr"));
				in.setTaxBank(JsonUtils.getJsonValueToKey(oj, "taxBank"));
				in.setTaxid(JsonUtils.getJsonValueToKey(oj, "taxid"));
				in.setTaxPhone(JsonUtils.getJsonValueToKey(oj, "taxPhone"));
				goodsdetailinfo.invoice = in;
				// The server's systime replaces the shared application value on every successful
				// detail fetch. The systime argument is not consulted here.
				globalProcessor.systime = JsonUtils.getJsonValueToKey(jsonobj, "systime");
				// 单值项
				goodsdetailinfo.lastBidPrice =JsonUtils.getJsonValueToKey(jsonobj, "lastBidPrice");
				goodsdetailinfo.firstBid =JsonUtils.getJsonValueToKey(jsonobj, "firstBid");
				goodsdetailinfo.status =JsonUtils.getJsonValueToKey(jsonobj, "status");
				goodsdetailinfo.statusValue =JsonUtils.getJsonValueToKey(jsonobj, "statusValue");
				goodsdetailinfo.clientId =JsonUtils.getJsonValueToKey(jsonobj, "clientId");
				goodsdetailinfo.clientName =JsonUtils.getJsonValueToKey(jsonobj, "clientName");
				goodsdetailinfo.trade_type_value =JsonUtils.getJsonValueToKey(jsonobj, "trade_type_value");
				goodsdetailinfo.goods_logis_value =JsonUtils.getJsonValueToKey(jsonobj, "goods_logis_value");
				goodsdetailinfo.orderId =JsonUtils.getJsonValueToKey(jsonobj, "orderId");
				goodsdetailinfo.orderNo =JsonUtils.getJsonValueToKey(jsonobj, "orderNo");
				goodsdetailinfo.goods_class_value =JsonUtils.getJsonValueToKey(jsonobj, "goods_class_value");
				goodsdetailinfo.goodsName =JsonUtils.getJsonValueToKey(jsonobj, "goodsName");
				goodsdetailinfo.goodsId =JsonUtils.getJsonValueToKey(jsonobj, "goodsId");
				goodsdetailinfo.weight =JsonUtils.getJsonValueToKey(jsonobj, "weight");
				goodsdetailinfo.weightUnit =JsonUtils.getJsonValueToKey(jsonobj, "weightUnit");
				goodsdetailinfo.totalPrice =JsonUtils.getJsonValueToKey(jsonobj, "totalPrice");
				goodsdetailinfo.weightLeft =JsonUtils.getJsonValueToKey(jsonobj, "weightLeft");
				goodsdetailinfo.weightUnitValue =JsonUtils.getJsonValueToKey(jsonobj, "weightUnitValue");
				goodsdetailinfo.provinceSt =JsonUtils.getJsonValueToKey(jsonobj, "provinceSt");
				goodsdetailinfo.provinceStN =JsonUtils.getJsonValueToKey(jsonobj, "provinceStN");
				goodsdetailinfo.citySt =JsonUtils.getJsonValueToKey(jsonobj, "citySt");
				goodsdetailinfo.cityStName =JsonUtils.getJsonValueToKey(jsonobj, "cityStName");
				goodsdetailinfo.countySt =JsonUtils.getJsonValueToKey(jsonobj, "countySt");
				goodsdetailinfo.countyStN =JsonUtils.getJsonValueToKey(jsonobj, "countyStN");
				goodsdetailinfo.addrSt =JsonUtils.getJsonValueToKey(jsonobj, "addrSt");
				goodsdetailinfo.custCon =JsonUtils.getJsonValueToKey(jsonobj, "custCon");
				goodsdetailinfo.consigner =JsonUtils.getJsonValueToKey(jsonobj, "consigner");
				goodsdetailinfo.phoneCon =JsonUtils.getJsonValueToKey(jsonobj, "phoneCon");
				goodsdetailinfo.provinceRe =JsonUtils.getJsonValueToKey(jsonobj, "provinceRe");
				goodsdetailinfo.provinceReN =JsonUtils.getJsonValueToKey(jsonobj, "provinceReN");
				goodsdetailinfo.cityRe =JsonUtils.getJsonValueToKey(jsonobj, "cityRe");
				goodsdetailinfo.cityReName =JsonUtils.getJsonValueToKey(jsonobj, "cityReName");
				goodsdetailinfo.countyRe =JsonUtils.getJsonValueToKey(jsonobj, "countyRe");
				goodsdetailinfo.countyReN =JsonUtils.getJsonValueToKey(jsonobj, "countyReN");
				goodsdetailinfo.addrRe =JsonUtils.getJsonValueToKey(jsonobj, "addrRe");
				goodsdetailinfo.custRe =JsonUtils.getJsonValueToKey(jsonobj, "custRe");
				goodsdetailinfo.recipients =JsonUtils.getJsonValueToKey(jsonobj, "recipients");
				goodsdetailinfo.phoneRe =JsonUtils.getJsonValueToKey(jsonobj, "phoneRe");
				goodsdetailinfo.pay_type_value =JsonUtils.getJsonValueToKey(jsonobj, "pay_type_value");
				goodsdetailinfo.n15_value =JsonUtils.getJsonValueToKey(jsonobj, "n15_value");
				goodsdetailinfo.weight_unit_value =JsonUtils.getJsonValueToKey(jsonobj, "weight_unit_value");
				goodsdetailinfo.freightage =JsonUtils.getJsonValueToKey(jsonobj, "freightage");
				goodsdetailinfo.prepay =JsonUtils.getJsonValueToKey(jsonobj, "prepay");
				goodsdetailinfo.carrybail =JsonUtils.getJsonValueToKey(jsonobj, "carrybail");
				goodsdetailinfo.payType =JsonUtils.getJsonValueToKey(jsonobj, "payType");
				goodsdetailinfo.payTypeValue =JsonUtils.getJsonValueToKey(jsonobj, "payTypeValue");
				goodsdetailinfo.invoiceTypeValue =JsonUtils.getJsonValueToKey(jsonobj, "invoiceTypeValue");
				goodsdetailinfo.num2 =JsonUtils.getJsonValueToKey(jsonobj, "num2");
				goodsdetailinfo.num3 =JsonUtils.getJsonValueToKey(jsonobj, "num3");
				goodsdetailinfo.n6 =JsonUtils.getJsonValueToKey(jsonobj, "n6");
				goodsdetailinfo.n7 =JsonUtils.getJsonValueToKey(jsonobj, "n7");
				goodsdetailinfo.n8 =JsonUtils.getJsonValueToKey(jsonobj, "n8");
				goodsdetailinfo.n9 =JsonUtils.getJsonValueToKey(jsonobj, "n9");
				goodsdetailinfo.n10 =JsonUtils.getJsonValueToKey(jsonobj, "n10");
				goodsdetailinfo.n14 =JsonUtils.getJsonValueToKey(jsonobj, "n14");
				goodsdetailinfo.n15 =JsonUtils.getJsonValueToKey(jsonobj, "n15");
				goodsdetailinfo.n17 =JsonUtils.getJsonValueToKey(jsonobj, "n17");
				goodsdetailinfo.n18 =JsonUtils.getJsonValueToKey(jsonobj, "n18");
				goodsdetailinfo.n19 =JsonUtils.getJsonValueToKey(jsonobj, "n19");
				goodsdetailinfo.n20 =JsonUtils.getJsonValueToKey(jsonobj, "n20");
				goodsdetailinfo.att58 =JsonUtils.getJsonValueToKey(jsonobj, "att58");
				goodsdetailinfo.att59 =JsonUtils.getJsonValueToKey(jsonobj, "att59");
				goodsdetailinfo.att60 =JsonUtils.getJsonValueToKey(jsonobj, "att60");
				goodsdetailinfo.remark =JsonUtils.getJsonValueToKey(jsonobj, "remark");
				goodsdetailinfo.goodsTypeValue =JsonUtils.getJsonValueToKey(jsonobj, "goodsTypeValue");
				goodsdetailinfo.goodsClassValue =JsonUtils.getJsonValueToKey(jsonobj, "goodsClassValue");
				goodsdetailinfo.goodsSource =JsonUtils.getJsonValueToKey(jsonobj, "goodsSource");
				goodsdetailinfo.bidType =JsonUtils.getJsonValueToKey(jsonobj, "bidType");
				goodsdetailinfo.dealType =JsonUtils.getJsonValueToKey(jsonobj, "dealType");
				goodsdetailinfo.startTime =JsonUtils.getJsonValueToKey(jsonobj, "startTime");
				//竞拍截止时间
				goodsdetailinfo.endTime =JsonUtils.getJsonValueToKey(jsonobj, "endTime");
				//竞拍选择时间
				goodsdetailinfo.selectTime =JsonUtils.getJsonValueToKey(jsonobj, "selectTime");
				goodsdetailinfo.contactphone =JsonUtils.getJsonValueToKey(jsonobj, "contactphone");
				goodsdetailinfo.fileCode =JsonUtils.getJsonValueToKey(jsonobj, "fileCode");
				goodsdetailinfo.n18_value =JsonUtils.getJsonValueToKey(jsonobj, "n18_value");
				goodsdetailinfo.n19_value =JsonUtils.getJsonValueToKey(jsonobj, "n19_value");
				goodsdetailinfo.n20_value =JsonUtils.getJsonValueToKey(jsonobj, "n20_value");
				goodsdetailinfo.cr_num2 =JsonUtils.getJsonValueToKey(jsonobj, "cr_num2");
				goodsdetailinfo.cr_image =JsonUtils.getJsonValueToKey(jsonobj, "cr_image");
				goodsdetailinfo.intel =JsonUtils.getJsonValueToKey(jsonobj, "intel");
				return goodsdetailinfo;
				
				
			} else if ("error".equals(ret_status)) {

				// Both non-success branches throw the same message. If the lookup yields null, ""
				// + null turns it into the literal text "null".
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// 数据解析异常
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * This sends a negotiation request built from the given map and returns fixed text on success.
	 * On any other status it throws with the server's rpc_msg.
	 */
	public String getDiscuss(Map<String, Object> item) throws AppException
	{
		// The map is converted outside the try block. Any runtime exception from the conversion,
		// such as a null map or null key, reaches the caller unwrapped rather than as an
		// AppException.
		JSONObject jo = new JSONObject(item);
		
		String parameter = jo.toString();
		Log.i("===qqqqq===", "确定");
		TRTSLog.e(parameter);
		String temp = null;
		try {
			this.isNetConnect();
			String url = Constants.SERVICE_URL + "/api/wljy/hall/chengyun_qt";
			temp = HttpsUtils.post(url, parameter);

			JSONObject jsonobj = JsonUtils.getJsonObject(temp);
			String ret_status = JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			if ("success".equals(ret_status)) {

				// A fixed confirmation text is returned. No field of the reply is passed back on
				// success.
				return "洽谈成功";
			} else if ("error".equals(ret_status)) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			} else {

				throw new AppException("" + JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// 数据解析异常
			throw new AppException("数据解析异常");
		}
	}
	/**
	 * 竞拍榜
	 * */
	public List<MasterResult> getQueryBidBoard(Map<String, Object> param) throws AppException
	{
		JSONObject jo = new JSONObject(param);
		
		String parameter = jo.toString();
		TRTSLog.e(parameter);
		// The list is created before the request, so success with no rows still returns a non-null
		// list.
		List<MasterResult> rst = new ArrayList<MasterResult>();
		String temp = null;
		try {
			this.isNetConnect();
			String url = Constants.BIDATION + "queryBidBoard";
			temp = HttpsUtils.post(url, parameter);
			
			JSONObject jsonobj = JsonUtils.getJsonObject(temp);
			String ret_status = JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			if ("success".equals(ret_status)) {
				// rows_count is parsed before any row is read, so the shared total is already
				// overwritten even when a later row fails. If rows_count is missing or not an
				// integer, the NumberFormatException falls into the generic catch and is reported
				// as a parse error.
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils.getJsonValueToKey(jsonobj, "rows_count"));
				// getJSONArray throws if "resultlist" is missing or not an array, which ends as a
				// parse error. An empty array yields an empty list.
				JSONArray jsonarray = jsonobj.getJSONArray("resultlist");
				// One MasterResult is built per array element, in server order. Every field is
				// kept as a string, exactly as the lookup returns it.
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json_curr_object = jsonarray.getJSONObject(i);
					MasterResult transorderinfo = new MasterResult();
					//开始封装
					transorderinfo.order_id =JsonUtils.getJsonValueToKey(json_curr_object, "order_id");
					transorderinfo.order_no =JsonUtils.getJsonValueToKey(json_curr_object, "order_no");
					transorderinfo.discuss_no =JsonUtils.getJsonValueToKey(json_curr_object, "discuss_no");
					transorderinfo.logis_name =JsonUtils.getJsonValueToKey(json_curr_object, "logis_name");
					transorderinfo.address =JsonUtils.getJsonValueToKey(json_curr_object, "address");
					transorderinfo.linkman =JsonUtils.getJsonValueToKey(json_curr_object, "linkman");
					transorderinfo.contactphone =JsonUtils.getJsonValueToKey(json_curr_object, "contactphone");
					transorderinfo.intel =JsonUtils.getJsonValueToKey(json_curr_object, "intel");
					transorderinfo.credit =JsonUtils.getJsonValueToKey(json_curr_object, "credit");
					transorderinfo.goods_name =JsonUtils.getJsonValueToKey(json_curr_object, "goods_name");
					transorderinfo.oper_time =JsonUtils.getJsonValueToKey(json_curr_object, "oper_time");
					transorderinfo.num2 =JsonUtils.getJsonValueToKey(json_curr_object, "num2");
					transorderinfo.weight =JsonUtils.getJsonValueToKey(json_curr_object, "weight");
					transorderinfo.weight_unit =JsonUtils.getJsonValueToKey(json_curr_object, "weight_unit");
					transorderinfo.weight_unit_value =JsonUtils.getJsonValueToKey(json_curr_object, "weight_unit_value");
					transorderinfo.status =JsonUtils.getJsonValueToKey(json_curr_object, "status");
					transorderinfo.status_value =JsonUtils.getJsonValueToKey(json_curr_object, "status_value");
                     
					rst.add(transorderinfo);
				}

			} else if ("error".equals(ret_status)) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// 数据解析异常
			throw new AppException("数据解析异常");
		}
		// This is reached only on "success". Every other status has already thrown, so an empty
		// list here means the server returned no rows.
		return rst;
	}
	/***
	 * 承运
	 * */
	public String getChengyun( Map<String, Object> chengyun) throws AppException
	{
		JSONObject jo = new JSONObject(chengyun);
		
		String parameter = jo.toString();
		
		TRTSLog.e(parameter);
		String temp = null;
		try {
			this.isNetConnect();
			String url = Constants.SERVICE_URL + "/api/wljy/hall/chengyun_ykj";
				temp = HttpsUtils.post(url, parameter);
			

			JSONObject jsonobj = JsonUtils.getJsonObject(temp);
			String ret_status = JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			if ("success".equals(ret_status)) {

				// A fixed confirmation text is returned. No field of the reply is passed back on
				// success.
				return "承运成功";
			} else if ("error".equals(ret_status)) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			} else {

				throw new AppException("" + JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// 数据解析异常
			throw new AppException("数据解析异常");
		}
	}
	/**
	 * 提交报价
	 * */
	public String getBid(Map<String, Object> item) throws AppException
	{
		
		JSONObject jo = new JSONObject(item);
		
		String parameter = jo.toString();
		Log.i("===qqqqq===", "确定");
		TRTSLog.e(parameter);
		String temp = null;
		try {
			this.isNetConnect();
			String url = Constants.SERVICE_URL + "/api/wljy/BidMng/bid";
			temp = HttpsUtils.post(url, parameter);
			JSONObject jsonobj = JsonUtils.getJsonObject(temp);
			String ret_status = JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			if ("success".equals(ret_status)) {
				// A fixed confirmation text is returned. No field of the reply is passed back on
				// success.
				return "报价成功";
			} else if ("error".equals(ret_status)) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// 数据解析异常
			throw new AppException("数据解析异常");
		}
	}
	/**
	 * 取消洽谈
	 * */
	public String getNegCancle(String discuss_no, String order_id) throws AppException
	{
		String temp = null;
		try {
			this.isNetConnect();
			// The path puts discuss_no first and order_id second. replyDiscuss below uses the
			// opposite order, so the two URLs cannot share a builder.
			String url = Constants.SERVICE_URL+"/api/wljy/discussMng/cancelDiscuss/"+discuss_no+"-"+order_id;
			temp = HttpsUtils.post(url, "");
			JSONObject jsonobj = JsonUtils.getJsonObject(temp);
			String ret_status = JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			if ("success".equals(ret_status)) {
				// In this branch the value read is always "success". The caller gets that status
				// text, not a message.
				return JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			} else if ("error".equals(ret_status)) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// 数据解析异常
			throw new AppException("数据解析异常");
		}
	}
	/**
	 * 确定洽谈
	 * */
	
	public String getNegSure(String master_order_id, String type_property) throws AppException
	{
		String temp = null;
		try {
			this.isNetConnect();
			// The two arguments are joined with "-" in the order order id first, then
			// type_property.
			String url = Constants.SERVICE_URL+"/api/wljy/discussMng/acceptDiscuss/" + master_order_id+"-"+type_property;
			temp = HttpsUtils.post(url,"");
			JSONObject jsonobj = JsonUtils.getJsonObject(temp);
			String ret_status = JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			if ("success".equals(ret_status)) {
				
				// In this branch the value read is always "success".
				return JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			}  else if ("error".equals(ret_status)) {

				throw new AppException(""+ JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// 数据解析异常
			throw new AppException("数据解析异常");
		}
	}
	/**
	 * 回复报价
	 * */
	
	public String getNegreplay(String discuss_no,  String order_id, Map<String, Object> data) throws AppException
	{
		// The reply body is built from the map before the try, so a conversion failure is not
		// wrapped in AppException.
		JSONObject jo = new JSONObject(data);
		
		String parameter = jo.toString();
		String temp = null;
		try {
			this.isNetConnect();
			// the server expects the second argument first in the path
			String url = Constants.SERVICE_URL + "/api/wljy/discussMng/replyDiscuss/" + order_id+"-"+discuss_no;
			temp = HttpsUtils.post(url, parameter);
			JSONObject jsonobj = JsonUtils.getJsonObject(temp);
			String ret_status = JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
			if ("success".equals(ret_status)) {
				// In this branch the value read is always "success".
				return JsonUtils.getJsonValueToKey(jsonobj, "ret_status");
				
			}  else if ("error".equals(ret_status)) {

				// Unlike the other branches, there is no "" + here. A null rpc_msg stays null
				// instead of becoming the text "null".
				throw new AppException(JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jsonobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// 数据解析异常
			throw new AppException("数据解析异常");
		}
	}
}
