package com.miterel.driver.bussiness;

import android.app.Activity;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Message;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.DBUtil;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.InventroyInfo;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;
import com.miterel.driver.view.wheelwidget.data.WearHouseModel;

import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the trade server requests. Every method posts to Constants.TRADE_URL, treats a "success"
 * of "0000" as success and "0100" as a separate error code, and turns any other exception into
 * AppException("数据解析异常"). globalProcessor must be set before calling fixPassword, getProCity,
 * getMessage, getSave or getCang, because they write to it.
 */
public class DAQByHttp {
	 public Activity activity = null;
	 /**
	  * Id counters for getProCity. They start at -1 and are pre-incremented, so the first id
	  * issued is "0". Nothing here resets them, so a second call on the same instance continues
	  * numbering from where the previous call stopped.
	  */
	 private int pid=-1;
	 private int cid=-1;
	 private int did=-1;
	 public BaseApplication globalProcessor;

	/**
	 * 密码修改
	 * @param command       命令
	 * @param oldPassWord   旧密码
	 * @param passWord      新密码
	 * @param repassWord    重复新密码
	 * @param courierId     账号
	 * @return
	 * @throws AppException
	 */

	public String fixPassword(String command, String oldPassWord, String passWord , String repassWord, String courierId) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_PASSWORD");
		params.add(new BasicNameValuePair("command", command));
		// These trims run before the try block. A null argument therefore throws
		// NullPointerException directly instead of being wrapped as AppException.
		params.add(new BasicNameValuePair("old_emp_pswd", oldPassWord.trim()));
		params.add(new BasicNameValuePair("emp_pswd", passWord.trim()));
		params.add(new BasicNameValuePair("remp_pswd", repassWord.trim()));
		params.add(new BasicNameValuePair("emp_acct", courierId.trim()));
		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			// "0100" is rethrown as its own message so callers can tell it apart. For other
			// failures the server's text is passed through.
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				String msg = JsonUtils.getJsonValueToKey(obj, "msg");
				// A successful change clears the application's logged-in flag before the server
				// message is returned.
				globalProcessor.USER_LOGINING = false;
				return msg;
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){ 
				throw new AppException("0100");
			}else {
				// String concatenation turns a missing message into the text "null" rather than a
				// null message.
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
	 * 获取省市
	 * @return
	 * @throws AppException
	 */
	public String getProCity() throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_HOMEPAGE_PROCITY");

		List<ProvinceModel> dataList=new ArrayList<ProvinceModel>();
		ProvinceModel provinceModel=new ProvinceModel();
		CityModel cityModel = new CityModel();
		DistrictModel districtModel = new DistrictModel();
		String sp;
		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			sp = JsonUtils.getJsonValueToKey(obj, "success");
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				JSONArray progg = obj.getJSONArray("resultlist");
				for (int h = 0; h < progg.length(); h++) {
					JSONObject prog = progg.getJSONObject(h);
					provinceModel = new ProvinceModel();
					provinceModel.setId(""+(++pid));
					provinceModel.setName(JsonUtils.getJsonValueToKey(prog,"pro_name"));
					provinceModel.setPro_id(JsonUtils.getJsonValueToKey(prog,"pro_id"));
					provinceModel.setCityList(new ArrayList<CityModel>());

					JSONArray  citygg = prog.getJSONArray("citylist");
					// Runs one more time than there are cities. Index 0 adds a synthetic "全部" city
					// with city_id "-1", and index i reads real city i-1. Three cities in the
					// response give four entries.
					for (int i = 0; i < citygg.length()+1; i++) {
						if(i==0){
							cityModel = new CityModel();
							cityModel.setCity_id("-1");
							cityModel.setName("全部");
							cityModel.setId(""+(++cid));
							cityModel.setPid(""+pid);
							cityModel.setDistrictList(new ArrayList<DistrictModel>());

							// The synthetic city gets exactly one district, with id "-1" and an
							// empty name, so its district list is never empty.
							districtModel=new DistrictModel();
							districtModel.setDistrict_id("-1");
							districtModel.setName("");
							districtModel.setId(""+(++did));
							districtModel.setCid(""+cid);
							cityModel.getDistrictList().add(districtModel);
						}
						else{
							JSONObject city = citygg.getJSONObject(i-1);
							cityModel = new CityModel();
							cityModel.setId(""+(++cid));
							cityModel.setPid(""+pid);
							cityModel.setCity_id(JsonUtils.getJsonValueToKey(city,"city_id"));
							cityModel.setName(JsonUtils.getJsonValueToKey(city,"city_name"));
							cityModel.setDistrictList(new ArrayList<DistrictModel>())    ;

							JSONArray  districtgg = city.getJSONArray("distirctlist");
							// Same shape as the city loop: index 0 is a "全部" district with
							// district_id "-1", and the real districts follow, shifted by one.
							for (int j = 0; j < districtgg.length()+1; j++) {
								if(j==0){
									districtModel=new DistrictModel();
									districtModel.setDistrict_id("-1");
									districtModel.setName("全部");
									districtModel.setId(""+(++did));
									districtModel.setCid(""+cid);
									cityModel.getDistrictList().add(districtModel);
								}
								else{
									JSONObject  district = districtgg.getJSONObject(j-1);
									districtModel=new DistrictModel();
									districtModel.setId(""+(++did));
									districtModel.setCid(""+cid);
									districtModel.setDistrict_id(JsonUtils.getJsonValueToKey(district,"distirct_id"));
									districtModel.setName(JsonUtils.getJsonValueToKey(district,"distirct_name"));
									cityModel.getDistrictList().add(districtModel);
								}
							}
						}
						// Saving runs bottom-up: each city's districts here, then the province's
						// cities, then the whole province list. The connection is closed only
						// after the last save.
						DBUtil.saveProvinces(activity, cityModel.getDistrictList());
						provinceModel.getCityList().add(cityModel);
					}
					DBUtil.saveProvinces(activity, provinceModel.getCityList());
					// Appends to the application-wide list rather than a fresh one, so repeated
					// calls add the provinces again on top of earlier results.
					globalProcessor.getDataList().add(provinceModel);
				}
				// Persists the whole shared list, including anything earlier calls left in it.
				DBUtil.saveProvinces(activity, globalProcessor.getDataList());
				DBUtil.close();
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();  
			throw new AppException("数据解析异常");
		}
		// Reached only after a successful parse, because every other path has already thrown. An
		// interruption during the one-second pause is printed and ignored.
		try{
			Thread.sleep(1000);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Always "0000" here, because non-success codes throw before this point.
		return sp;
	}


	/**
	 * 获取站内信列表
	 * @throws AppException
	 */
	public List<Message> getMessage(String isREAD,int indexPage, int pageSize) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_INNER_LETTERLIST");
		params.add(new BasicNameValuePair("unread", isREAD));
		params.add(new BasicNameValuePair("current_page", indexPage + ""));
		params.add(new BasicNameValuePair("page_size", pageSize + ""));

		List<Message> messages=new ArrayList<Message>();
		Message message = null;
		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				// Integer.parseInt fails on a missing or non-numeric count, which ends up as the
				// generic parse failure. The shared total is written before the list is read.
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils.getJsonValueToKey(obj, "rows_count"));
				JSONArray progg = obj.getJSONArray("resultlist");
				for (int h = 0; h < progg.length(); h++) {
					JSONObject prog = progg.getJSONObject(h);
					message = new Message();
					message.content = JsonUtils.getJsonValueToKey(prog,"message");
					message.id = JsonUtils.getJsonValueToKey(prog,"msg_id");
					message.name = JsonUtils.getJsonValueToKey(prog,"subject");
					message.time = JsonUtils.getJsonValueToKey(prog,"date_line");
					message.is_yidu = JsonUtils.getJsonValueToKey(prog,"unread");
					messages.add(message);
				}
				return messages;
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
	 * Posts the given value unchanged as "ids" and returns the "msg" text on success.
	 */
	public String getMessageDete(String  id) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_INNER_LETTERDEL");
		params.add(new BasicNameValuePair("ids", id));

		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				return JsonUtils.getJsonValueToKey(obj, "msg");
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
	 * On success this returns the "message" field, not "msg".
	 */
	public String getMee(String id) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_INNER_LETTERDETAIL");
		params.add(new BasicNameValuePair("msg_id", id));
		params.add(new BasicNameValuePair("domainNo", "2300"));

		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				return JsonUtils.getJsonValueToKey(obj, "message");
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
	 * Posts the id as "ids" to FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS and returns "msg".
	 */
	public String getMessageDetail(String   id) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS");
		params.add(new BasicNameValuePair("ids", id));
		params.add(new BasicNameValuePair("domainNo", "2300"));

		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				return JsonUtils.getJsonValueToKey(obj, "msg");
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
	 * 新增地址
	 * @return
	 * @throws AppException
	 */
	public String getNewsite(String name, String phone, String ss1, String idcard, String siteName, String zipCode, String num2, String com_province, String com_city, String com_area) throws AppException {
		// Parameters map by position: idcard goes to "descrip", zipCode to "num1", and
		// com_province, com_city and com_area go to "city_no", "area_no" and "county_no".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_ADDRESSADD");
		params.add(new BasicNameValuePair("linkman", name));
		params.add(new BasicNameValuePair("descrip", idcard));
		params.add(new BasicNameValuePair("addr", siteName));
		params.add(new BasicNameValuePair("num1", zipCode));
		params.add(new BasicNameValuePair("num2", num2));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("ss1", ss1));
		params.add(new BasicNameValuePair("city_no", com_province));
		params.add(new BasicNameValuePair("area_no", com_city));
		params.add(new BasicNameValuePair("county_no", com_area));
		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				return JsonUtils.getJsonValueToKey(obj, "msg");
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
	 * 库存
	 * @return
	 * @throws AppException
	 */
	public List<WearHouseModel> getSave( String indexPage,String PageSize,String number
			,String whNo,String endTime,String startTime,String status
			,String useable,String geUseable,String storate) throws AppException {
		List<WearHouseModel> list=new ArrayList<WearHouseModel>();
		WearHouseModel model=null ;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_INVENTORY");
		// Paging values are sent as given. A null here goes out as the text "null".
		params.add(new BasicNameValuePair("current_page", indexPage + ""));
		params.add(new BasicNameValuePair("page_size", PageSize + ""));
		// Each filter is sent only when it is non-null and non-empty. Otherwise it is left out of
		// the request entirely.
		if (storate != null && !storate.isEmpty()) {
			params.add(new BasicNameValuePair("recepit_no", storate+""));
		}
		if (geUseable != null && !geUseable.isEmpty()) {
			params.add(new BasicNameValuePair("weight_avb_end", geUseable+""));
		}
		if (useable != null && !useable.isEmpty()) {
			params.add(new BasicNameValuePair("weight_avb", useable+""));
		}
		if (status != null && !status.isEmpty()) {
			params.add(new BasicNameValuePair("status", status+""));
		}
		if (number != null && !number.isEmpty()) {
			params.add(new BasicNameValuePair("goods_id", number+""));
		}
		if (endTime != null && !endTime.isEmpty()) {
			params.add(new BasicNameValuePair("oper_timeE", endTime+""));
		}
		if (startTime != null && !startTime.isEmpty()) {
			params.add(new BasicNameValuePair("oper_timeS", startTime+""));
		}
		if (whNo != null && !whNo.isEmpty()) {
			params.add(new BasicNameValuePair("wh_name", whNo+""));
		}
		
		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				// optInt yields 0 when the count is missing or not numeric, unlike the strict
				// parse in getMessage.
				globalProcessor.total_rows_count = obj.optInt("rows_count");
				// optJSONArray gives null when "resultlist" is absent. The length call then
				// throws, which surfaces as the generic parse failure.
				JSONArray array=obj.optJSONArray("resultlist");
				for (int i = 0; i < array.length(); i++) {
					model=new WearHouseModel();
					JSONObject object=array.optJSONObject(i);
					model.setNumber(object.optString("voucher_no"));
					model.setState(object.optString("status"));
					// Amount and unit are joined with no separator, e.g. "12.5" and "吨" give
					// "12.5吨". optString yields "" for a missing field, so a missing unit leaves
					// the bare number.
					model.setRegist(object.optString("weight_avb")+object.optString("weight_unit_name"));
					model.setName(object.optString("wh_name"));
					model.setGoodsName(object.optString("goods_name"));
					model.setTime(object.optString("entry_date"));
					model.setId(object.optString("seq"));
					list.add(model);
				}
				return list;
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
	 * All fields are read from the "data" object of the response. Each setter receives whatever
	 * JsonUtils returns for its key.
	 */
	public InventroyInfo getSavedetail(String id) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_INVENTORYDETAIL");
		params.add(new BasicNameValuePair("seq", id));
		InventroyInfo info = new InventroyInfo();
		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				JSONObject object = obj.optJSONObject("data");
				info.setBills(JsonUtils.getJsonValueToKey(object,"voucher_no"));
				info.setFreeze(JsonUtils.getJsonValueToKey(object,"amount_frozen"));
				info.setGoodsPlace(JsonUtils.getJsonValueToKey(object,"storage"));
				info.setHouseName(JsonUtils.getJsonValueToKey(object,"warehouse_name"));
				info.setInAmount(JsonUtils.getJsonValueToKey(object,"weight"));
				info.setOutAmount(JsonUtils.getJsonValueToKey(object,"amount_out"));
				info.setIndate(JsonUtils.getJsonValueToKey(object,"entry_date"));
				info.setNumber(JsonUtils.getJsonValueToKey(object,"seq"));
				info.setState(JsonUtils.getJsonValueToKey(object,"status_v"));
				info.setRemark(JsonUtils.getJsonValueToKey(object, "remark"));
				info.setGoodsname(JsonUtils.getJsonValueToKey(object, "goods_name"));
				info.setVendername(JsonUtils.getJsonValueToKey(object, "consignor_name"));
				info.setInventroyAmount(JsonUtils.getJsonValueToKey(object, "weight_pawn"));
				info.setVender(JsonUtils.getJsonValueToKey(object, "att1"));
				info.setDate(JsonUtils.getJsonValueToKey(object,"date1"));
				info.setRank(JsonUtils.getJsonValueToKey(object,"att3"));
				info.setStandard(JsonUtils.getJsonValueToKey(object,"att14"));
				
				return info;
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
	 * Sends the same paging and filters as getSave, but to FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT.
	 * Rows map receipt fields, and useable is filled here, which getSave leaves unset.
	 */
	public List<WearHouseModel> getCang( String indexPage,String PageSize,String number
			,String whNo,String endTime,String startTime,String status
			,String useable,String geUseable,String storate) throws AppException {
		List<WearHouseModel> list=new ArrayList<WearHouseModel>();
		WearHouseModel model=null ;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT");
		params.add(new BasicNameValuePair("current_page", indexPage + ""));
		params.add(new BasicNameValuePair("page_size", PageSize + ""));
		if (storate != null && !storate.isEmpty()) {
			params.add(new BasicNameValuePair("recepit_no", storate+""));
		}
		if (geUseable != null && !geUseable.isEmpty()) {
			params.add(new BasicNameValuePair("weight_avb_end", geUseable+""));
		}
		if (useable != null && !useable.isEmpty()) {
			params.add(new BasicNameValuePair("weight_avb", useable+""));
		}
		if (status != null && !status.isEmpty()) {
			params.add(new BasicNameValuePair("status", status+""));
		}
		if (number != null && !number.isEmpty()) {
			params.add(new BasicNameValuePair("goods_id", number+""));
		}
		if (endTime != null && !endTime.isEmpty()) {
			params.add(new BasicNameValuePair("oper_timeE", endTime+""));
		}
		if (startTime != null && !startTime.isEmpty()) {
			params.add(new BasicNameValuePair("oper_timeS", startTime+""));
		}
		if (whNo != null && !whNo.isEmpty()) {
			params.add(new BasicNameValuePair("wh_name", whNo+""));
		}
		try {
			isNetConnect();
			JSONObject obj = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, params));
			if("0000".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				globalProcessor.total_rows_count = obj.optInt("rows_count");
				JSONArray array=obj.optJSONArray("resultlist");
				for (int i = 0; i < array.length(); i++) {
					model=new WearHouseModel();
					JSONObject object=array.optJSONObject(i);
					model.setNumber(object.optString("recepit_no"));
					model.setState(object.optString("status_v"));
					model.setRegist(object.optString("weight")+object.optString("weight_unit_name"));
					model.setName(object.optString("wh_name"));
					model.setGoodsName(object.optString("goods_name"));
					// Uses the same joining as regist: available amount followed directly by the
					// unit name.
					model.setUseable(object.optString("weight_avb")+object.optString("weight_unit_name"));
					model.setTime(object.optString("oper_time"));
					model.setId(object.optString("recepit_id"));
					list.add(model);
				}
				return list;
			}else if("0100".equals(JsonUtils.getJsonValueToKey(obj, "success"))){
				throw new AppException("0100");
			}else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(obj, "msg"));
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
