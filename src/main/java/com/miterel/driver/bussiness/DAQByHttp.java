package com.miterel.driver.bussiness;

import android.app.Activity;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.FundDetail;
import com.miterel.driver.entity.OrientVip;
import com.miterel.driver.entity.VipTrue;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.entity.GoodsList;
import com.miterel.driver.mylib.entity.LoginReceive;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.view.wheelwidget.data.PersonalInfo;

import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DAQByHttp {
	private static final String ERRORMSG = "DetailMsg";
	private String TAG = "DAQBYHTTP";
	public Activity activity = null;
	public int total_rows_count = 0;
	public String systime = "";
	private int pid = -1;
	private int cid = -1;
	private int did = -1;
	public BaseApplication globalProcessor;
	/**
	 * Requires a non-null activity whose application is a BaseApplication, or the cast throws
	 * ClassCastException. Every call below writes its results into that shared application object.
	 */
	public DAQByHttp(Activity activity) {
		this.activity = activity;
		globalProcessor = (BaseApplication)activity.getApplication();
	}
    /**
     * 获取版本号
     * 
    * @param deviceType  客户端编号
     * @throws AppException
     */
    public Update getVision(String deviceType )throws AppException {
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("service_name", "FOR_ECOMMERCE_MORE_VERSION"));
		params.add(new BasicNameValuePair("domain_no", "2300"));
		params.add(new BasicNameValuePair("client_type", "0"));
		params.add(new BasicNameValuePair("m_client_no", deviceType));	
		try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
		String result=	JsonUtils.getJsonValueToKey(json, "success");
		if("0000".equals(result)){
			Update up=new Update();
			up.version=JsonUtils.getJsonValueToKey(json, "version");
			up.apk_url=JsonUtils.getJsonValueToKey(json, "apk_url");
			up.update_content=JsonUtils.getJsonValueToKey(json, "update_content");
			up.isforced_updating=JsonUtils.getJsonValueToKey(json, "isforced_updating");
			return up;
		}else if("0100".equals(result)){
			throw new AppException("0100");
		}else{
			// String concatenation turns a null msg into the text "null", so the caller never gets
			// a null message.
			throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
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
   * 获取手机验证码
   * @param busiType  业务类型
   * @param sendWay  发送方式
   * @throws AppException
   */
    public String getphYan(String busiType,String  sendWay) throws AppException{
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_SENDCODE");
		params.add(new BasicNameValuePair("domain_no", "2300"));
		// busiType.trim() runs outside the try, so a null busiType throws NullPointerException
		// rather than AppException.
		params.add(new BasicNameValuePair("busi_type", busiType.trim()));
		params.add(new BasicNameValuePair("send_way", sendWay));	
		try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			if("0000".equals(result)){	
				return  "";
			}else if("0100".equals(result)){
				String  getYan= JsonUtils.getJsonValueToKey(json, "verify_code");
				throw new AppException("0100");
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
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
     * 物品类型
     */
    public List<GoodsClass>  getpin() throws AppException{
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_MOBILE_GOODSCLASS");
		params.add(new BasicNameValuePair("domain_no", "2300"));
		List<GoodsClass> goodsClasses=new ArrayList<GoodsClass>();
		try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			if("0000".equals(result)){	
				// optJSONArray returns null when "resultlist" is missing. The length() call then
				// throws, and the catch reports 数据解析异常 instead of returning an empty list.
				JSONArray jsonArray=	json.optJSONArray("resultlist");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject json2=jsonArray.getJSONObject(i);
					GoodsClass gc=new GoodsClass();
					gc.setType_id(JsonUtils.getJsonValueToKey(json2, "type_id"));
					gc.setType_name(JsonUtils.getJsonValueToKey(json2, "type_name"));
					List<GoodsList> goodsLists = new ArrayList<GoodsList>();
					// Every goods class must carry a "goodsList" array, even an empty one. Without
					// it the whole call fails the same way.
					JSONArray goodsList=json2.optJSONArray("goodsList");
					for(int j=0;j<goodsList.length();j++){
						JSONObject jsonObject2=goodsList.getJSONObject(j);
						GoodsList gl=new GoodsList();
						gl.setGoods_id(JsonUtils.getJsonValueToKey(jsonObject2, "goods_id"));
						gl.setGoods_name(JsonUtils.getJsonValueToKey(jsonObject2, "goods_name"));
						goodsLists.add(gl);
					}
					gc.setGoodsLists(goodsLists);
 					goodsClasses.add(gc);
					TRTSLog.e("==goodsClasses==="+goodsClasses.toString());
				}
				TRTSLog.e("==goodsClasses=333=="+goodsClasses.toString());
				// The shared goods list is replaced only after every class has parsed. A failure
				// part way through leaves the previously stored list in place.
				globalProcessor.setGoodsList(goodsClasses);
				return   goodsClasses;
			}else if("0100".equals(result)){
				throw new AppException("0100");
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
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
     * 登陆
     * 
     */
    public LoginReceive login(String  loginUser,String  usrPsw,String   coded) throws AppException{
    	LoginReceive login=new LoginReceive();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_LOGIN");
		params.add(new BasicNameValuePair("domain_no", "2300"));
		// As in getphYan, a null loginUser throws NullPointerException before the try block.
		params.add(new BasicNameValuePair("username", loginUser.trim()));
		params.add(new BasicNameValuePair("password", usrPsw));	
		params.add(new BasicNameValuePair("login_platform", "driver" ));
		params.add(new BasicNameValuePair("checkcode", coded));
		
		try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			if("0000".equals(result)){	
				login.session_id=JsonUtils.getJsonValueToKey(json, "session_id");
				login.cust_no=JsonUtils.getJsonValueToKey(json, "cust_no");
				login.emp_acct=JsonUtils.getJsonValueToKey(json, "emp_acct");
				login.emp_name=JsonUtils.getJsonValueToKey(json, "emp_name");
				login.emp_no=JsonUtils.getJsonValueToKey(json, "emp_no");
				login.systime=JsonUtils.getJsonValueToKey(json, "systime");
				login.last_login_time=JsonUtils.getJsonValueToKey(json, "last_login_time");
				login.menus=JsonUtils.getJsonValueToKey(json, "menus");
				login.cust_pro=JsonUtils.getJsonValueToKey(json, "cust_pro");
				login.cust_name=JsonUtils.getJsonValueToKey(json, "cust_name");
				login.emp_type=JsonUtils.getJsonValueToKey(json, "emp_type");
				login.domain_no=JsonUtils.getJsonValueToKey(json, "domain_no");
				login.cust_co=JsonUtils.getJsonValueToKey(json, "cust_co");
				login.login_ip=JsonUtils.getJsonValueToKey(json, "login_ip");
				login.login_time=JsonUtils.getJsonValueToKey(json, "login_time");
				// Application state changes only on "0000". The system date, the login record and
				// the USER_LOGINING flag are set together, after every field has been read.
				globalProcessor.setSysDate(login.systime);
				globalProcessor.loginReceive = login;
				globalProcessor.USER_LOGINING = true;
				return   login;
			}else if("0100".equals(result)){
				throw new AppException("0100");
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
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
     * 积分
     * @param custId
     * @param domain
     * @throws AppException
     */
    public com.miterel.driver.entity.LoginReceive inte(String custId,String domain) throws AppException {
    	com.miterel.driver.entity.LoginReceive vr=new com.miterel.driver.entity.LoginReceive();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_BASE_INTETOTAL");
		// Unlike the other calls, the domain number comes from the caller rather than being fixed.
		params.add(new BasicNameValuePair("domain_no", domain));
		params.add(new BasicNameValuePair("cust_id", custId));	
		try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			// Any result other than "0000" throws nothing and returns vr with inte_all unset.
			if("0000".equals(result)){	
				vr.inte_all=JsonUtils.getJsonValueToKey(json, "inte_all");
				// Needs loginReceive to be set by a successful login first. If it is null, the
				// call fails with 数据解析异常.
				globalProcessor.loginReceive.inte_all=vr.inte_all;
			}
			} catch (AppException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException("数据解析异常");
			}
			return vr;
    }
    /**
     * 个人账户信息
     * 
     * @throws AppException
     */
    public PersonalInfo getPeopleAccout() throws AppException{
    	PersonalInfo  personalInfo=new PersonalInfo();
    	ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
    	setNameValuePair(params, "FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO");
    	try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			if("0000".equals(result)){	
			// Every field below is read from the nested "map" object, not from the top level of
			// the response.
			json=json.optJSONObject("map");
			String name=JsonUtils.getJsonValueToKey(json, "corporation");
			String card =JsonUtils.getJsonValueToKey(json, "certificate_code");
			String papers =JsonUtils.getJsonValueToKey(json, "certificate_type");
			// The bank text is bank followed directly by ac_name, with no separator. For example,
			// "X" and "Y" give "XY".
			String bank =JsonUtils.getJsonValueToKey(json, "bank")+JsonUtils.getJsonValueToKey(json, "ac_name");
			String banknumber =JsonUtils.getJsonValueToKey(json, "ac_number");
			String bankadd =JsonUtils.getJsonValueToKey(json, "bank_addr");
			personalInfo.setName(name);
			personalInfo.setCard(card);
			personalInfo.setPapers(papers);
			personalInfo.setBank(bank);
			personalInfo.setBanknumber(banknumber);
			personalInfo.setBankadd(bankadd);
			personalInfo.cust_name=JsonUtils.getJsonValueToKey(json, "cust_name");
			personalInfo.corporation=JsonUtils.getJsonValueToKey(json, "corporation");
			personalInfo.certificate_type=JsonUtils.getJsonValueToKey(json, "certificate_type");
			personalInfo.certificate_code=JsonUtils.getJsonValueToKey(json, "certificate_code");
			personalInfo.certificate_name=JsonUtils.getJsonValueToKey(json, "certificate_name");
			personalInfo.fax_no=JsonUtils.getJsonValueToKey(json, "fax_no");
			personalInfo.license=JsonUtils.getJsonValueToKey(json, "license");
			personalInfo.org_code=JsonUtils.getJsonValueToKey(json, "org_code");
			personalInfo.city_name=JsonUtils.getJsonValueToKey(json, "city_name");
			personalInfo.area_name=JsonUtils.getJsonValueToKey(json, "area_name");
			personalInfo.county_name=JsonUtils.getJsonValueToKey(json, "county_name");
			personalInfo.address=JsonUtils.getJsonValueToKey(json, "address");
			}else if("0100".equals(result)){
				throw new AppException("0100");
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
			}
			} catch (AppException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException("数据解析异常");
			}
    	return personalInfo;
    }
  /**
   * 获得VIP信息
   * @throws AppException 
   */
    public List<VipTrue> getTrue() throws AppException {
    	List<VipTrue> vlist=new ArrayList<VipTrue>();
    	ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
    	setNameValuePair(params, "FOR_ECOMMERCE_MEMBER_ACCOUNT_CERT");
		try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			if("0000".equals(result)){	
				// As in getpin, a missing "resultlist" fails the call instead of yielding an empty
				// list.
				JSONArray ja=json.optJSONArray("resultlist");
				for(int i=0;i<ja.length();i++){
					JSONObject obj=ja.optJSONObject(i);
					VipTrue vt=new VipTrue();
					vt.cust_name=JsonUtils.getJsonValueToKey(obj, "cust_name");
					vt.mbphone=JsonUtils.getJsonValueToKey(obj, "mbphone");
					vt.type_name=JsonUtils.getJsonValueToKey(obj, "type_name");
					vt.pic_path=JsonUtils.getJsonValueToKey(obj, "pic_path");
					vt.cust_code=JsonUtils.getJsonValueToKey(obj, "cust_code");
					vlist.add(vt);
				}
			}else if("0100".equals(result)){
				throw new AppException("0100");
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
			}
			} catch (AppException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException("数据解析异常");
			}
			return vlist;
    }
    /**
     * 直接获得VIP
     * @throws AppException
     */
    public List<OrientVip> getOrientVip() throws AppException{
    	ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
    	setNameValuePair(params, "FORETEADE_MOBILE_DIRECTMEMBER");
    	List<OrientVip> list=new ArrayList<OrientVip>();
    	try {
			isNetConnect();
			// This call posts to TRADE_URL_TRADE, while every other method here posts to
			// TRADE_URL.
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL_TRADE,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			if("0000".equals(result)){	
				// The row count is stored on the application object, not in this class's
				// total_rows_count. optInt gives 0 when "rows_count" is absent.
				globalProcessor.total_rows_count=json.optInt("rows_count");
				JSONArray jsonArray=	json.optJSONArray("resultlist");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject json2=jsonArray.getJSONObject(i);
					OrientVip ov=new OrientVip();
					ov.name=JsonUtils.getJsonValueToKey(json2, "buyer_name");
					ov.link_name=JsonUtils.getJsonValueToKey(json2, "buyer_link");
					ov.link_phone=JsonUtils.getJsonValueToKey(json2, "buyer_phone");
					list.add(ov);
				}
			}else if("0100".equals(result)){
				throw new AppException("0100");
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
			}
			} catch (AppException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException("数据解析异常");
			}
			return list;
    }
    /**
     * 账户余额
     * @throws AppException 
     */
    public PersonalInfo getAccout() throws AppException{
    	PersonalInfo info=new PersonalInfo();
    	
    	ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
    	setNameValuePair(params, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT");
    	try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			// A result other than "0000" returns info with the fund fields unset, with no
			// exception. This differs from the methods that throw on "0100" or on a server msg.
			if("0000".equals(result)){	
				// The balances are read from the nested "accountinfo" object.
				json=json.optJSONObject("accountinfo");
				info.setFund(JsonUtils.getJsonValueToKey(json, "account_fund"));
				info.setUsefund(JsonUtils.getJsonValueToKey(json, "avlb_fund"));
				info.setFreezefund(JsonUtils.getJsonValueToKey(json, "frz_fund"));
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
     * 
     * 退出登录
     * @throws AppException 
     */
    public  String  getEdixt() throws AppException{
    	ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
    	setNameValuePair(params, "FOR_ECOMMERCE_LOGINOUT");
    	try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			if("0000".equals(result)){	
				String msg=	JsonUtils.getJsonValueToKey(json, "msg");
				// The logged-in flag and the session id are cleared only when the server confirms
				// logout. On any error the app stays logged in.
				globalProcessor.USER_LOGINING = false;
				// loginReceive must be non-null here. If it is null, the call fails with 数据解析异常
				// after the flag has already been cleared.
				globalProcessor.loginReceive.session_id = "";
				return msg;
			}else if("0100".equals(result)){
				throw new AppException("0100");
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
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
     * 获得资金明细
     * @param oper_type
     * @param searchType
     * @param pageNo 
     * @param pageSize 
     * @throws AppException 
     */
    public List<FundDetail> getMoneyDetail(String oper_type,String searchType,int pageNo,int pageSize) throws AppException{
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_MONEY_ACCOUNT_INFO");
		params.add(new BasicNameValuePair("oper_type",oper_type));
		params.add(new BasicNameValuePair("searchType",searchType));
		// Page number and size are sent as decimal strings; for example, page 2 of size 20 becomes
		// "2" and "20".
		params.add(new BasicNameValuePair("current_page",pageNo+""));
		params.add(new BasicNameValuePair("page_size",pageSize+""));
		List<FundDetail> list=new ArrayList<FundDetail>();
    	try {
			isNetConnect();
			String responseData = HttpsUtils.httpPost(Constants.TRADE_URL,params);
			JSONObject json = JsonUtils.getJsonObject(responseData);
			String result=	JsonUtils.getJsonValueToKey(json, "success");
			if("0000".equals(result)){	
				// The total count is stored before the rows are parsed. It is kept even if a row
				// later fails to parse.
				globalProcessor.total_rows_count=json.optInt("rows_count");
				// getJSONArray throws when "resultlist" is missing, so a response without rows
				// fails with 数据解析异常 rather than returning an empty list.
				JSONArray jsonArray=	json.getJSONArray("resultlist");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject json2=jsonArray.getJSONObject(i);
					FundDetail fd=new FundDetail();
					fd.oper_date=JsonUtils.getJsonValueToKey(json2, "oper_date");
					fd.avlb_fund=JsonUtils.getJsonValueToKey(json2, "avlb_fund");
					fd.frz_fund=JsonUtils.getJsonValueToKey(json2, "frz_fund");
					fd.credit_amt=JsonUtils.getJsonValueToKey(json2, "credit_amt");
					fd.cust_name=JsonUtils.getJsonValueToKey(json2, "cust_name");
					fd.item_id=JsonUtils.getJsonValueToKey(json2, "item_id");
					fd.item_name=JsonUtils.getJsonValueToKey(json2, "item_name");
					fd.debit_amt=JsonUtils.getJsonValueToKey(json2, "debit_amt");
					fd.seq=JsonUtils.getJsonValueToKey(json2, "seq");
					fd.busi_no=JsonUtils.getJsonValueToKey(json2, "busi_no");
					list.add(fd);
				}
			}else if("0100".equals(result)){
				throw new AppException("0100");
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "msg"));
			}
			} catch (AppException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException("数据解析异常");
			}
			return list;
    }
}
