package com.miterel.driver.bussiness;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.entity.MasterResult;
import com.miterel.driver.entity.Yunplain;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP request methods for detail lookup, bid queries and transit order actions.
 * Each method checks the network first and then parses the JSON reply.
 */
public class DAQByHttp {
	/**
	 * Must be assigned before getQueryBid or getQueryBidQq is called; this class never sets it and
	 * only writes total_rows_count through it.
	 */
	public BaseApplication globalProcessor;// 全局Processer
	
	/**
	 * 在途详情
	 * @param params
	 */
	public GoodsDetailInfo getShowdetail(Map<String, Object> params) throws AppException {
		JSONObject jsonObject = null;
		// The request body is the params map serialized as JSON and logged before sending. This
		// step runs outside the try, so anything it throws is not wrapped in AppException.
		String str=new JSONObject(params).toString();
        TRTSLog.e(str);
        // Created before the request but returned only when ret_status is "success". Every other
        // path throws.
        GoodsDetailInfo data = new GoodsDetailInfo();
        try {
			// Called inside the try, before the post, so if it throws no request is sent and the
			// exception goes through the same catch clauses.
			isNetConnect();
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.TRASTATION+"showdetail",str));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				//获取对象
				data.sysTime=JsonUtils.getJsonValueToKey(jsonObject, "systime");
				data.logis_mode_name=JsonUtils.getJsonValueToKey(jsonObject, "logis_mode_name");
				data.logis_resource_name=JsonUtils.getJsonValueToKey(jsonObject, "logis_resource_name");
				data.unittime=JsonUtils.getJsonValueToKey(jsonObject, "unittime");
				data.price1=JsonUtils.getJsonValueToKey(jsonObject, "price1");
				data.price2=JsonUtils.getJsonValueToKey(jsonObject, "price2");
				data.price2_unit_value=JsonUtils.getJsonValueToKey(jsonObject, "price2_unit_value");
				
				data.load=JsonUtils.getJsonValueToKey(jsonObject, "load");
				data.arrive_type=JsonUtils.getJsonValueToKey(jsonObject, "arrive_type");
				data.status_v=JsonUtils.getJsonValueToKey(jsonObject, "status_v");
				data.spaces=JsonUtils.getJsonValueToKey(jsonObject, "spaces");
				
				data.orderId=JsonUtils.getJsonValueToKey(jsonObject, "order_id");
				data.orderNo=JsonUtils.getJsonValueToKey(jsonObject, "order_no");
				data.provinceStN=JsonUtils.getJsonValueToKey(jsonObject, "province_stn");
				data.cityStName=JsonUtils.getJsonValueToKey(jsonObject, "city_stname");
				data.countyStN=JsonUtils.getJsonValueToKey(jsonObject, "county_stn");
				data.addrSt=JsonUtils.getJsonValueToKey(jsonObject, "addr_st");
				data.provinceReN=JsonUtils.getJsonValueToKey(jsonObject, "province_ren");
				data.cityReName=JsonUtils.getJsonValueToKey(jsonObject, "city_rename");
				data.countyReN=JsonUtils.getJsonValueToKey(jsonObject, "county_ren");
				data.addrRe=JsonUtils.getJsonValueToKey(jsonObject, "addr_re");
				data.validity=JsonUtils.getJsonValueToKey(jsonObject, "validity");
				data.operTime=JsonUtils.getJsonValueToKey(jsonObject, "oper_time");
				data.remark=JsonUtils.getJsonValueToKey(jsonObject, "remark");
				data.s10=JsonUtils.getJsonValueToKey(jsonObject, "s10");
				data.transit_time = JsonUtils.getJsonValueToKey(jsonObject, "transit_time");
				
