package com.miterel.driver.bussiness;
import android.util.Log;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.entity.TrxOrderGoodsExt;
import com.miterel.driver.entity.Yunplain;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client for the server's JSON endpoints. Each method posts one request and reads "ret_status"
 * from the reply. On "success" it maps the reply. On any other value it throws AppException
 * carrying "rpc_msg". Any other failure along the way, including network, JSON and number-parse
 * errors, becomes AppException("数据解析异常") and the original cause is only printed.
 */
public class DAQByHttp {
	/**
	 * Must be set before getTransit, getsettlementbasis or getTakerts run. Otherwise those calls
	 * fail only after the server has answered, and the caller sees the generic parse error.
	 */
	public BaseApplication globalProcessor;


	/**
	 * Reads the payment details of one delivery into a DetailsInfo. Several setters take keys
	 * whose names differ, such as weight_unit_value into WeightLeft, prepay_done into Num3 and
	 * need_freeze into Dptpdg. Keep these pairings when renaming.
	 */
	public DetailsInfo getDrvPayDetails(Map<String,Object> value) throws AppException {
		JSONObject json = new JSONObject(value);
		String query = json.toString();
		TRTSLog.e(query);
		DetailsInfo details = new DetailsInfo();
		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/DvrMng/showpayinfo", query);
			JSONObject result = JsonUtils.getJsonObject(src);
			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				// The order number comes from "dvr_no". The freight number further down comes from
				// "dvr_id".
				details.setOrderNumber(JsonUtils.getJsonValueToKey(result,
						"dvr_no"));
				details.setLogisName(JsonUtils.getJsonValueToKey(result,
						"logis_name"));
				details.setPayType(JsonUtils.getJsonValueToKey(result,
						"pay_type"));
				// Province, city and county are joined with no separator. For example, "江苏省" +
				// "南京市" + "玄武区" gives "江苏省南京市玄武区".
				details.setDispatchPlace(JsonUtils.getJsonValueToKey(result,
						"province_stn")
						+ JsonUtils.getJsonValueToKey(result, "city_stname")
						+ JsonUtils.getJsonValueToKey(result, "county_stn"));
				details.setReceiverPlace(JsonUtils.getJsonValueToKey(result,
						"province_ren")
						+ JsonUtils.getJsonValueToKey(result, "city_rename")
						+ JsonUtils
								.getJsonValueToKey(result, "county_ren"));
				details.setGoodsName(JsonUtils.getJsonValueToKey(result,
						"goods_name"));
				details.setWeightLeft(JsonUtils.getJsonValueToKey(result,
						"weight_unit_value"));
				details.setWeight(JsonUtils.getJsonValueToKey(result,
						"t_weight_real"));
				details.setWaitWeight(JsonUtils.getJsonValueToKey(result,
						"t_weight"));
				details.setNum2(JsonUtils.getJsonValueToKey(result,
						"num2"));
				details.setFreightage(JsonUtils.getJsonValueToKey(result,
						"freightage"));
				details.setNum3(JsonUtils.getJsonValueToKey(result,
						"prepay_done"));
				details.setAvlFund(JsonUtils.getJsonValueToKey(result,
						"avlb_fund"));
				details.setDptpdg(JsonUtils.getJsonValueToKey(result,
						"need_freeze"));
				details.setFreightNumber(JsonUtils.getJsonValueToKey(result,
						"dvr_id"));
				return details;
			} else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				// The "error" branch and the fallback branch behave the same. Any status other
				// than "success" is a failure.
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
	 * Returns the fixed text "成功" on success and ignores the rest of the reply.
	 */
	public String getCsgWay() throws AppException{

		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/pub/get_csg_way", "");

			JSONObject result = JsonUtils.getJsonObject(src);

			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				return "成功";

			} else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
	 * Needs a logged-in session, because session_id is read from BaseApplication.loginReceive.
	 * Without a session, the resulting exception surfaces as the generic parse error.
	 */
	public String getFujian(String id)throws AppException{
		Log.i("===qqqqq===","确定");
		try {
			isNetConnect();
			StringBuilder query = new StringBuilder();
			// The attachment id and session id travel in the URL query string, and the POST body
			// is empty.
			query.append("/upload/getAttach.asp?attid="+id+"&sid="+BaseApplication.loginReceive.session_id);
			String src = HttpsUtils.post(Constants.SERVICE_URL+query.toString(), "");

			JSONObject result = JsonUtils.getJsonObject(src);

			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				return "报价成功";
			} else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
	 * Fetches one page of in-transit orders.
	 */
	public List<Goods> getTransit(Map<String,Object> value) throws AppException{

		JSONObject json = new JSONObject(value);
		String query = json.toString();
		TRTSLog.e(query);
		List<Goods> grabList = new ArrayList<Goods>();


		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.TRASTATION+"queryOrderTransitWithOutLogin", query);

			JSONObject result = JsonUtils.getJsonObject(src);

			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				// The total row count is stored globally before the list is parsed. If a later
				// entry fails to parse, the count stays updated even though the call throws. A
				// missing or non-numeric "rows_count" makes the whole call fail with the generic
				// parse error.
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils.getJsonValueToKey(result,"rows_count"));
				// A missing "resultlist" throws a JSONException. An empty array returns an empty
				// list.
				JSONArray resultlist = result.getJSONArray("resultlist");
				for (int i = 0; i < resultlist.length(); i++) {
					JSONObject s = resultlist.getJSONObject(i);
					Goods grab = new Goods();
					grab.order_id = JsonUtils.getJsonValueToKey(s,
							"order_id");
					grab.order_no = JsonUtils.getJsonValueToKey(s,
							"order_no");

					grab.logis_resource = JsonUtils.getJsonValueToKey(s,
							"logis_resource");

					grab.price1 = JsonUtils.getJsonValueToKey(s,
							"price1");

					grab.price2 = JsonUtils.getJsonValueToKey(s,
							"price2");
					grab.price2_unit_value = JsonUtils.getJsonValueToKey(s,
							"price2_unit_value");
					grab.province_st_n = JsonUtils.getJsonValueToKey(s,
							"province_st_n");
					grab.city_st_name = JsonUtils.getJsonValueToKey(s,
							"city_st_name");
					grab.county_st_n = JsonUtils.getJsonValueToKey(s,
							"county_st_n");
					grab.addr_st = JsonUtils.getJsonValueToKey(s,
							"addr_st");
					grab.province_re_n = JsonUtils.getJsonValueToKey(s,
							"province_re_n");
					grab.city_re_name = JsonUtils.getJsonValueToKey(s,
							"city_re_name");
					grab.addr_re = JsonUtils.getJsonValueToKey(s,
							"addr_re");
					grab.county_re_n = JsonUtils.getJsonValueToKey(s,
							"county_re_n");
					grab.client_name = JsonUtils.getJsonValueToKey(s,
							"client_name");
					grab.cr_image = JsonUtils.getJsonValueToKey(s,
							"cr_image");

					grab.status_value = JsonUtils.getJsonValueToKey(s,
							"status_value");

					grab.status = JsonUtils.getJsonValueToKey(s,
							"status");
					grabList.add(grab);
				}

