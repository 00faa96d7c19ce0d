package com.miterel.driver.bussiness;
import com.miterel.driver.adapter.mine.CountsInfo;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method sends one request and turns the reply into a value or an AppException. An
 * AppException raised inside a method is rethrown unchanged, so server messages such as "0100"
 * reach the caller. Any other exception, including a NullPointerException, becomes the generic
 * "数据解析异常". globalProcessor must be set before calling getPubDict or the three list queries, or
 * they fail with that generic message.
 */
public class DAQByHttp{
	public BaseApplication globalProcessor;
	/**
	 * 获取验证码
	 * @return
	 * @throws AppException
	 */
	public Object getPaycode() throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "ETRADE_SAFEPAY_VTCODE");
		params.add(new BasicNameValuePair("domain_no", "2300"));
		try {
			isNetConnect();
			// The current time in milliseconds is appended as t, so every request URL differs.
			String result = HttpsUtils.httpPostPay(Constants.SERVICE_URL +"/forecom/sys/vcode.shtml?t="+ new Date().getTime(), params);
			if("ok".equals(result)){
				// Only an "ok" reply returns anything. The returned object is the static
				// HttpsUtils.byte_img, read after the call rather than taken from result.
				return HttpsUtils.byte_img ;
			}else {
				// Every non-"ok" reply throws with an empty message, so callers cannot tell the
				// reasons apart.
				throw  new AppException("");
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw  new AppException("数据解析异常");
		}
	}
	/**
	 * 删除收货地址
	 * @param id
	 * @return
	 * @throws AppException
	 */
	public String deleteAddress(String id) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_ADDRESSDEL");
		params.add(new BasicNameValuePair("id", id));
		try {
			isNetConnect();
			JSONObject jobj= JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			// "0000" is success and returns msg. "0100" throws with exactly "0100" so callers can
			// match on it. Any other code throws with msg.
			if("0000".equals(JsonUtils.getJsonValueToKey(jobj,"success"))){
				String resultinfo = JsonUtils.getJsonValueToKey(jobj,"msg");
				return resultinfo;
			}else if ("0100".equals(JsonUtils.getJsonValueToKey(jobj,"success"))){
				throw new AppException("0100");
			}else {
				String info = JsonUtils.getJsonValueToKey(jobj,"msg");
				// Concatenating with "" turns a null msg into the text "null" instead of a null
				// message.
				throw new AppException("" + info);
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw  new AppException("数据解析异常");
		}
	}

	/**
	 * 修改收货地址
	 * @param id
	 * @return
	 * @throws AppException
	 */
	public String getEditsite(String id,String linkman,String phone,String ss1,String descrip,String addr,
							  String num1,String num2,String cityNo,String areaNo, String countyNo) throws AppException {
		// The same reply rules as deleteAddress apply here: "0000" returns msg, "0100" throws
		// "0100", and anything else throws msg.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_ADDRESSEDIT");
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("linkman", linkman));
		params.add(new BasicNameValuePair("descrip", descrip));
		params.add(new BasicNameValuePair("addr", addr));
		params.add(new BasicNameValuePair("num1", num1));
		params.add(new BasicNameValuePair("num2", num2));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("ss1", ss1));
		params.add(new BasicNameValuePair("city_no", cityNo));
		params.add(new BasicNameValuePair("area_no", areaNo));
		params.add(new BasicNameValuePair("county_no" , countyNo));
		try {
			isNetConnect();
			JSONObject jobj= JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(jobj,"success"))){
				String resultinfo = JsonUtils.getJsonValueToKey(jobj,"msg");
				return resultinfo;
			}else if ("0100".equals(JsonUtils.getJsonValueToKey(jobj,"success"))){
				throw new AppException("0100");
			}else {
				String info = JsonUtils.getJsonValueToKey(jobj,"msg");
				throw new AppException("" + info);
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw  new AppException("数据解析异常");
		}
	}

	/** 获取异议类型并存入全局对象*/
	public String getPubDict(String type) throws AppException {
		// info is never reassigned, so this method always returns an empty string. The parsed list
		// is delivered only through globalProcessor.setObjiction.
		String info = "";
		List<Bill> bill = new ArrayList<Bill>();
		try {
			isNetConnect();
			JSONObject jobj= JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+ "/api/wljy/inspectionObjectionManage/logistics/getObjectionType/"+type, ""));
			if ("success".equals(JsonUtils.getJsonValueToKey(jobj, "ret_status"))) {
				// optJSONArray returns null when the key is absent. On a success reply with no
				// objectionType, the loop then fails and the caller gets the generic parse error.
				JSONArray array = jobj.optJSONArray("objectionType");
				for (int i = 0; i < array.length(); i++) {
					JSONObject iobj = array.optJSONObject(i);
					Bill bs = new Bill();
					bs.id = JsonUtils.getJsonValueToKey(iobj, "key");
					bs.name = JsonUtils.getJsonValueToKey(iobj, "value");
					bill.add(bs);
				}
				// The stored list is replaced only after every item has been parsed, so a failed
				// parse leaves the previous list in place.
				globalProcessor.setObjiction(bill);
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jobj, "ret_status"))) {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));

			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return info;
	}
	/**
	 * 不同角色首页预警数及不同角色的待办展示
	 * @return
	 * @throws AppException
	 */
	public CountsInfo getWarnDigit()throws AppException
	{
		// Fields are filled only on a success reply. Every other status throws, so a returned
		// object always comes from a success reply.
		CountsInfo info=new CountsInfo();
		try {
			isNetConnect();
			JSONObject jobj= JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/pub/get_business_counts", ""));
			if("success".equals(JsonUtils.getJsonValueToKey(jobj,"ret_status"))){
				info.setCy_dd(JsonUtils.getJsonValueToKey(jobj,"cy_dd"));
				info.setCy_htgl(JsonUtils.getJsonValueToKey(jobj,"cy_htgl"));
				info.setCy_jcht(JsonUtils.getJsonValueToKey(jobj,"cy_jcht"));
				info.setCy_pcd(JsonUtils.getJsonValueToKey(jobj,"cy_pcd"));
				info.setCy_pj(JsonUtils.getJsonValueToKey(jobj,"cy_pj"));
				info.setCy_qt(JsonUtils.getJsonValueToKey(jobj,"cy_qt"));
				info.setCy_ydyy(JsonUtils.getJsonValueToKey(jobj,"cy_ydyy"));
				info.setCy_ypyy(JsonUtils.getJsonValueToKey(jobj,"cy_ypyy"));

				info.setTy_dd(JsonUtils.getJsonValueToKey(jobj,"ty_dd"));
				info.setTy_htgl(JsonUtils.getJsonValueToKey(jobj,"ty_htgl"));
				info.setTy_jcht(JsonUtils.getJsonValueToKey(jobj,"ty_jcht"));
				info.setTy_pcd(JsonUtils.getJsonValueToKey(jobj,"ty_pcd"));
				info.setTy_pj(JsonUtils.getJsonValueToKey(jobj,"ty_pj"));
				info.setTy_qt(JsonUtils.getJsonValueToKey(jobj,"ty_qt"));
				info.setTy_ydyy(JsonUtils.getJsonValueToKey(jobj,"ty_ydyy"));
				info.setTy_ypyy(JsonUtils.getJsonValueToKey(jobj,"ty_ypyy"));
			}else if ("error".equals(JsonUtils.getJsonValueToKey(jobj, "ret_status"))) {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw  new AppException("数据解析异常");
		}
		return info;
	}
	/**
	 * 获取议价单信息
	 * @param params
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getNegotation(Map<String, Object> params)throws AppException
	{
		List<ManagerInfo> info=new ArrayList<ManagerInfo>();
		// The params map is serialised as the JSON request body. It is also logged in full at
		// error level.
		JSONObject jsonobj = new JSONObject(params);
		String bolpar =  jsonobj.toString();
		TRTSLog.e(bolpar);
		try {
			isNetConnect();
			JSONObject jobj= JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/discussMng/queryDiscuss", bolpar));
			if("success".equals(JsonUtils.getJsonValueToKey(jobj,"ret_status"))){
				// This is written before the rows are parsed. If parsing fails later, the shared
				// total still holds the new count, and optInt gives 0 when rows_count is missing.
				globalProcessor.total_rows_count = jobj.optInt("rows_count");
				JSONArray array = jobj.optJSONArray("resultlist");
				for(int i=0;i<array.length();i++)
				{
					ManagerInfo mag=new ManagerInfo();
					JSONObject object=array.optJSONObject(i);
					// When the province and city names match, the city is left out to avoid
					// repeating it. For example, province "A", city "A", county "B" gives "AB",
					// while province "A", city "C", county "B" gives "ACB".
					if(JsonUtils.getJsonValueToKey(object,"province_st_n").equals(JsonUtils.getJsonValueToKey(object,"city_st_name"))){
						mag.setStartPlace(JsonUtils.getJsonValueToKey(object,"province_st_n")+JsonUtils.getJsonValueToKey(object,"county_st_n"));
					}else {
						mag.setStartPlace(JsonUtils.getJsonValueToKey(object, "province_st_n") + JsonUtils.getJsonValueToKey(object, "city_st_name")+JsonUtils.getJsonValueToKey(object,"county_st_n"));
					}
					if(JsonUtils.getJsonValueToKey(object,"province_re_n").equals(JsonUtils.getJsonValueToKey(object,"city_re_name"))){
						mag.setEndPlace(JsonUtils.getJsonValueToKey(object,"province_re_n")+JsonUtils.getJsonValueToKey(object,"county_re_n"));
					}else{
						mag.setEndPlace(JsonUtils.getJsonValueToKey(object,"province_re_n")+JsonUtils.getJsonValueToKey(object,"city_re_name")+JsonUtils.getJsonValueToKey(object,"county_re_n"));
					}
					mag.setState(JsonUtils.getJsonValueToKey(object,"status_value"));
					mag.setWeight(JsonUtils.getJsonValueToKey(object,"weight"));
					mag.setWeightvalue(JsonUtils.getJsonValueToKey(object,"weight_unit_value"));
					mag.setPrice(JsonUtils.getJsonValueToKey(object,"num2"));
					mag.setName(JsonUtils.getJsonValueToKey(object,"goods_name"));
					mag.setId(JsonUtils.getJsonValueToKey(object,"discussid"));
					mag.setStuff(JsonUtils.getJsonValueToKey(object,"goods_logis_name"));
					info.add(mag);
				}
			}else if ("error".equals(JsonUtils.getJsonValueToKey(jobj, "ret_status"))) {
				// Unlike the other error branches, there is no "" prefix here, so a null rpc_msg
				// stays null rather than becoming "null".
				throw new AppException(JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw  new AppException("数据解析异常");
		}
		return info;
	}

	/**
	 * 获取电子合同信息
	 * @param params
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getContract(Map<String, Object> params)throws AppException
	{
		// This follows the same flow as getNegotation, but status, weight unit, id and stuff come
		// from status_name, weight_unit_name, contract_id and goods_type_name.
		List<ManagerInfo> info=new ArrayList<ManagerInfo>();
		JSONObject jsonobj = new JSONObject(params);
		String bolpar =  jsonobj.toString();
		TRTSLog.e(bolpar);
		try {
			isNetConnect();
			JSONObject jobj= JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/tstcContractManage/logistics/queryTstcContract", bolpar));
			if("success".equals(JsonUtils.getJsonValueToKey(jobj,"ret_status"))){
				// This overwrites the same shared total as the other list queries, so it reflects
				// whichever query ran last.
				globalProcessor.total_rows_count = jobj.optInt("rows_count");
				JSONArray array = jobj.optJSONArray("resultlist");
				for(int i=0;i<array.length();i++)
				{
					ManagerInfo mag=new ManagerInfo();
					JSONObject object=array.optJSONObject(i);
					if(JsonUtils.getJsonValueToKey(object,"province_st_n").equals(JsonUtils.getJsonValueToKey(object,"city_st_name"))){
						mag.setStartPlace(JsonUtils.getJsonValueToKey(object,"province_st_n")+JsonUtils.getJsonValueToKey(object,"county_st_n"));
					}else {
						mag.setStartPlace(JsonUtils.getJsonValueToKey(object, "province_st_n") + JsonUtils.getJsonValueToKey(object, "city_st_name")+JsonUtils.getJsonValueToKey(object,"county_st_n"));
					}
					if(JsonUtils.getJsonValueToKey(object,"province_re_n").equals(JsonUtils.getJsonValueToKey(object,"city_re_name"))){
						mag.setEndPlace(JsonUtils.getJsonValueToKey(object,"province_re_n")+JsonUtils.getJsonValueToKey(object,"county_re_n"));
					}else{
						mag.setEndPlace(JsonUtils.getJsonValueToKey(object,"province_re_n")+JsonUtils.getJsonValueToKey(object,"city_re_name")+JsonUtils.getJsonValueToKey(object,"county_re_n"));
					}
					mag.setState(JsonUtils.getJsonValueToKey(object,"status_name"));
					mag.setWeight(JsonUtils.getJsonValueToKey(object,"weight"));
					mag.setWeightvalue(JsonUtils.getJsonValueToKey(object,"weight_unit_name"));
					mag.setPrice(JsonUtils.getJsonValueToKey(object,"num2"));
					mag.setName(JsonUtils.getJsonValueToKey(object,"goods_name"));
					mag.setId(JsonUtils.getJsonValueToKey(object,"contract_id"));
					mag.setStuff(JsonUtils.getJsonValueToKey(object,"goods_type_name"));
					info.add(mag);
				}
			}else if ("error".equals(JsonUtils.getJsonValueToKey(jobj, "ret_status"))) {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw  new AppException("数据解析异常");
		}
		return info;
	}
	/**
	 * 获取订单信息
	 * @param params
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getOrder(Map<String, Object> params)throws AppException
	{
		// This follows the same flow as getNegotation, except that stuff comes from
		// goods_logis_value. The id is still read from discussid.
		List<ManagerInfo> info=new ArrayList<ManagerInfo>();
		JSONObject jsonobj = new JSONObject(params);
		String bolpar =  jsonobj.toString();
		TRTSLog.e(bolpar);
		try {
			isNetConnect();
			JSONObject jobj= JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/dealMng/queryDeal", bolpar));
			if("success".equals(JsonUtils.getJsonValueToKey(jobj,"ret_status"))){
				// This overwrites the same shared total as the other list queries.
				globalProcessor.total_rows_count = jobj.optInt("rows_count");
				JSONArray array = jobj.optJSONArray("resultlist");
				for(int i=0;i<array.length();i++)
				{
					ManagerInfo mag=new ManagerInfo();
					JSONObject object=array.optJSONObject(i);
					if(JsonUtils.getJsonValueToKey(object,"province_st_n").equals(JsonUtils.getJsonValueToKey(object,"city_st_name"))){
						mag.setStartPlace(JsonUtils.getJsonValueToKey(object,"province_st_n")+JsonUtils.getJsonValueToKey(object,"county_st_n"));
					}else {
						mag.setStartPlace(JsonUtils.getJsonValueToKey(object, "province_st_n") + JsonUtils.getJsonValueToKey(object, "city_st_name")+JsonUtils.getJsonValueToKey(object,"county_st_n"));
					}
					if(JsonUtils.getJsonValueToKey(object,"province_re_n").equals(JsonUtils.getJsonValueToKey(object,"city_re_name"))){
						mag.setEndPlace(JsonUtils.getJsonValueToKey(object,"province_re_n")+JsonUtils.getJsonValueToKey(object,"county_re_n"));
					}else{
						mag.setEndPlace(JsonUtils.getJsonValueToKey(object,"province_re_n")+JsonUtils.getJsonValueToKey(object,"city_re_name")+JsonUtils.getJsonValueToKey(object,"county_re_n"));
					}
					mag.setState(JsonUtils.getJsonValueToKey(object,"status_value"));
					mag.setWeight(JsonUtils.getJsonValueToKey(object,"weight"));
					mag.setWeightvalue(JsonUtils.getJsonValueToKey(object,"weight_unit_value"));
					mag.setPrice(JsonUtils.getJsonValueToKey(object,"num2"));
					mag.setName(JsonUtils.getJsonValueToKey(object,"goods_name"));
					mag.setId(JsonUtils.getJsonValueToKey(object,"discussid"));
					mag.setStuff(JsonUtils.getJsonValueToKey(object,"goods_logis_value"));
					info.add(mag);
				}
			}else if ("error".equals(JsonUtils.getJsonValueToKey(jobj, "ret_status"))) {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jobj, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw  new AppException("数据解析异常");
		}
		return info;
	}
	/**
	 * 获取信誉等级
	 * @return
	 * @throws AppException
	 */
	public String getXinyu( String card,String next) throws AppException {
		// card is sent as cust_id and next as domain_no. Any failure other than a reply code
		// mismatch still throws.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String result = "";
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_CREDITLEVER");
		params.add(new BasicNameValuePair("cust_id", card));
		params.add(new BasicNameValuePair("domain_no", next));
		try {
			isNetConnect();
			JSONObject jobj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			// only a successful reply yields the image; otherwise an empty string is returned
			if ("0000".equals(JsonUtils.getJsonValueToKey(jobj, "success"))) {
				String name = JsonUtils.getJsonValueToKey(jobj, "cr_image");
				result = name;
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw  new AppException("数据解析异常");
		}
		return result;
	}
}