				data.yunplains=new ArrayList<Yunplain>();
				// 运输计划项 op1..op12 / attribute1..attribute12
				for(int i=1;i<13;i++){
					Yunplain yunplain=new Yunplain();
					yunplain.op=JsonUtils.getJsonValueToKey(jsonObject, "op"+i);
					yunplain.attribute=JsonUtils.getJsonValueToKey(jsonObject, "attribute"+i);
					data.yunplains.add(yunplain);
				}
				
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				// Concatenating with "" turns a null rpc_msg into the text "null". The error
				// branch and the fallback branch behave the same, so any ret_status other than
				// "success", including a missing one, fails the call.
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}
			return data;
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 取消(action使用)
	 * @param orderId
	 */
	public String getCancel(String orderId) throws AppException {
		JSONObject jsonObject = null;
		try {
			isNetConnect();
			// orderId is appended to the path as given and the body is empty, so a null id becomes
			// the path segment "null".
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/orderTransitManage/cancel/"+orderId, ""));
			// On success the returned value is the ret_status that was just compared, so this
			// always returns the string "success".
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
	 * 删除(action使用)
	 * @param orderId
	 */
	public String getDelete(String orderId) throws AppException {
		JSONObject jsonObject = null;
		try {
			isNetConnect();
			// Same request shape and result rules as getCancel, only the path segment differs.
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/orderTransitManage/delete/"+orderId, ""));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
	 * 停运(action)
	 * @param orderId
	 */
	public String getStop(String orderId) throws AppException {
		JSONObject jsonObject = null;
		try {
			isNetConnect();
			// Same request shape and result rules as getCancel, only the path segment differs.
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/orderTransitManage/stop/"+orderId, ""));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
	 * 回补(action)
	 * @param orderId
	 */
	public String getRegain(String orderId) throws AppException {
		JSONObject jsonObject = null;
		try {
			isNetConnect();
			// Same request shape and result rules as getCancel, only the path segment differs.
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/orderTransitManage/regain/"+orderId, ""));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
	 * 配载查询
	 * @param params
	 */
	public List<Goods> getQueryBid(Map<String, Object> params) throws AppException {
		JSONObject jsonObject = null;
		String str=new JSONObject(params).toString();
        TRTSLog.e(str);
        JSONArray jsonArray = null;
        JSONObject jsonObject1 = null;
        Goods data = null;
        List<Goods> list = new ArrayList<Goods>();
        try {
			isNetConnect();
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.BIDATION+"queryBid",str));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				//获取对象
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils.getJsonValueToKey(jsonObject, "rows_count"));
				// A reply without resultlist throws here and becomes the generic parse error, even
				// though total_rows_count has already been written.
				jsonArray = jsonObject.getJSONArray("resultlist");
				// An empty resultlist yields an empty list, never null. Items keep the server's
				// order.
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject1=jsonArray.getJSONObject(i);
					data=new Goods();
					
					data.order_id = JsonUtils.getJsonValueToKey(jsonObject1, "order_id");
					data.order_no = JsonUtils.getJsonValueToKey(jsonObject1, "order_no");
					data.goods_name = JsonUtils.getJsonValueToKey(jsonObject1, "goods_name");
					data.province_st_n = JsonUtils.getJsonValueToKey(jsonObject1, "province_st_n");
					data.city_st_name = JsonUtils.getJsonValueToKey(jsonObject1, "city_st_name");
					
					data.county_st_n = JsonUtils.getJsonValueToKey(jsonObject1, "county_st_n");
					data.addr_st = JsonUtils.getJsonValueToKey(jsonObject1, "addr_st");
					data.province_re_n = JsonUtils.getJsonValueToKey(jsonObject1, "province_re_n");
					data.city_re_name = JsonUtils.getJsonValueToKey(jsonObject1, "city_re_name");
					data.addr_re = JsonUtils.getJsonValueToKey(jsonObject1, "addr_re");
					data.county_re_n = JsonUtils.getJsonValueToKey(jsonObject1, "county_re_n");
					data.weight = JsonUtils.getJsonValueToKey(jsonObject1, "weight");
					data.weight_unit = JsonUtils.getJsonValueToKey(jsonObject1, "weight_unit");
					data.weight_unit_name = JsonUtils.getJsonValueToKey(jsonObject1, "weight_unit_name");
					data.status = JsonUtils.getJsonValueToKey(jsonObject1, "status");
					data.status_name = JsonUtils.getJsonValueToKey(jsonObject1, "status_name");
					
					data.goods_type = JsonUtils.getJsonValueToKey(jsonObject1, "goods_type");
					data.goods_type_name = JsonUtils.getJsonValueToKey(jsonObject1, "goods_type_name");
					data.weight_left = JsonUtils.getJsonValueToKey(jsonObject1, "weight_left");
					data.num2 = JsonUtils.getJsonValueToKey(jsonObject1, "num2");
					data.client_id = JsonUtils.getJsonValueToKey(jsonObject1, "client_id");
					data.client_name = JsonUtils.getJsonValueToKey(jsonObject1, "client_name");
					
					data.trade_type = JsonUtils.getJsonValueToKey(jsonObject1, "trade_type");
					data.trade_type_name = JsonUtils.getJsonValueToKey(jsonObject1, "trade_type_name");
					data.cr_num2 = JsonUtils.getJsonValueToKey(jsonObject1, "cr_num2");
					data.cr_image = JsonUtils.getJsonValueToKey(jsonObject1, "cr_image");
					data.inte_all = JsonUtils.getJsonValueToKey(jsonObject1, "inte_all");
					data.weight_unit_value = JsonUtils.getJsonValueToKey(jsonObject1, "weight_unit_value");
					data.intel = JsonUtils.getJsonValueToKey(jsonObject1, "intel");
					data.start_time = JsonUtils.getJsonValueToKey(jsonObject1, "start_time");
					data.end_time = JsonUtils.getJsonValueToKey(jsonObject1, "end_time");
					
					data.select_time = JsonUtils.getJsonValueToKey(jsonObject1, "select_time");
					data.status_value = JsonUtils.getJsonValueToKey(jsonObject1, "status_value");
					list.add(data);
				}
				
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}
			return list;
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 配载查询
	 * @param params
	 */
	public List<MasterResult> getQueryBidQq(Map<String, Object> params) throws AppException {
		JSONObject jsonObject = null;
		String str=new JSONObject(params).toString();
        TRTSLog.e(str);
        JSONArray jsonArray = null;
        JSONObject jsonObject1 = null;
        MasterResult data=null;
        List<MasterResult> list = new ArrayList<MasterResult>();
        try {
			isNetConnect();
			// Same "queryBid" suffix as getQueryBid, but a different base constant and a
			// MasterResult per row.
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.MASTERRATION+"queryBid",str));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				//获取对象
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils.getJsonValueToKey(jsonObject, "rows_count"));
				// An empty resultlist yields an empty list, never null. A missing one becomes the
				// generic parse error.
				jsonArray = jsonObject.getJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject1=jsonArray.getJSONObject(i);
					data=new MasterResult();
					
					data.order_id = JsonUtils.getJsonValueToKey(jsonObject1, "order_id");
					data.order_no = JsonUtils.getJsonValueToKey(jsonObject1, "order_no");
					data.discuss_no = JsonUtils.getJsonValueToKey(jsonObject1, "discuss_no");
					data.discussid = JsonUtils.getJsonValueToKey(jsonObject1, "discussid");
					data.logis_name = JsonUtils.getJsonValueToKey(jsonObject1, "logis_name");
					
					data.address = JsonUtils.getJsonValueToKey(jsonObject1, "address");
					data.linkman = JsonUtils.getJsonValueToKey(jsonObject1, "linkman");
					data.contactphone = JsonUtils.getJsonValueToKey(jsonObject1, "contactphone");
					data.intel = JsonUtils.getJsonValueToKey(jsonObject1, "intel");
					data.credit = JsonUtils.getJsonValueToKey(jsonObject1, "credit");
					data.goods_name = JsonUtils.getJsonValueToKey(jsonObject1, "goods_name");
					data.oper_time = JsonUtils.getJsonValueToKey(jsonObject1, "oper_time");
					data.num2 = JsonUtils.getJsonValueToKey(jsonObject1, "num2");
					data.weight = JsonUtils.getJsonValueToKey(jsonObject1, "weight");
					data.weight_unit = JsonUtils.getJsonValueToKey(jsonObject1, "weight_unit");
					
					data.weight_unit_value = JsonUtils.getJsonValueToKey(jsonObject1, "weight_unit_value");
					data.status = JsonUtils.getJsonValueToKey(jsonObject1, "status");
					data.status_value = JsonUtils.getJsonValueToKey(jsonObject1, "status_value");
					list.add(data);
				}
				
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}
			return list;
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	
	/**
	 * 选择成交，成功时返回rpc_msg
	 * @param discussid
	 * @param operation
	 */
	public String getSelectForDeal(String discussid,String operation) throws AppException {
		JSONObject jsonObject = null;
		try {
			isNetConnect();
			// Both values are joined with a hyphen in the path, e.g. discussid "12" and operation
			// "1" post to selectForDeal/12-1.
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.MASTERRATION+"selectForDeal/"+discussid+"-"+operation,""));
			// Unlike the other actions, a successful call returns the server's rpc_msg rather than
			// "success".
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				return JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
	 * 多量-取消(action使用)
	 * @param order_ids
	 * @param cur_vers
	 */
	public String getCancelss(String order_ids, String cur_vers) throws AppException {
		JSONObject jsonObject = null;
		// The batch actions send order_ids and cur_vers unchanged as a JSON body; this method does
		// not split or check them.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_ids", order_ids);
		params.put("cur_vers", cur_vers);
		// Serialized outside the try, so a failure here is not turned into AppException.
		String str=new JSONObject(params).toString();
        TRTSLog.e(str);
		try {
			isNetConnect();
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.TRASTATION+"cancel",str));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				// Like the single-order actions, success always returns the literal "success".
				return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
	 * 多量-删除(action使用)
	 * @param order_ids
	 * @param cur_vers
	 */
	public String getDeletess(String order_ids, String cur_vers) throws AppException {
		JSONObject jsonObject = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_ids", order_ids);
		params.put("cur_vers", cur_vers);
		String str=new JSONObject(params).toString();
        TRTSLog.e(str);
		try {
			isNetConnect();
			// Same body and result rules as getCancelss, posted to the delete endpoint.
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.TRASTATION+"delete",str));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
	 * 多量-停运(action)
	 * @param order_ids
	 * @param cur_vers
	 */
	public String getStopss(String order_ids, String cur_vers) throws AppException {
		JSONObject jsonObject = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_ids", order_ids);
		params.put("cur_vers", cur_vers);
		String str=new JSONObject(params).toString();
        TRTSLog.e(str);
		try {
			isNetConnect();
			// Same body and result rules as getCancelss, posted to the stop endpoint.
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.TRASTATION+"stop",str));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
	 * 多量-回补(action)
	 * @param order_ids
	 * @param cur_vers
	 */
	public String getRegainss(String order_ids, String cur_vers) throws AppException {
		JSONObject jsonObject = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_ids", order_ids);
		params.put("cur_vers", cur_vers);
		String str=new JSONObject(params).toString();
        TRTSLog.e(str);
		try {
			isNetConnect();
			// Same body and result rules as getCancelss, posted to the regain endpoint.
			jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.TRASTATION+"regain",str));
			if("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
			}else if("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))){
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