				return grabList;
			}else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
	 * Uses the same dictionary endpoint as getTakerts, but only returns the entries and stores
	 * nothing globally.
	 */
	public List<Bill> getTaPerts(Map<String,Object> value) throws AppException{

		JSONObject json = new JSONObject(value);
		String query = json.toString();
		TRTSLog.e(query);
		List<Bill> carList = new ArrayList<Bill>();
		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.COMMONATION+"get_trx_pub_dict", query);

			JSONObject result = JsonUtils.getJsonObject(src);

			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {

				JSONArray dictList = result.getJSONArray("dictList");
				for (int i = 0; i < dictList.length(); i++) {
					JSONObject s = dictList.getJSONObject(i);
					// Each dictionary entry maps "key" to Bill.id and "value" to Bill.name.
					Bill car = new Bill();

					String key = JsonUtils.getJsonValueToKey(s,
							"key");
					car.id = key;
					String value2 = JsonUtils.getJsonValueToKey(s,
							"value");
					car.name = value2;

					carList.add(car);

				}
				return carList;
			}else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	/**结算依据*/
	public List<Bill> getsettlementbasis() throws AppException{

		List<Bill> carList = new ArrayList<Bill>();
		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.COMMONATION+"get_settlement_basis", "");

			JSONObject result = JsonUtils.getJsonObject(src);

			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {

				JSONArray dictList = result.getJSONArray("dictList");
				for (int i = 0; i < dictList.length(); i++) {
					JSONObject s = dictList.getJSONObject(i);
					Bill car = new Bill();

					String key = JsonUtils.getJsonValueToKey(s,
							"key");
					car.id = key;
					String value2 = JsonUtils.getJsonValueToKey(s,
							"value");
					car.name = value2;

					carList.add(car);

				}
				// The list is stored globally only after every entry has parsed, and the stored
				// list is the same object that is returned.
				globalProcessor.setSettlement(carList);
				return carList;
			}else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	/**公共字典，按 tab_name 存入全局对应列表*/
	public List<Bill> getTakerts(Map<String,Object> value) throws AppException{

		JSONObject json = new JSONObject(value);
		String query = json.toString();
		TRTSLog.e(query);
		List<Bill> carList = new ArrayList<Bill>();
		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.COMMONATION+"get_trx_pub_dict", query);

			JSONObject result = JsonUtils.getJsonObject(src);

			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {

				JSONArray dictList = result.getJSONArray("dictList");
				for (int i = 0; i < dictList.length(); i++) {
					JSONObject s = dictList.getJSONObject(i);
					Bill car = new Bill();

					String key = JsonUtils.getJsonValueToKey(s,
							"key");
					car.id = key;
					String value2 = JsonUtils.getJsonValueToKey(s,
							"value");
					car.name = value2;

					carList.add(car);

				}
				// Routing happens only after the whole list is built, so a failed call leaves
				// every global list untouched. A tab_name not listed here is returned without
				// being stored.
				if("tabf_trx_invoice_type".equals(value.get("tab_name").toString())){
					globalProcessor.setTakertList(carList);
				}else if("tabf_pay_mode_logis".equals(value.get("tab_name").toString())){
					globalProcessor.setPriceList(carList);
				}else if("tabf_car_type".equals(value.get("tab_name").toString())){
					globalProcessor.setTraspanList(carList);
				}else if("tabf_metric_unit".equals(value.get("tab_name").toString())){
					// Metric units are split by "link". "dim_type=4" goes to the times list,
					// "dim_type=1" is returned but not stored, and anything else goes to the dans
					// list.
					if("dim_type=4".equals(value.get("link").toString())){
						globalProcessor.setTimesList(carList);
					}else if("dim_type=1".equals(value.get("link").toString())){

					}else{
						globalProcessor.setDansList(carList);
					}


				}else if("tabf_logistics_mode".equals(value.get("tab_name").toString())){
					globalProcessor.setYunsList(carList);
				}else if("tabf_logis_resource_type".equals(value.get("tab_name").toString())){
					globalProcessor.setCarspanList(carList);
				}else if("tabf_goods_logis".equals(value.get("tab_name").toString())){
					globalProcessor.setTypesList(carList);
				}
				return carList;
			}else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
	 * Loads the detail of one goods order through the endpoint that does not require login. The
	 * URL keeps its trailing slash.
	 */
	public GoodsDetailInfo showdetail(Map<String,Object> value) throws AppException{

		JSONObject json = new JSONObject(value);
		String query = json.toString();
		TRTSLog.e(query);
		GoodsDetailInfo gdinfo = new GoodsDetailInfo();
		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.TRASTATION+"showdetailWithOutLogin/", query);

			JSONObject result = JsonUtils.getJsonObject(src);

			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {


				// optJSONObject yields null when "trxOrderGoodsExt" is absent instead of throwing.
				// A TrxOrderGoodsExt is always built and attached either way.
				JSONObject s = result.optJSONObject("trxOrderGoodsExt");
				TrxOrderGoodsExt trxOrderGoodsExt = new TrxOrderGoodsExt();
				trxOrderGoodsExt.setGoodsSource(JsonUtils.getJsonValueToKey(s,"goodsSource"));
				trxOrderGoodsExt.setExtPayType(JsonUtils.getJsonValueToKey(s,"extPayType"));
				trxOrderGoodsExt.setOilCardType(JsonUtils.getJsonValueToKey(s,"oilCardType"));
				trxOrderGoodsExt.setOilCardValue(JsonUtils.getJsonValueToKey(s,"oilCardValue"));
				trxOrderGoodsExt.setManagementFee(JsonUtils.getJsonValueToKey(s,"managementFee"));
				trxOrderGoodsExt.setPoundDifference(JsonUtils.getJsonValueToKey(s,"poundDifference"));
				gdinfo.setTrxOrderGoodsExt(trxOrderGoodsExt);
				gdinfo.clientId = JsonUtils.getJsonValueToKey(result,"client_id");
				gdinfo.clientName = JsonUtils.getJsonValueToKey(result,"client_name");
				gdinfo.contactphone = JsonUtils.getJsonValueToKey(result,"mb_phone");
				gdinfo.logis_resource_name = JsonUtils.getJsonValueToKey(result,
						"logis_resource_name");

				gdinfo.unittime = JsonUtils.getJsonValueToKey(result,
						"unittime");
				gdinfo.price1 = JsonUtils.getJsonValueToKey(result,
						"price1");
				gdinfo.price2 = JsonUtils.getJsonValueToKey(result,
						"price2");
				gdinfo.price2_unit_value = JsonUtils.getJsonValueToKey(result,
						"price2_unit_value");
				gdinfo.load = JsonUtils.getJsonValueToKey(result,
						"load");
				gdinfo.arrive_type = JsonUtils.getJsonValueToKey(result,
						"arrive_type");
				gdinfo.status_v = JsonUtils.getJsonValueToKey(result,
						"status_v");
				gdinfo.spaces = JsonUtils.getJsonValueToKey(result,
						"spaces");
				gdinfo.orderId = JsonUtils.getJsonValueToKey(result,
						"order_id");
				gdinfo.orderNo = JsonUtils.getJsonValueToKey(result,
						"order_no");
				gdinfo.s10 = JsonUtils.getJsonValueToKey(result,
						"s10");
				gdinfo.validity = JsonUtils.getJsonValueToKey(result,
						"validity");
				gdinfo.operTime = JsonUtils.getJsonValueToKey(result,
						"oper_time");
				gdinfo.remark = JsonUtils.getJsonValueToKey(result,
						"remark");
				gdinfo.s10 = JsonUtils.getJsonValueToKey(result,"s10");
				gdinfo.cr_image = JsonUtils.getJsonValueToKey(result,
						"cr_image");
				gdinfo.transit_time = JsonUtils.getJsonValueToKey(result,
						"transit_time");
				gdinfo.yunplains = new ArrayList<Yunplain>();
				// Always adds exactly 12 entries, built from "op1"/"attribute1" through
				// "op12"/"attribute12", whether or not those keys are present. The list index is
				// one less than the key suffix.
				for(int i =1;i<13;i++){
					Yunplain y = new Yunplain();
					y.op = JsonUtils.getJsonValueToKey(result,"op"+i);
					y.attribute = JsonUtils.getJsonValueToKey(result,"attribute"+i);
					gdinfo.yunplains.add(y);
				}
				return gdinfo;
			}else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
	 * On success this returns the status itself, which is always "success"; failures throw.
	 */
	public String getPay(Map<String,Object> value) throws AppException{
		JSONObject json = new JSONObject(value);
		String query = json.toString();
		TRTSLog.e(query);
		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/dealMng/pay", query);
			JSONObject result = JsonUtils.getJsonObject(src);
			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				return JsonUtils.getJsonValueToKey(result, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
	 * Cancels a delivery. The return value follows the same rule as getPay.
	 */
	public String getDvrCancle(Map<String,Object> value) throws AppException{
		JSONObject json = new JSONObject(value);
		String query = json.toString();
		TRTSLog.e(query);
		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/DvrMng/cancel", query);
			JSONObject result = JsonUtils.getJsonObject(src);
			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				return JsonUtils.getJsonValueToKey(result, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
	 * Pays or confirms a delivery through the payOrComfirm endpoint. The return value follows the
	 * same rule as getPay.
	 */
	public String getTruckPay(Map<String,Object> value) throws AppException{
		JSONObject json = new JSONObject(value);
		String query = json.toString();
		TRTSLog.e(query);
		try {
			isNetConnect();
			String src = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/DvrMng/payOrComfirm", query);
			JSONObject result = JsonUtils.getJsonObject(src);
			if ("success".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				return JsonUtils.getJsonValueToKey(result, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(result,
					"ret_status"))) {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
			} else {
				throw new AppException(
						"" + JsonUtils.getJsonValueToKey(result, "rpc_msg"));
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
