package com.miterel.driver.bussiness;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import com.miterel.driver.adapter.mine.CanleInfo;
import com.miterel.driver.adapter.mine.CountsInfo;
import com.miterel.driver.adapter.mine.ObjectionInfo;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.CarNo;
import com.miterel.driver.entity.Delivy;
import com.miterel.driver.entity.FundDetail;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.entity.Input;
import com.miterel.driver.entity.Integral;
import com.miterel.driver.entity.Link;
import com.miterel.driver.entity.MasterResult;
import com.miterel.driver.entity.Message;
import com.miterel.driver.entity.OrientVip;
import com.miterel.driver.entity.Pushlish;
import com.miterel.driver.entity.TrxOrderGoodsExt;
import com.miterel.driver.entity.VipTrue;
import com.miterel.driver.entity.Yunplain;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.entity.GoodsList;
import com.miterel.driver.mylib.entity.LoginReceive;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.DBUtil;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.ConCountInfo;
import com.miterel.driver.ui.center.entity.BatchPayItemInfo;
import com.miterel.driver.ui.center.entity.BatchPaymentInfo;
import com.miterel.driver.ui.center.entity.BindDriverInfo;
import com.miterel.driver.ui.center.entity.ContractDetailModel;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.entity.DvrDetailList;
import com.miterel.driver.ui.center.entity.InvoiceInfo;
import com.miterel.driver.ui.center.entity.OCRJszInfo;
import com.miterel.driver.ui.center.entity.OCRSfzInfo;
import com.miterel.driver.ui.center.entity.OCRXszInfo;
import com.miterel.driver.ui.center.entity.SettlementDetailsInfo;
import com.miterel.driver.ui.center.entity.SettlementItemInfo;
import com.miterel.driver.ui.center.entity.SettlementPayInfo;
import com.miterel.driver.ui.center.entity.TailsAdterInfo;
import com.miterel.driver.ui.center.entity.VehicleDetailsInfo;
import com.miterel.driver.ui.center.entity.VerhiclResponseInfo;
import com.miterel.driver.ui.center.finalstatement.BillInfo;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.DrvInfo;
import com.miterel.driver.view.wheelwidget.data.FundInfo;
import com.miterel.driver.view.wheelwidget.data.InventroyInfo;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;
import com.miterel.driver.view.wheelwidget.data.PersonalInfo;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;
import com.miterel.driver.view.wheelwidget.data.WearHouseInfo;
import com.miterel.driver.view.wheelwidget.data.WearHouseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装数据访问层 (DAQ: Data Access and Query)：使用HTTP请求的类。
 * <p>
 * One method per server request. Each checks the network with isNetConnect, posts the request and
 * turns the reply into a value or an AppException.
 * <ul>
 * <li>Form posts to Constants.TRADE_URL (parameters built with setNameValuePair) treat a "success"
 * of "0000" as success and "0100" as a separate error code.</li>
 * <li>JSON posts to paths under Constants.SERVICE_URL and the other service roots return normally
 * only when ret_status is "success". "error", any other value or a missing status throws
 * AppException carrying the server's rpc_msg.</li>
 * </ul>
 * An AppException raised inside a method is rethrown unchanged, so server messages such as "0100"
 * reach the caller. Any other failure (network, JSON, number parsing, a NullPointerException)
 * becomes AppException("数据解析异常") and the original cause is only printed.
 * <p>
 * Covers the trade requests (version, login, account, messages, warehouse receipts, addresses) and
 * the freight requests: goods and auctions, bids, negotiation, contracts, cancellation, objection,
 * tickets, evaluation, publishing, transit orders, deliveries, settlement, vehicles, drivers and
 * batch payment.
 */
@SuppressWarnings("deprecation")
public class DAQByHttp {
	private static final String ERRORMSG = "DetailMsg";
	private String TAG = "DAQBYHTTP";
	/**
	 * Set by the constructor. isNetConnect reads it before every request; if it is null, the
	 * NullPointerException is swallowed there, so the call fails as "no network".
	 */
	public Activity activity = null;
	public int total_rows_count = 0;
	public String systime = "";
	/**
	 * Id counters for getProCity. They start at -1 and are pre-incremented, so the first id
	 * issued is "0". Nothing here resets them, so a second call on the same instance continues
	 * numbering from where the previous call stopped.
	 */
	private int pid = -1;
	private int cid = -1;
	private int did = -1;
	/**
	 * 全局Processor, set by the constructor. setNameValuePair reads the login state from it, and
	 * many request methods write results through it (total_rows_count, systime, the cached lists).
	 * If it is null, that write throws inside the try, and the caller sees only the generic
	 * "数据解析异常" message.
	 */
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

    /**
     * 仓单详情
     * @param defaultGoods   仓单编号

     */
    public WearHouseInfo getCangdetail(String defaultGoods)
            throws AppException {
        // This object is returned even when natts has none of the named attributes. Those fields
        // then keep whatever WearHouseInfo starts with.
        WearHouseInfo wearhouse = new WearHouseInfo();
        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPITDETAIL");
        parameters.add(new BasicNameValuePair("recepit_id", defaultGoods));

        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost(
                    Constants.TRADE_URL, parameters));
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {
                // The detail fields are read from the nested datas object, while success and msg
                // are read from the top level.
                jObject = jObject.optJSONObject("datas");
                // Each quantity is the number with the unit name appended. For example,
                // weight_subs "12.5" and weight_unit_name "吨" give "12.5吨", so the result is
                // display text and not a number.
                wearhouse
                        .setDeal(JsonUtils.getJsonValueToKey(jObject, "weight_subs") +
                                JsonUtils.getJsonValueToKey(jObject, "weight_unit_name"));
                wearhouse
                        .setForm(JsonUtils.getJsonValueToKey(jObject, "weight_order") +
                                JsonUtils.getJsonValueToKey(jObject, "weight_unit_name"));
                wearhouse
                        .setGoodsname(JsonUtils.getJsonValueToKey(jObject, "goods_name"));
                wearhouse
                        .setGoodstype(JsonUtils.getJsonValueToKey(jObject, "cat_name"));
                wearhouse
                        .setRegdate(JsonUtils.getJsonValueToKey(jObject, "oper_time"));
                wearhouse
                        .setRegister(JsonUtils.getJsonValueToKey(jObject, "weight") +
                                JsonUtils.getJsonValueToKey(jObject, "weight_unit_name"));
                wearhouse
                        .setRisk(JsonUtils.getJsonValueToKey(jObject, "weight_rsk") +
                                JsonUtils.getJsonValueToKey(jObject, "weight_unit_name"));
                wearhouse
                        .setState(JsonUtils.getJsonValueToKey(jObject, "status_v"));
                wearhouse
                        .setUseable(JsonUtils.getJsonValueToKey(jObject, "weight_avb") +
                                JsonUtils.getJsonValueToKey(jObject, "weight_unit_name"));
                wearhouse
                        .setWearnumber(JsonUtils.getJsonValueToKey(jObject, "recepit_no"));
                wearhouse
                        .setWearname(JsonUtils.getJsonValueToKey(jObject, "wh_name"));
                wearhouse
                        .setYield(JsonUtils.getJsonValueToKey(jObject, "weight_out") +
                                JsonUtils.getJsonValueToKey(jObject, "weight_unit_name"));
                // optJSONArray returns null when natts is missing, and calling length() on null
                // then fails. That failure ends in the generic 数据解析异常 instead of returning the
                // fields already filled.
                JSONArray array = jObject.optJSONArray("natts");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    // Attributes are matched by exact name. Names other than these five are
                    // skipped, and if a name repeats, the last entry wins.
                    if (object.optString("ne").equals("规格")) {
                        wearhouse
                                .setStandard(JsonUtils.getJsonValueToKey(object, "ve"));
                    } else if (object.optString("ne").equals("批号")) {
                        wearhouse
                                .setRemark(JsonUtils.getJsonValueToKey(object, "ve"));
                    } else if (object.optString("ne").equals("等级")) {
                        wearhouse.setRank(JsonUtils.getJsonValueToKey(object,
                                "ve"));
                    } else if (object.optString("ne").equals("生产日期")) {
                        wearhouse.setDate(JsonUtils.getJsonValueToKey(object,
                                "ve"));
                    } else if (object.optString("ne").equals("厂家")) {
                        wearhouse.setVender(JsonUtils.getJsonValueToKey(
                                object, "ve"));
                    }
                }
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                // "0100" is passed up as the message text so callers can tell this result apart
                // from other failures.
                throw new AppException("0100");
            } else {
                // Concatenating with "" makes the message a String. A null lookup result becomes
                // the text "null".
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
            }
        } catch (AppException e) {
            // AppException is rethrown unchanged, so "0100" or the server's msg reaches the
            // caller. Only other exceptions, such as a JSON error or a null object, are replaced
            // with 数据解析异常.
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return wearhouse;
    }

    /**
     * 取信用
     * @param num   页数
     * @param num2  每页列表数
     * @return
     * @throws AppException
     */
    public String getXmoney(int num, int num2) throws AppException {

        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_BASE_CREDITLIST");
        parameters
                .add(new BasicNameValuePair("current_page", "" + num));
        parameters.add(new BasicNameValuePair("page_size", "" + num2));

        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost(
                    Constants.TRADE_URL, parameters));
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {

                // On success the reply's msg field is returned as the result, not a parsed object.
                return JsonUtils.getJsonValueToKey(jObject, "msg");
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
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
     * 查询总
     * @return
     * @throws AppException
     */
    public FundInfo getToat() throws AppException {
        // This object is returned only after the "0000" branch has filled it. Every other path
        // throws.
        FundInfo fund = new FundInfo();
        JSONObject jObject;

        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_BASE_CREDITACCOUNT");
        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost(
                    Constants.TRADE_URL, parameters));
            JSONObject temp;
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {
                // The account figures are in the nested acctinfo object. The total comes from
                // deposit_avlb and the available figure from credit_avlb.
                temp = jObject.optJSONObject("acctinfo");

                fund
                        .setFreeze(JsonUtils.getJsonValueToKey(temp,
                                "credit_frz"));
                fund.setUse(JsonUtils.getJsonValueToKey(temp, "credit_avlb"));
                fund.setSum(JsonUtils.getJsonValueToKey(temp, "deposit_avlb"));

            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return fund;
    }

    /**
     * 存入
     * @param input
     * @return
     * @throws AppException
     */
    public String getInput(Input input) throws AppException {
        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_MONEY_INPUT");
        parameters.add(new BasicNameValuePair("password", input.password));
        parameters.add(new BasicNameValuePair("amount", input.amount));
        parameters.add(new BasicNameValuePair("acct_no", input.acct_no));
        parameters.add(new BasicNameValuePair("checkcode", input.checkcode));
        parameters.add(new BasicNameValuePair("bank_id_zx", "0"));
        parameters.add(new BasicNameValuePair("n5", "2"));
        parameters.add(new BasicNameValuePair("pay_way", "5"));
        parameters.add(new BasicNameValuePair("pay_flat", "2"));
        // acct_no is sent three times, as acct_no, bank_no_c and payment_no, so all three always
        // carry the same value.
        parameters.add(new BasicNameValuePair("bank_no_c", input.acct_no));
        parameters.add(new BasicNameValuePair("payment_no", input.acct_no));

        try {
            // 判断是否有网络
            isNetConnect();

            // Deposits, withdrawals, edits and deletions go through httpPost3, while queries use
            // httpPost. Keep that split when adding money calls.
            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost3(
                    Constants.TRADE_URL, parameters));
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {

                // Success returns the server's msg text. Any code other than "0000" or "0100"
                // throws with that same msg.
                return JsonUtils.getJsonValueToKey(jObject, "msg");
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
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
     * 出金列表
     * @param num   每页列表数
     * @param num2  页数
     * @param d  状态
     * @return
     * @throws AppException
     */
    public List<FundInfo> geOnputList(String num, String num2, String d)
            throws AppException {
        List<FundInfo> formlist = new ArrayList<FundInfo>();
        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_MONEY_OUTPUTLIST");
        // In this method num is the page size and num2 is the page number, the reverse of
        // getXmoney and getInte. Keep callers in step with that order.
        parameters
                .add(new BasicNameValuePair("current_page", "" + num2));
        parameters.add(new BasicNameValuePair("page_size", "" + num));
        // Concatenating with "" turns a null status or page argument into the text "null", which
        // is sent as is.
        parameters.add(new BasicNameValuePair("status", "" + d));

        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost(
                    Constants.TRADE_URL, parameters));

            // rows_count is written to the shared counter before success is checked, so it changes
            // even when the call then fails. optInt gives 0 when the key is missing or not
            // numeric.
            globalProcessor.total_rows_count = jObject.optInt("rows_count"); // 总记录数

            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {

                // optJSONArray returns null when resultlist is missing. length() then fails and
                // the call ends as 数据解析异常, not as an empty list.
                JSONArray array = jObject.optJSONArray("resultlist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    FundInfo info = new FundInfo();
                    info.setBank(JsonUtils.getJsonValueToKey(object,
                            "bank_id_zx_name"));
                    info.setBankid(JsonUtils.getJsonValueToKey(object,
                            "bank_id_zx"));
                    info.setNumber(JsonUtils.getJsonValueToKey(object, "amount"));
                    info.setSeq(JsonUtils.getJsonValueToKey(object, "seq"));
                    // The account name goes into the use field and the bank_no_zx number into the
                    // sum field, so list views must read them from there.
                    info.setUse(JsonUtils.getJsonValueToKey(object, "acct_name"));
                    info.setTime(JsonUtils
                            .getJsonValueToKey(object, "oper_date"));
                    info.setSum(JsonUtils
                            .getJsonValueToKey(object, "bank_no_zx"));
                    formlist.add(info);
                }

            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return formlist;

    }

    /**
     * 出金
     * @param input.password   交易密码
     * @param input.amount     金额
     * @param input.acct_no     银行
     * @return
     * @throws AppException
     */
    public String getOutput(Input input) throws AppException {
        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_MONEY_OUTPUT");
        parameters.add(new BasicNameValuePair("password", input.password));
        parameters.add(new BasicNameValuePair("amount", input.amount));
        parameters.add(new BasicNameValuePair("acct_no", input.acct_no));
        parameters.add(new BasicNameValuePair("bank_id_zx", "0"));
        parameters.add(new BasicNameValuePair("n5", "2"));
        parameters.add(new BasicNameValuePair("pay_way", "5"));
        parameters.add(new BasicNameValuePair("pay_flat", "1"));
        parameters.add(new BasicNameValuePair("inorout","2"));
        parameters.add(new BasicNameValuePair("checkcode",input.checkcode));
        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost3(
                    Constants.TRADE_URL, parameters));
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {

                return JsonUtils.getJsonValueToKey(jObject, "msg");
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                // Unlike the other calls, a "0100" result here throws the server's msg text
                // instead of the literal "0100", so a caller that checks for "0100" will not see
                // it from this method.
                throw new AppException(JsonUtils.getJsonValueToKey(jObject,
                        "msg"));
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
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
     * 编辑
     * @param input.password    交易密码
     * @param input.bank_id_zx  银行名称
     * @param input.bank_no_c   真实姓名
     * @param input.amount     金额
     * @param input.acct_no     银行
     * @return
     * @throws AppException
     */
    public String getOutputEdit(Input input) throws AppException {
        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // This uses the same service code as getOutput but sends the bank name and account holder
        // as sett_bank_name and cust_name, with bank_id_zx set to "100" instead of "0". The two
        // methods differ only in their parameters, so do not merge their parameter lists.
        setNameValuePair(parameters, "FOR_ECOMMERCE_MONEY_OUTPUT");
        parameters.add(new BasicNameValuePair("password", input.password));
        parameters.add(new BasicNameValuePair("amount", input.amount));
        parameters.add(new BasicNameValuePair("sett_bank_name",
                input.bank_id_zx));
        parameters.add(new BasicNameValuePair("cust_name", input.bank_no_c));
        parameters.add(new BasicNameValuePair("acct_no", input.acct_no));
        parameters.add(new BasicNameValuePair("bank_id_zx", "100"));
        parameters.add(new BasicNameValuePair("n5", "2"));
        parameters.add(new BasicNameValuePair("pay_way", "5"));
        parameters.add(new BasicNameValuePair("pay_flat", "1"));

        try {
            // 判断是否有网络
            isNetConnect();
            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost3(
                    Constants.TRADE_URL, parameters));

            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {

                return JsonUtils.getJsonValueToKey(jObject, "msg");
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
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
     * 出金单删除
     * @param num2  列表编号SEQ
     */
    public String getOutputDel(String num2) throws AppException {
        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_MONEY_OUTPUTDEL");
        // seq is the value each FundInfo gets from setSeq in geOnputList.
        parameters.add(new BasicNameValuePair("seq", num2));
        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost3(
                    Constants.TRADE_URL, parameters));

            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {
                return JsonUtils.getJsonValueToKey(jObject, "msg");
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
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
     * 积分列表接口
     */
    public List<Integral> getInte(int num, int num2) throws AppException {
        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_BASE_INTELIST");
        parameters
                .add(new BasicNameValuePair("current_page", "" + num));
        parameters.add(new BasicNameValuePair("page_size", "" + num2));
        List<Integral> dealList = new ArrayList<Integral>();
        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost(
                    Constants.TRADE_URL, parameters));
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {

                // rows_count is parsed strictly. A value that is not a plain integer string fails
                // here and ends as 数据解析异常, and the rows are never read. It is set only on success,
                // unlike geOnputList.
                globalProcessor.total_rows_count = Integer.parseInt(JsonUtils
                        .getJsonValueToKey(jObject, "rows_count"));

                // getJSONArray and getJSONObject throw when the key or element is missing or has
                // the wrong type. That exception also becomes 数据解析异常, while the other list calls
                // use the opt methods.
                JSONArray jArray = jObject.getJSONArray("resultlist");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject subObj = jArray.getJSONObject(i);
                    Integral deal = new Integral();
                    deal.time = JsonUtils.getJsonValueToKey(subObj, "oper_date");
                    deal.trade = JsonUtils.getJsonValueToKey(subObj, "inte1");
                    deal.evaluate = JsonUtils
                            .getJsonValueToKey(subObj, "inte2");
                    dealList.add(deal);
                }
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return dealList;
    }

    /**
     * 联系我们
     * @return
     * @throws AppException
     */
    public Link Linkwe() throws AppException {
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_MORE_CONNECTION");
        JSONObject jObject;
        Link link = new Link();
        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost(
                    Constants.TRADE_URL, parameters));
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {
                // The contact fields sit at the top level of the reply, not in a nested object.
                link.phone = JsonUtils.getJsonValueToKey(jObject, "phone");
                link.mobile = JsonUtils.getJsonValueToKey(jObject, "mobile");
                link.qq = JsonUtils.getJsonValueToKey(jObject, "qq");
                link.email = JsonUtils.getJsonValueToKey(jObject, "email");
                link.address = JsonUtils.getJsonValueToKey(jObject, "address");
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return link;
    }

    /**
     * 关于我们
     * @return
     * @throws AppException
     */
    public String About() throws AppException {
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_MORE_ABOUTUS");
        JSONObject jObject;
        try {
            // 判断是否有网络
            isNetConnect();
            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost(
                    Constants.TRADE_URL, parameters));
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {
                // On success only the about text is returned. Other keys in the reply are ignored.
                return JsonUtils.getJsonValueToKey(jObject, "about");
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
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
     * 获取地址接口
     * @param num2  地址类型
     */
    public List<AddressInfo> getAddress(String num2) throws AppException {
        List<AddressInfo> address = new ArrayList<AddressInfo>();
        JSONObject jObject;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_BASE_ADDRESSLIST");
        // The type is sent as num2, and each returned entry reports its own num2 back through
        // setNum2.
        parameters.add(new BasicNameValuePair("num2", num2));
        try {
            // 判断是否有网络
            isNetConnect();

            jObject = JsonUtils.getJsonObject(HttpsUtils.httpPost(
                    Constants.TRADE_URL, parameters));
            if ("0000".equals(JsonUtils.getJsonValueToKey(jObject, "success"))) {

                // As in the other list calls, a missing resultlist ends as 数据解析异常, not as an empty
                // list.
                JSONArray array = jObject.optJSONArray("resultlist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    AddressInfo info = new AddressInfo();
                    info.setAddress(JsonUtils.getJsonValueToKey(object, "addr"));
                    info.setArea(JsonUtils
                            .getJsonValueToKey(object, "descrip"));
                    info.setCommon(JsonUtils.getJsonValueToKey(object, "num1"));
                    info.setNum2(JsonUtils.getJsonValueToKey(object, "num2"));
                    info.setName(JsonUtils
                            .getJsonValueToKey(object, "linkman"));
                    info.setPhone(JsonUtils.getJsonValueToKey(object, "phone"));
                    info.setId(JsonUtils.getJsonValueToKey(object, "id"));
                    info.setSs1(JsonUtils.getJsonValueToKey(object, "ss1"));
                    // The server keys map one level down: city_no fills the province id, area_no
                    // the city id and county_no the county id. Keep each key and setter paired
                    // this way.
                    info.setProvinceId(JsonUtils.getJsonValueToKey(object, "city_no"));
                    info.setCityId(JsonUtils.getJsonValueToKey(object, "area_no"));
                    info.setCountyId(JsonUtils.getJsonValueToKey(object, "county_no"));

                    address.add(info);
                }
            } else if ("0100".equals(JsonUtils.getJsonValueToKey(jObject,
                    "success"))) {
                throw new AppException("0100");
            } else {
                throw new AppException(""
                        + JsonUtils.getJsonValueToKey(jObject, "msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");

        }
        return address;
    }

    /**
     * 验证码
     * @return
     * @throws AppException
     */
    public Object getVcode() throws AppException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        setNameValuePair(parameters, "FOR_ECOMMERCE_LOGIN_VTCODE");
        parameters.add(new BasicNameValuePair("domain_no", "2300"));
        try {
            isNetConnect();
            // The response body is only compared with "ok". The image bytes are then taken from
            // the static HttpsUtils.byte_img, so this read must come straight after the post to
            // return that post's image. Any other reply throws an AppException with an empty
            // message.
            if ("ok".equals(HttpsUtils.httpPost(Constants.TRADE_URL, parameters))) {
                return HttpsUtils.byte_img;
            } else {
                throw new AppException("");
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

	/**
	 * 根据查询条件，获取调运列表
	 * @param param
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getTruking(Map<String, Object> param)throws AppException {

		List<ManagerInfo> managerInfos = new ArrayList<ManagerInfo>();
		// These steps run outside the try, so anything they throw reaches the caller unwrapped
		// rather than as AppException.
		JSONObject datajson = new JSONObject(param);
		String jsonparams = datajson.toString();
		// Logs the full request body at error level on every call.
		TRTSLog.e(jsonparams);

		try {
			// Runs before the post, so if it throws, no request is sent.
			isNetConnect();
			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/DvrMng/querydvr", jsonparams);

			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				// This shared count is overwritten by every list query. It is set before the rows
				// are read, so it changes even when parsing then fails. optInt gives 0 when
				// rows_count is absent.
				globalProcessor.total_rows_count = json.optInt("rows_count");
				// A success reply without resultlist makes optJSONArray return null.
				// result.length() then throws, and the call fails as a parse error. An empty array
				// yields an empty list.
				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();

					JSONObject obj = result.optJSONObject(i);
					// When the province and city names match, the city is left out. Province A,
					// city A, county B gives "AB"; province A, city C, county B gives "ACB". If
					// the province value is null this comparison throws, and the whole page fails
					// as a parse error.
					if (JsonUtils.getJsonValueToKey(obj, "province_st_n").equals(JsonUtils.getJsonValueToKey(obj, "city_st_name"))) {
						info.setStartPlace(JsonUtils.getJsonValueToKey(obj, "province_st_n")+JsonUtils.getJsonValueToKey(obj, "county_st_n"));
					}else{
						info.setStartPlace(JsonUtils.getJsonValueToKey(obj, "province_st_n")+JsonUtils.getJsonValueToKey(obj, "city_st_name")+JsonUtils.getJsonValueToKey(obj, "county_st_n"));
					}
					// The destination follows the same rule, comparing province_re_n with
					// city_re_name.
					if (JsonUtils.getJsonValueToKey(obj, "province_re_n").equals(JsonUtils.getJsonValueToKey(obj, "city_re_name"))) {
						info.setEndPlace(JsonUtils.getJsonValueToKey(obj, "province_re_n")+JsonUtils.getJsonValueToKey(obj, "county_re_n"));
					}else{
						info.setEndPlace(JsonUtils.getJsonValueToKey(obj, "province_re_n")+JsonUtils.getJsonValueToKey(obj, "city_re_name")+JsonUtils.getJsonValueToKey(obj, "county_re_n"));
					}
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setWeight(JsonUtils.getJsonValueToKey(obj, "weight"));
					info.setWeightvalue(JsonUtils.getJsonValueToKey(obj, "weight_unit_value"));
					info.setPrice(JsonUtils.getJsonValueToKey(obj, "num2"));//运费
					info.setName(JsonUtils.getJsonValueToKey(obj, "goods_name"));
					info.setId(JsonUtils.getJsonValueToKey(obj, "dvr_id"));//id
					info.setPayment(JsonUtils.getJsonValueToKey(obj,
							"pay_type_value"));//支付
					
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "goods_type_value"));
					info.setCompany(JsonUtils.getJsonValueToKey(obj, "n12"));
					managerInfos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				// The error branch and any other ret_status throw the same way. The "" prefix
				// turns a null rpc_msg into the text "null" rather than leaving the message null.
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		// Empty when the server returns an empty resultlist.
		return managerInfos;
	}


	/**
	 * 根据查询条件，获取解约列表
	 * @param param
	 * @return
	 * @throws com.miterel.driver.mylib.application.AppException 
	 */
	public List<ManagerInfo> getRemovepact(Map<String, Object> param)throws AppException {

		List<ManagerInfo> infos = new ArrayList<ManagerInfo>();
		JSONObject dataJson = new JSONObject(param);
		String JSONdata = dataJson.toString();
		TRTSLog.e(JSONdata);
		try {
			isNetConnect();

			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/cancelContractManage/logistics/queryCancelContract", JSONdata);

			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				globalProcessor.total_rows_count = json.optInt("rows_count");

				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();
					JSONObject obj = result.optJSONObject(i);
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "buyer_name"));
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setName(JsonUtils.getJsonValueToKey(obj, "seller_name"));
					info.setTime(JsonUtils.getJsonValueToKey(obj,"demur_date"));
					// Here the id comes from objectionid and the number from contract_no. Stuff
					// holds the buyer and name holds the seller.
					info.setId(JsonUtils.getJsonValueToKey(obj, "objectionid"));
					info.setNumber(JsonUtils.getJsonValueToKey(obj, "contract_no"));
					infos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return infos;
	}
	
	/**
	 * 根据查询条件，获取验收异议列表
	 * @param param
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getWindey(Map<String, Object> param)throws AppException {

		List<ManagerInfo> infos = new ArrayList<ManagerInfo>();
		JSONObject dataJson = new JSONObject(param);
		String JSONdata = dataJson.toString();
		TRTSLog.e(JSONdata);
		try {
			isNetConnect();

			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/inspectionObjectionManage/logistics/queryCancelContract", JSONdata);

			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				globalProcessor.total_rows_count = json.optInt("rows_count");

				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();

					JSONObject obj = result.optJSONObject(i);
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "buyer_name"));
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setName(JsonUtils.getJsonValueToKey(obj, "seller_name"));
					info.setTime(JsonUtils.getJsonValueToKey(obj,"demur_date"));
					info.setId(JsonUtils.getJsonValueToKey(obj, "objectionid"));
					// Same mapping as the cancel list, except that the number comes from obj_no.
					info.setNumber(JsonUtils.getJsonValueToKey(obj, "obj_no"));
					// In this list the price field carries contract_id.
					info.setPrice(JsonUtils.getJsonValueToKey(obj, "contract_id"));
					infos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return infos;
	}
	/**
	 * 根据查询条件，获取票据异议
	 * @param param
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getTicket(Map<String, Object> param)throws AppException {

		List<ManagerInfo> infos = new ArrayList<ManagerInfo>();
		JSONObject dataJson = new JSONObject(param);
		String JSONdata = dataJson.toString();
		TRTSLog.e(JSONdata);
		try {
			isNetConnect();

			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/ticketObjectionManage/logistics/queryCancelContract", JSONdata);

			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				globalProcessor.total_rows_count = json.optInt("rows_count");

				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();

					JSONObject obj = result.optJSONObject(i);
					// Of the list queries, only this one sets presenter.
					info.setPresenter(JsonUtils.getJsonValueToKey(obj,"presenter"));
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "buyer_name"));
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setName(JsonUtils.getJsonValueToKey(obj, "seller_name"));
					info.setTime(JsonUtils.getJsonValueToKey(obj,"demur_date"));
					info.setId(JsonUtils.getJsonValueToKey(obj, "objectionid"));
					info.setNumber(JsonUtils.getJsonValueToKey(obj, "obj_no"));
					infos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return infos;
	}
	/**
	 * 根据查询条件，获取我的评价
	 * @param param
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getEvaluate(Map<String, Object> param)throws AppException {

		List<ManagerInfo> infos = new ArrayList<ManagerInfo>();
		JSONObject dataJson = new JSONObject(param);
		String JSONdata = dataJson.toString();
		TRTSLog.e(JSONdata);
		try {
			isNetConnect();

			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/evaluationManage/queryEvaluation", JSONdata);
			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				globalProcessor.total_rows_count = json.optInt("rows_count");

				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();

					JSONObject obj = result.optJSONObject(i);
					// Stuff holds other_name and name holds client_name; time is read from date6.
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "other_name"));
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setName(JsonUtils.getJsonValueToKey(obj, "client_name"));
					info.setTime(JsonUtils.getJsonValueToKey(obj,"date6"));
					info.setPrice(JsonUtils.getJsonValueToKey(obj, "freightage"));
					info.setId(JsonUtils.getJsonValueToKey(obj, "contract_id"));
					info.setNumber(JsonUtils.getJsonValueToKey(obj, "contract_no"));
					info.setWeight(JsonUtils.getJsonValueToKey(obj, "date6"));
					infos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return infos;
	}
	
	
	/**
	 * 获取议价单详情
	 * @param discuss_id
	 * @param order_id
	 * @return
	 * @throws AppException
	 */
	public DetailsInfo getNegDetails(String discuss_id,String order_id)throws AppException {
		// Returned only on success. Every other path throws, so a partly filled object never
		// reaches the caller.
		DetailsInfo info = new DetailsInfo();
		try {
			isNetConnect();
			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/discussMng/getDiscussDetail/"+discuss_id+"-"+order_id,"");
			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				JSONObject mJSONObject = json.optJSONObject("trxDiscussDetailExt");
				
				TrxOrderGoodsExt trxdetailsext = new TrxOrderGoodsExt();	
				trxdetailsext.setGoodsSource(JsonUtils.getJsonValueToKey(mJSONObject, "goodsSource"));
				trxdetailsext.setExtPayType(JsonUtils.getJsonValueToKey(mJSONObject, "extPayType"));
				trxdetailsext.setOilCardType(JsonUtils.getJsonValueToKey(mJSONObject, "oilCardType"));	//油卡类型
				trxdetailsext.setOilCardValue(JsonUtils.getJsonValueToKey(mJSONObject, "oilCardValue"));
				trxdetailsext.setManagementFee(JsonUtils.getJsonValueToKey(mJSONObject, "managementFee"));
				trxdetailsext.setPoundDifference(JsonUtils.getJsonValueToKey(mJSONObject, "poundDifference"));
				
				info.setTrxOrderGoodsExt(trxdetailsext);
				
				JSONObject mJSONObject1 = json.optJSONObject("invoice");//发票
				InvoiceInfo invoice = new InvoiceInfo();
				invoice.setAddr(JsonUtils.getJsonValueToKey(mJSONObject1, "addr"));
				invoice.setAreaName(JsonUtils.getJsonValueToKey(mJSONObject1, "areaName"));
				invoice.setAreaNo(JsonUtils.getJsonValueToKey(mJSONObject1, "areaNo"));
				invoice.setCityNo(JsonUtils.getJsonValueToKey(mJSONObject1, "cityNo"));
				invoice.setCompany(JsonUtils.getJsonValueToKey(mJSONObject1, "company"));
				invoice.setCountryNo(JsonUtils.getJsonValueToKey(mJSONObject1, "countryNo"));
				invoice.setCountyNo(JsonUtils.getJsonValueToKey(mJSONObject1, "countyNo"));
				invoice.setPostCode(JsonUtils.getJsonValueToKey(mJSONObject1, "postCode"));
				invoice.setShipName(JsonUtils.getJsonValueToKey(mJSONObject1, "shipName"));
				invoice.setShipPhone(JsonUtils.getJsonValueToKey(mJSONObject1, "shipPhone"));
				invoice.setTaxAccount(JsonUtils.getJsonValueToKey(mJSONObject1, "taxAccount"));
				invoice.setTaxAddr(JsonUtils.getJsonValueToKey(mJSONObject1, "taxAddr"));
				invoice.setTaxBank(JsonUtils.getJsonValueToKey(mJSONObject1, "taxBank"));
				invoice.setTaxid(JsonUtils.getJsonValueToKey(mJSONObject1, "taxid"));
				invoice.setTaxPhone(JsonUtils.getJsonValueToKey(mJSONObject1, "taxPhone"));
				
				info.setInvoice(invoice);
				
				info.setOrderWeight(JsonUtils.getJsonValueToKey(json, "orderWeight"));
				info.setTotalPrice(JsonUtils.getJsonValueToKey(json,"totalPrice"));
				info.setOrderNumber(JsonUtils.getJsonValueToKey(json,"discussNo"));
				info.setPapers(JsonUtils.getJsonValueToKey(json,"orderNo"));//订单号

				info.setFreightNumber(JsonUtils.getJsonValueToKey(json,"freightNo"));
				info.setState(JsonUtils.getJsonValueToKey(json,"statusValue"));//状态
				
				info.setStatus(JsonUtils.getJsonValueToKey(json, "status"));//状态码
				info.setLogisName(JsonUtils.getJsonValueToKey(json, "logisName"));//货运
				info.setFlagdrv(JsonUtils.getJsonValueToKey(json, "clientName"));//大客户名
				info.setN8(JsonUtils.getJsonValueToKey(json, "n8"));
				info.setN20(JsonUtils.getJsonValueToKey(json, "n15"));


				info.setLinkman(JsonUtils.getJsonValueToKey(json, "linkman"));
				info.setContactPhone(JsonUtils.getJsonValueToKey(json, "contactPhone"));
				info.setConsigner(JsonUtils.getJsonValueToKey(json, "consigner"));	
				info.setPhoneCon(JsonUtils.getJsonValueToKey(json, "phoneCon"));
				info.setCustCon(JsonUtils.getJsonValueToKey(json, "custCon"));
				
				// Unlike getTruking, all three parts are always joined. Province A, city A, county
				// B gives "AAB".
				info.setDispatchPlace(JsonUtils.getJsonValueToKey(json,"provinceStN")+JsonUtils.getJsonValueToKey(json,"cityStName")+JsonUtils.getJsonValueToKey(json,"countyStN"));//起运地
				info.setTerminal(JsonUtils.getJsonValueToKey(json, "n20"));
				
				info.setRecipients(JsonUtils.getJsonValueToKey(json, "recipients"));	
				info.setPhoneRe(JsonUtils.getJsonValueToKey(json, "phoneRe"));
				info.setCustRe(JsonUtils.getJsonValueToKey(json, "custRe"));
				
				// The destination uses the same unconditional three-part join.
				info.setReceiverPlace(JsonUtils.getJsonValueToKey(json,"provinceReN")+JsonUtils.getJsonValueToKey(json,"cityReName")+JsonUtils.getJsonValueToKey(json,"countyReN"));//目的地
				info.setGoodsType(JsonUtils.getJsonValueToKey(json,"goodsTypeValue"));
				info.setGoodsClass(JsonUtils.getJsonValueToKey(json, "goodsClassValue"));
				info.setGoodsName(JsonUtils.getJsonValueToKey(json, "goodsName"));
				info.setMinOrder(JsonUtils.getJsonValueToKey(json, "weightStart"));
				info.setWeight(JsonUtils.getJsonValueToKey(json, "weight"));
				info.setWeightLeft(JsonUtils.getJsonValueToKey(json, "weightLeft"));
				info.setDelivery(JsonUtils.getJsonValueToKey(json, "n18"));
				info.setInvoiceType(JsonUtils.getJsonValueToKey(json, "invoiceTypeValue"));
				
				//费用条款		
				info.setPayType(JsonUtils.getJsonValueToKey(json, "payType"));
				info.setSettlement(JsonUtils.getJsonValueToKey(json, "n19"));
				info.setNum2(JsonUtils.getJsonValueToKey(json, "num2"));
				info.setFreightage(JsonUtils.getJsonValueToKey(json, "freightage"));	//运费
				info.setNum3(JsonUtils.getJsonValueToKey(json, "num3"));
				info.setCarrybail(JsonUtils.getJsonValueToKey(json, "carrybail"));
			
				info.setN6(JsonUtils.getJsonValueToKey(json, "n6"));
				info.setN7(JsonUtils.getJsonValueToKey(json, "n7"));
				info.setN9(JsonUtils.getJsonValueToKey(json, "n9"));
				info.setN10(JsonUtils.getJsonValueToKey(json, "n10"));
				info.setN14(JsonUtils.getJsonValueToKey(json, "n14"));
				
				info.setAtt58(JsonUtils.getJsonValueToKey(json, "att58"));
				info.setAtt59(JsonUtils.getJsonValueToKey(json, "att59"));
				info.setAtt60(JsonUtils.getJsonValueToKey(json, "att60"));

				info.setRemark(JsonUtils.getJsonValueToKey(json, "remark"));
				info.setFileCode(JsonUtils.getJsonValueToKey(json, "fileCode"));
				
				// These two fields carry the weight unit text and the weight unit code.
				info.setMyevaluate(JsonUtils.getJsonValueToKey(json,"weightUnitValue"));
				info.setMyevastate(JsonUtils.getJsonValueToKey(json,"weightUnit"));
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return info;
	}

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

    /**
     * 查询运单详情：上送运单ID和编号，调用接口/tstcContractManage/logistics/show_contract/
     *
     * @return 运单详情
     * @throws AppException
     */
    public DetailsInfo getConDetails(String orderId, String contractNo) throws AppException {
        JSONObject resJson;
        // The detail is built from several sections of one response: trxContractDetailExt,
        // invoice, the top-level display values, peisongmodellist, client, other, and
        // tstcContractDetailMsgDtoModel with its nested detail model. The returned object is
        // filled only when ret_status is "success".
        DetailsInfo info = new DetailsInfo();
        try {
            isNetConnect();
            // The two identifiers form one path segment joined by a hyphen. For example, orderId
            // "12" and contractNo "A7" post to .../show_contract/12-A7 with an empty body.
            String res = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/tstcContractManage/logistics/show_contract/" + orderId + "-" + contractNo, "");
            resJson = JsonUtils.getJsonObject(res);
            // Only the exact value "success" counts as a result. "error", any other value, or a
            // missing ret_status all end in an AppException carrying rpc_msg.
            if ("success".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                JSONObject object = resJson.optJSONObject("trxContractDetailExt");
                TrxOrderGoodsExt trxOrderGoodsExt = new TrxOrderGoodsExt();
                trxOrderGoodsExt.setGoodsSource(JsonUtils.getJsonValueToKey(object, "goodsSource"));
                trxOrderGoodsExt.setExtPayType(JsonUtils.getJsonValueToKey(object, "extPayType"));
                trxOrderGoodsExt.setOilCardType(JsonUtils.getJsonValueToKey(object, "oilCardType"));
                trxOrderGoodsExt.setOilCardValue(JsonUtils.getJsonValueToKey(object, "oilCardValue"));
                trxOrderGoodsExt.setManagementFee(JsonUtils.getJsonValueToKey(object, "managementFee"));
                trxOrderGoodsExt.setPoundDifference(JsonUtils.getJsonValueToKey(object, "poundDifference"));
                info.setTrxOrderGoodsExt(trxOrderGoodsExt);
                JSONArray jsonArray = resJson.optJSONArray("invoice");
                // optJSONArray yields null when "invoice" is absent or not an array, so the
                // response must carry this array; otherwise the length call throws and the caller
                // sees 数据解析异常. An empty array leaves the invoice unset.
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    InvoiceInfo invoiceInfo = new InvoiceInfo();
                    invoiceInfo.setTaxName(JsonUtils.getJsonValueToKey(object, "taxName"));
                    invoiceInfo.setTaxPrice(JsonUtils.getJsonValueToKey(object, "taxPrice"));
                    invoiceInfo.setTaxRate(JsonUtils.getJsonValueToKey(object, "taxRate"));
                    invoiceInfo.setInvoiceName(JsonUtils.getJsonValueToKey(object, "invoiceName"));
                    invoiceInfo.setAddr(JsonUtils.getJsonValueToKey(object, "addr"));
                    invoiceInfo.setAreaName(JsonUtils.getJsonValueToKey(object, "areaName"));
                    invoiceInfo.setAreaNo(JsonUtils.getJsonValueToKey(object, "areaNo"));
                    invoiceInfo.setCityNo(JsonUtils.getJsonValueToKey(object, "cityNo"));
                    invoiceInfo.setCompany(JsonUtils.getJsonValueToKey(object, "company"));
                    invoiceInfo.setCountryNo(JsonUtils.getJsonValueToKey(object, "countryNo"));
                    invoiceInfo.setCountyNo(JsonUtils.getJsonValueToKey(object, "countyNo"));
                    invoiceInfo.setPostCode(JsonUtils.getJsonValueToKey(object, "postCode"));
                    invoiceInfo.setShipName(JsonUtils.getJsonValueToKey(object, "shipName"));
                    invoiceInfo.setShipPhone(JsonUtils.getJsonValueToKey(object, "shipPhone"));
                    invoiceInfo.setTaxAccount(JsonUtils.getJsonValueToKey(object, "taxAccount"));
                    invoiceInfo.setTaxAddr(JsonUtils.getJsonValueToKey(object, "taxAddr"));
                    invoiceInfo.setTaxBank(JsonUtils.getJsonValueToKey(object, "taxBank"));
                    invoiceInfo.setTaxid(JsonUtils.getJsonValueToKey(object, "taxid"));
                    invoiceInfo.setTaxPhone(JsonUtils.getJsonValueToKey(object, "taxPhone"));
                    invoiceInfo.setInvoiceid(JsonUtils.getJsonValueToKey(object, "invoiceType"));
                    info.setInvoice(invoiceInfo);
                }
                info.setMember_type(JsonUtils.getJsonValueToKey(resJson, "member_type"));
                info.setCarrybail(JsonUtils.getJsonValueToKey(resJson, "carrybail"));
                info.setDelivery(JsonUtils.getJsonValueToKey(resJson, "n18_value"));
                info.setSettlement(JsonUtils.getJsonValueToKey(resJson, "n19_value"));
                info.setPapers(JsonUtils.getJsonValueToKey(resJson, "n20_value"));
                info.setStatus(JsonUtils.getJsonValueToKey(resJson, "status_value"));
                info.setWeightLeft(JsonUtils.getJsonValueToKey(resJson, "weight_unit_value"));
                info.setGoodsClass(JsonUtils.getJsonValueToKey(resJson, "goods_class_value"));
                info.setGoodsType(JsonUtils.getJsonValueToKey(resJson, "goods_logis_value"));
                info.setPayType(JsonUtils.getJsonValueToKey(resJson, "pay_type_value"));
                info.setInvoiceType(JsonUtils.getJsonValueToKey(resJson, "invoice_type_value"));
                info.setDrvnum(JsonUtils.getJsonValueToKey(resJson, "peisonglist_count"));
                info.setWaitWeight(JsonUtils.getJsonValueToKey(resJson, "weight_left"));
                info.setCarryweight(JsonUtils.getJsonValueToKey(resJson, "weight"));
                info.setFlag(JsonUtils.getJsonValueToKey(resJson, "flag"));
                info.setFlagdrv(JsonUtils.getJsonValueToKey(resJson, "flag_sure"));
                info.setCanleflag(JsonUtils.getJsonValueToKey(resJson, "cancel_flag"));
                info.setNew_dvr_flag(JsonUtils.getJsonValueToKey(resJson, "new_dvr_flag"));
                info.setMyevastate(JsonUtils.getJsonValueToKey(resJson, "tabf_appraise_type_con"));
                info.setOtherevastate(JsonUtils.getJsonValueToKey(resJson, "tabf_appraise_type_car"));
                jsonArray = resJson.optJSONArray("peisongmodellist");
                List<DrvInfo> drlist = new ArrayList<DrvInfo>();
                // The same rule applies here: "peisongmodellist" must be present. An empty array
                // still gives info an empty, non-null driver list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    DrvInfo drvInfo = new DrvInfo();
                    drvInfo.setNo(JsonUtils.getJsonValueToKey(object, "dvr_id"));
                    drvInfo.setId(JsonUtils.getJsonValueToKey(object, "dvr_no"));
                    drvInfo.setS11(JsonUtils.getJsonValueToKey(object, "s11"));
                    drvInfo.setS12(JsonUtils.getJsonValueToKey(object, "s12"));
                    drvInfo.setS13(JsonUtils.getJsonValueToKey(object, "s13"));
                    drvInfo.setState(JsonUtils.getJsonValueToKey(object, "s20"));
                    drlist.add(drvInfo);
                }
                info.setDrvList(drlist);
                object = JsonUtils.getJsonObject(JsonUtils.getJsonValueToKey(resJson, "client"));
                info.setCarrman(JsonUtils.getJsonValueToKey(object, "linkman"));
                info.setCarrphone(JsonUtils.getJsonValueToKey(object, "mbphone"));
                info.setCarrier(JsonUtils.getJsonValueToKey(object, "cust_name"));
                // The "client" and "other" sections share the keys linkman, mbphone and cust_name.
                // Client fills the carrier fields and other fills the logistics-side fields, so
                // the two blocks must not be swapped.
                object = JsonUtils.getJsonObject(JsonUtils.getJsonValueToKey(resJson, "other"));
                info.setLinkman(JsonUtils.getJsonValueToKey(object, "linkman"));//物流方联系人
                info.setContactPhone(JsonUtils.getJsonValueToKey(object, "mbphone"));//物流方联系电话
                info.setLogisName(JsonUtils.getJsonValueToKey(object, "cust_name"));//物流方名称
                object = JsonUtils.getJsonObject(JsonUtils.getJsonValueToKey(resJson, "tstcContractDetailMsgDtoModel"));
                info.setRealPrice(JsonUtils.getJsonValueToKey(object, "freightage"));
                info.setOrder_id(JsonUtils.getJsonValueToKey(object, "orderId"));
                info.setOrderNumber(JsonUtils.getJsonValueToKey(object, "contractNo"));
                info.setDate(JsonUtils.getJsonValueToKey(object, "createDate"));
                info.setState(JsonUtils.getJsonValueToKey(object, "status"));
                info.setGoodsName(JsonUtils.getJsonValueToKey(object, "goodsName"));
                info.setTerminal(JsonUtils.getJsonValueToKey(object, "contractId"));
                // This rebinds object to the detail model nested inside
                // tstcContractDetailMsgDtoModel, so it has to run after the reads above that take
                // fields from the outer model.
                object = JsonUtils.getJsonObject(JsonUtils.getJsonValueToKey(object, "tstcContractDetailDtoModel"));
                info.setTradeMode(JsonUtils.getJsonValueToKey(object, "tradeMode"));
                info.setMessage(JsonUtils.getJsonValueToKey(object, "invoiceNo"));
                info.setN6(JsonUtils.getJsonValueToKey(object, "n6"));
                info.setN8(JsonUtils.getJsonValueToKey(object, "n8"));
                info.setNum2(JsonUtils.getJsonValueToKey(object, "num2"));
                info.setNum3(JsonUtils.getJsonValueToKey(object, "num3"));
                info.setWeight(JsonUtils.getJsonValueToKey(object, "weightUnit"));
                info.setConsigner(JsonUtils.getJsonValueToKey(object, "consigner"));
                info.setCustCon(JsonUtils.getJsonValueToKey(object, "custCon"));
                info.setPhoneCon(JsonUtils.getJsonValueToKey(object, "phoneCon"));
                // The three names are joined with no separator. For example, provinceStN "山东省",
                // cityStName "济南市" and countyStN "历下区" give "山东省济南市历下区".
                info.setDispatchPlace(JsonUtils.getJsonValueToKey(object, "provinceStN") + JsonUtils.getJsonValueToKey(object, "cityStName")
                        + JsonUtils.getJsonValueToKey(object, "countyStN"));
                info.setRecipients(JsonUtils.getJsonValueToKey(object, "recipients"));
                info.setPhoneRe(JsonUtils.getJsonValueToKey(object, "phoneRe"));
                info.setCustRe(JsonUtils.getJsonValueToKey(object, "custRe"));
                // This is joined the same way as the dispatch place: province, then city, then
                // county, with no separator.
                info.setReceiverPlace(JsonUtils.getJsonValueToKey(object, "provinceReN") + JsonUtils.getJsonValueToKey(object, "cityReName")
                        + JsonUtils.getJsonValueToKey(object, "countyReN"));
                info.setFreightage(JsonUtils.getJsonValueToKey(object, "freightage"));
                info.setN7(JsonUtils.getJsonValueToKey(object, "n7"));
                info.setN9(JsonUtils.getJsonValueToKey(object, "n9"));
                info.setN10(JsonUtils.getJsonValueToKey(object, "n10"));
                info.setN14(JsonUtils.getJsonValueToKey(object, "n14"));
                info.setAtt58(JsonUtils.getJsonValueToKey(object, "att58"));
                info.setAtt59(JsonUtils.getJsonValueToKey(object, "att59"));
                info.setAtt60(JsonUtils.getJsonValueToKey(object, "att60"));
                info.setRemark(JsonUtils.getJsonValueToKey(object, "remark"));
                info.setFileCode(JsonUtils.getJsonValueToKey(object, "fileCode"));
                info.setMyevaluate(JsonUtils.getJsonValueToKey(object, "apprExCon"));
                info.setOtherevalute(JsonUtils.getJsonValueToKey(object, "apprExCar"));
                info.setFee3(JsonUtils.getJsonValueToKey(object, "apprDate"));
                info.setDptpdg(JsonUtils.getJsonValueToKey(object, "paymentSF"));
            } else if ("error".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                // The "" prefix makes the message a string even when rpc_msg is null, in which
                // case it reads "null".
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            // AppException is caught ahead of the general handler so the server's rpc_msg thrown
            // above reaches the caller unchanged. Swapping the two catch blocks would not compile,
            // and merging them would replace every server message with 数据解析异常.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure while requesting or reading the response, such as a body that is
            // not JSON or a section that is absent, reaches the caller only as this fixed message.
            throw new AppException("数据解析异常");
        }
        return info;
    }

    /**
     * 运输完成：调用接口/tstcContractManage/logistics/yunshuwancheng
     *
     * @throws AppException
     */

    public String getTerminationDrv(String orderId, String contractNo) throws AppException {
        JSONObject resJson;
        try {
            isNetConnect();
            // This uses the same path rule as getConDetails: orderId and contractNo joined by a
            // hyphen, with an empty body.
            String res = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/tstcContractManage/logistics/yunshuwancheng/" + orderId + "-" + contractNo, "");
            resJson = JsonUtils.getJsonObject(res);
            if ("success".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                // The value returned is always the string "success". Every failure is reported by
                // exception, so callers need not inspect the returned text.
                return JsonUtils.getJsonValueToKey(resJson, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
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
     * 确认运输完成：调用接口/tstcContractManage/logistics/yunshuwanchengQueren
     *
     * @throws AppException
     */

    public String getTerminationSure(String orderId, String contractNo) throws AppException {
        JSONObject resJson;
        try {
            isNetConnect();
            // This uses the same path rule as getConDetails: orderId and contractNo joined by a
            // hyphen, with an empty body.
            String res = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/tstcContractManage/logistics/yunshuwanchengQueren/" + orderId + "-" + contractNo, "");
            resJson = JsonUtils.getJsonObject(res);
            if ("success".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                // As in getTerminationDrv, success always returns "success" and every failure
                // throws.
                return JsonUtils.getJsonValueToKey(resJson, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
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
     * 生成平台票据：调用接口/tstcContractManage/logistics/makePlatFormTicket提交相关参数
     *
     * @throws AppException
     */

    public String getMakeTicket(Map<String, Object> map1) throws AppException {
        JSONObject resJson;
        // Each map entry becomes a top-level field of the JSON body sent to makePlatFormTicket.
        String params = new JSONObject(map1).toString();
        // The full request body is logged before the network check, so it is written even when
        // isNetConnect throws.
        TRTSLog.e(params);
        try {
            isNetConnect();
            String res = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/tstcContractManage/logistics/makePlatFormTicket", params);
            resJson = JsonUtils.getJsonObject(res);
            if ("success".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                return JsonUtils.getJsonValueToKey(resJson, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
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
     * 校验平台票据：提交平台票据接口/tstcContractManage/logistics/checkTicket
     *
     * @throws AppException
     */

    public String getCheckTicket(Map<String, Object> map) throws AppException {
        JSONObject resJson;
        // Each map entry becomes a top-level field of the JSON body sent to checkTicket.
        String params = new JSONObject(map).toString();
        try {
            isNetConnect();
            String res = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/tstcContractManage/logistics/checkTicket/", params);
            resJson = JsonUtils.getJsonObject(res);
            if ("success".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                return JsonUtils.getJsonValueToKey(resJson, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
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
     * 提交支付信息：调用接口/tstcContractManage/logistics/tycontractpay_deal
     *
     * @throws AppException
     */

    public String getContPay(Map<String, Object> map) throws AppException {
        JSONObject resJson;
        // Each map entry becomes a top-level field of the JSON body sent to tycontractpay_deal.
        String params = new JSONObject(map).toString();
        try {
            isNetConnect();
            String res = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/tstcContractManage/logistics/tycontractpay_deal/", params);
            resJson = JsonUtils.getJsonObject(res);
            if ("success".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                return JsonUtils.getJsonValueToKey(resJson, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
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
     * 添加司机：调用/api/wljy/DvrMng/add接口
     *
     * @throws AppException
     */

    public String getAddDrv(Map<String, Object> map1) throws AppException {
        JSONObject resJson;

        // Each map entry becomes a top-level field of the JSON body sent to DvrMng/add.
        String params = new JSONObject(map1).toString();
        // As in getMakeTicket, the whole body is logged before the network check.
        TRTSLog.e(params);
        try {
            isNetConnect();
            String res = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/DvrMng/add", params);
            resJson = JsonUtils.getJsonObject(res);
            if ("success".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                return JsonUtils.getJsonValueToKey(resJson, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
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
     * 查询撤销运单详情：调用接口/cancelContractManage/logistics/findCancelContractDetail
     *
     * @return 运单详情
     */
    public DetailsInfo getRemoveDetails(String orderId, String id) throws AppException {
        JSONObject resJson;
        // This fills a DetailsInfo for a cancelled waybill, reusing its general setters (state,
        // N7, Att60, N14 and others) for the objection data. Fields not set below keep their
        // initial values.
        DetailsInfo info = new DetailsInfo();
        try {
            isNetConnect();
            // The second path value is the id argument, not a contract number, joined to orderId
            // by a hyphen. For example, orderId "12" and id "5" post to
            // .../findCancelContractDetail/12-5.
            String res = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/cancelContractManage/logistics/findCancelContractDetail/" + orderId + "-" + id, "");
            resJson = JsonUtils.getJsonObject(res);
            if ("success".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                // These four fields come from the top level of the response, while the objection
                // fields below come from objectionDetailDtoModel.
                info.setState(JsonUtils.getJsonValueToKey(resJson, "status_value"));
                info.setN7(JsonUtils.getJsonValueToKey(resJson, "create_date"));
                info.setOrderNumber(JsonUtils.getJsonValueToKey(resJson, "contract_no"));
                info.setAtt60(JsonUtils.getJsonValueToKey(resJson, "treat_idea_value"));
                JSONObject object = resJson.optJSONObject("objectionDetailDtoModel");
                info.setTerminal(JsonUtils.getJsonValueToKey(object, "objRt"));
                info.setFreightNumber(JsonUtils.getJsonValueToKey(object, "objNo"));
                info.setGoodsType(JsonUtils.getJsonValueToKey(object, "objType"));
                info.setN14(JsonUtils.getJsonValueToKey(object, "treatDir"));
                info.setCarrier(JsonUtils.getJsonValueToKey(object, "sellerName"));
                info.setLogisName(JsonUtils.getJsonValueToKey(object, "operName"));
                info.setPresenter(JsonUtils.getJsonValueToKey(object, "presenter"));
                info.setGivedate(JsonUtils.getJsonValueToKey(object, "demurDate"));
                info.setN6(JsonUtils.getJsonValueToKey(object, "treatDate"));
                info.setNum2(JsonUtils.getJsonValueToKey(object, "objDesc"));
                info.setRemark(JsonUtils.getJsonValueToKey(object, "remark"));
                info.setObjid(JsonUtils.getJsonValueToKey(object, "objId"));
                info.setFee3(JsonUtils.getJsonValueToKey(object, "fee3"));
                info.setStatus(JsonUtils.getJsonValueToKey(object, "status"));
                JSONArray jsonArray = resJson.optJSONArray("objectionResult");
                // As with the arrays in getConDetails, objectionResult must be present or the call
                // ends in 数据解析异常.
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    // Only objectionResult entries whose id equals objRt copy descrip and penalty.
                    // If several match, the last one in the array wins; if none match, att58 and
                    // att59 stay unset.
                    if (info.getTerminal().equals(JsonUtils.getJsonValueToKey(object, "id"))) {
                        info.setAtt58(JsonUtils.getJsonValueToKey(object, "descrip"));
                        info.setAtt59(JsonUtils.getJsonValueToKey(object, "penalty"));
                    }
                }
            } else if ("error".equals(JsonUtils.getJsonValueToKey(resJson, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(resJson, "rpc_msg"));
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
     * 解除合同操作
     * Title: getCanleApply
     */
    public String getCanleApply(Map<String, Object> params) throws AppException{
        // The whole parameter map becomes the JSON request body. It is also written to the error
        // log before the request is sent.
        JSONObject json = new JSONObject(params);
        TRTSLog.e(json.toString());
        try {
            isNetConnect();
            JSONObject jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/cancelContractManage/logistics/conctractCancelApply", json.toString()));
            // Only the exact status "success" counts as success. "error" and any other or absent
            // status both throw, carrying the server's rpc_msg. The empty-string prefix makes the
            // message a String, so a null rpc_msg becomes the text "null".
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))) {
                // On success the caller gets back the literal status string "success" and nothing
                // else from the reply.
                return JsonUtils.getJsonValueToKey(jsonObject,"ret_status");
            }else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))){
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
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
     * 争议详情
     * Title: getObjectionDetails
     */
    public DetailsInfo getObjectionDetails(String orderNumber, String n0) throws AppException {
        DetailsInfo detailsInfo = new DetailsInfo();
        try {
            isNetConnect();
            // The path key is orderNumber and n0 joined by a hyphen, e.g. "A100" and "2" give
            // ".../findContractDetail/A100-2". The request body is empty.
            JSONObject jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/cancelContractManage/logistics/findContractDetail/"+orderNumber+"-"+n0, ""));
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))) {
                detailsInfo.setState(JsonUtils.getJsonValueToKey(jsonObject,"status_value"));
                detailsInfo.setN7(JsonUtils.getJsonValueToKey(jsonObject,"create_date"));
                detailsInfo.setOrderNumber(JsonUtils.getJsonValueToKey(jsonObject,"contract_no"));
                JSONObject json = jsonObject.optJSONObject("objectionDetailDtoModel");
                detailsInfo.setTerminal(JsonUtils.getJsonValueToKey(json,"objRt"));
                detailsInfo.setFreightNumber(JsonUtils.getJsonValueToKey(json,"objNo"));
                detailsInfo.setGoodsType(JsonUtils.getJsonValueToKey(json,"objType"));
                detailsInfo.setN14(JsonUtils.getJsonValueToKey(json,"treatDir"));
                detailsInfo.setCarrier(JsonUtils.getJsonValueToKey(json,"sellerName"));
                detailsInfo.setLogisName(JsonUtils.getJsonValueToKey(json,"buyerName"));
                detailsInfo.setPresenter(JsonUtils.getJsonValueToKey(json,"presenter"));
                detailsInfo.setGivedate(JsonUtils.getJsonValueToKey(json,"demurDate"));
                detailsInfo.setN6(JsonUtils.getJsonValueToKey(json,"treatDate"));
                detailsInfo.setNum2(JsonUtils.getJsonValueToKey(json,"objDesc"));
                detailsInfo.setRemark(JsonUtils.getJsonValueToKey(json,"remark"));
                detailsInfo.setObjid(JsonUtils.getJsonValueToKey(json,"objId"));
                detailsInfo.setFee3(JsonUtils.getJsonValueToKey(json,"fee3"));
                detailsInfo.setStatus(JsonUtils.getJsonValueToKey(json,"status"));
                JSONArray array = jsonObject.optJSONArray("objectionResult");
                // optJSONArray gives null when "objectionResult" is absent, so length() then
                // throws. Such a reply surfaces as the generic parse error rather than an empty
                // result.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject js2 = array.optJSONObject(i);
                    // Result entries are matched by id against the objRt value stored in terminal
                    // just above, so that line must run first. If several entries match, each
                    // overwrites att58/att59 and the last one wins. With no match, both stay
                    // unset.
                    if (detailsInfo.getTerminal().equals(JsonUtils.getJsonValueToKey(js2,"id"))){
                        detailsInfo.setAtt58(JsonUtils.getJsonValueToKey(js2,"descrip"));
                        detailsInfo.setAtt59(JsonUtils.getJsonValueToKey(js2,"penalty"));
                    }
                }
            }else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))){
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        // This is reached only through the success branch, because every other branch throws.
        return detailsInfo;
    }

    /**
     * 争议申请
     * Title: getObjectionApply
     */
    public String getObjectionApply(Map<String, Object> params) throws AppException{
        // The request is built and answered the same way as the contract cancellation request.
        // Only the service path differs.
        JSONObject json = new JSONObject(params);
        TRTSLog.e(json.toString());
        try {
            isNetConnect();
            JSONObject jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/ticketObjectionManage/logistics/ticketObjectionApply", json.toString()));
            // As with the cancellation call, only "success" returns normally and every other
            // status throws with rpc_msg.
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))) {
                return JsonUtils.getJsonValueToKey(jsonObject,"ret_status");
            }else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))){
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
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
     * 文件列表
     * Title: getFileCode
     */
    public List<CarInfo> getFileCode(String sid) throws AppException {
        List<CarInfo> carInfos = new ArrayList<CarInfo>();
        try {
            String param = null;
            isNetConnect();
            JSONObject json = null;
            // A logged-in user with a non-empty session_id sends sid as the request body.
            // Otherwise sid goes in the query as attid, next to a literal "sid=null".
            if (BaseApplicationOne.loginReceive !=null &&  !BaseApplicationOne.loginReceive.session_id.equals("")) {
                param = sid;
                json = JsonUtils.getJsonObject(HttpsUtils.post1(Constants.SERVICE_URL + "/upload/getAttach.asp", param, ""));
            }else{
                // With sid "123" this requests "/upload/getAttach.asp?sid=null&attid=123". The
                // value is appended as-is.
                json = JsonUtils.getJsonObject(HttpsUtils.post1(Constants.SERVICE_URL + "/upload/getAttach.asp?sid=null&attid="+sid, "", ""));
            }
            // There is no ret_status check here; the list is read straight from "resultlist". An
            // empty array yields an empty list, and a missing key ends in the generic parse error.
            JSONArray array = json.optJSONArray("resultlist");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // CarInfo fields are reused for attachment data. name holds the creator name,
                // papers the saved file name, phone the creation time, and id the attach detail
                // id.
                CarInfo carInfo = new CarInfo();
                carInfo.setName(JsonUtils.getJsonValueToKey(jsonObject, "attachCreationName"));
                carInfo.setPapers(JsonUtils.getJsonValueToKey(jsonObject, "saveName"));
                carInfo.setPhone(JsonUtils.getJsonValueToKey(jsonObject, "attachCreationTime"));
                carInfo.setAttachId(JsonUtils.getJsonValueToKey(jsonObject, "attachId"));
                carInfo.setId(JsonUtils.getJsonValueToKey(jsonObject, "attachDetailId"));
                carInfos.add(carInfo);
            }
            return carInfos;
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
    }
    /**
     * 交易详情
     * Title: getOderDetails
     */
    public DetailsInfo getOderDetails(String orderNumber, String n0) throws AppException {
        DetailsInfo detailsInfo = new DetailsInfo();
        try {
            isNetConnect();
            // The key has the same "orderNumber-n0" form as the objection detail call. Only the
            // service path differs.
            JSONObject jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/dealMng/getDealDetail/"+orderNumber+"-"+n0, ""));
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))) {
                // The payment extension fields come from the nested "trxDealExt" object. The
                // invoice fields come from "invoice", while all remaining fields are read from the
                // top level.
                JSONObject json = jsonObject.optJSONObject("trxDealExt");
                TrxOrderGoodsExt trxOrderGoodsExt = new TrxOrderGoodsExt();
                trxOrderGoodsExt.setGoodsSource(JsonUtils.getJsonValueToKey(json, "goodsSource"));
                trxOrderGoodsExt.setExtPayType(JsonUtils.getJsonValueToKey(json, "extPayType"));
                trxOrderGoodsExt.setOilCardType(JsonUtils.getJsonValueToKey(json, "oilCardType"));
                trxOrderGoodsExt.setOilCardValue(JsonUtils.getJsonValueToKey(json, "oilCardValue"));
                trxOrderGoodsExt.setManagementFee(JsonUtils.getJsonValueToKey(json, "managementFee"));
                trxOrderGoodsExt.setPoundDifference(JsonUtils.getJsonValueToKey(json, "poundDifference"));
                detailsInfo.setTrxOrderGoodsExt(trxOrderGoodsExt);

                JSONObject jsonObject2 = jsonObject.optJSONObject("invoice");
                InvoiceInfo invoiceinfo= new InvoiceInfo();
                invoiceinfo.setAddr(JsonUtils.getJsonValueToKey(jsonObject2,"addr"));
                invoiceinfo.setAreaName(JsonUtils.getJsonValueToKey(jsonObject2,"areaName"));
                invoiceinfo.setAreaNo(JsonUtils.getJsonValueToKey(jsonObject2,"areaNo"));
                invoiceinfo.setCityNo(JsonUtils.getJsonValueToKey(jsonObject2,"cityNo"));
                invoiceinfo.setCompany(JsonUtils.getJsonValueToKey(jsonObject2,"company"));
                invoiceinfo.setCountryNo(JsonUtils.getJsonValueToKey(jsonObject2,"countryNo"));
                invoiceinfo.setCountyNo(JsonUtils.getJsonValueToKey(jsonObject2,"countyNo"));
                invoiceinfo.setPostCode(JsonUtils.getJsonValueToKey(jsonObject2,"postCode"));
                invoiceinfo.setShipName(JsonUtils.getJsonValueToKey(jsonObject2,"shipName"));
                invoiceinfo.setShipPhone(JsonUtils.getJsonValueToKey(jsonObject2,"shipPhone"));
                invoiceinfo.setTaxAccount(JsonUtils.getJsonValueToKey(jsonObject2,"taxAccount"));
                invoiceinfo.setTaxAddr(JsonUtils.getJsonValueToKey(jsonObject2,"taxAddr"));
                invoiceinfo.setTaxBank(JsonUtils.getJsonValueToKey(jsonObject2,"taxBank"));
                invoiceinfo.setTaxid(JsonUtils.getJsonValueToKey(jsonObject2,"taxid"));
                invoiceinfo.setTaxPhone(JsonUtils.getJsonValueToKey(jsonObject2,"taxPhone"));
                detailsInfo.setInvoice(invoiceinfo);

                detailsInfo.setDate(JsonUtils.getJsonValueToKey(jsonObject,"creatTime"));
                detailsInfo.setCarrier(JsonUtils.getJsonValueToKey(jsonObject,"consignorName"));
                detailsInfo.setOrderNumber(JsonUtils.getJsonValueToKey(jsonObject,"tstcNo"));
                detailsInfo.setStatus(JsonUtils.getJsonValueToKey(jsonObject,"status"));
                detailsInfo.setState(JsonUtils.getJsonValueToKey(jsonObject,"statusValue"));
                detailsInfo.setLogisName(JsonUtils.getJsonValueToKey(jsonObject,"logisName"));
                detailsInfo.setLinkman(JsonUtils.getJsonValueToKey(jsonObject,"logisLinkman"));
                detailsInfo.setContactPhone(JsonUtils.getJsonValueToKey(jsonObject,"logisContactPhone"));
                detailsInfo.setCarrier(JsonUtils.getJsonValueToKey(jsonObject,"consignorName"));
                detailsInfo.setCarrman(JsonUtils.getJsonValueToKey(jsonObject,"consignorLinkman"));
                detailsInfo.setCarrphone(JsonUtils.getJsonValueToKey(jsonObject,"consignorContactPhone"));
                detailsInfo.setConsigner(JsonUtils.getJsonValueToKey(jsonObject,"consigner"));
                detailsInfo.setPhoneCon(JsonUtils.getJsonValueToKey(jsonObject,"phoneCon"));
                detailsInfo.setCustCon(JsonUtils.getJsonValueToKey(jsonObject,"custCon"));
                // The three place parts are concatenated with no separator, e.g. "A", "B", "C"
                // give "ABC". The same layout is used for the receiver place and in both pay
                // detail methods.
                detailsInfo.setDispatchPlace(JsonUtils.getJsonValueToKey(jsonObject,"provinceStN")+JsonUtils.getJsonValueToKey(jsonObject,"cityStName")+JsonUtils.getJsonValueToKey(jsonObject,"countyStN"));
                detailsInfo.setRecipients(JsonUtils.getJsonValueToKey(jsonObject,"recipients"));
                detailsInfo.setPhoneRe(JsonUtils.getJsonValueToKey(jsonObject,"phoneRe"));
                detailsInfo.setCustRe(JsonUtils.getJsonValueToKey(jsonObject,"custRe"));
                detailsInfo.setReceiverPlace(JsonUtils.getJsonValueToKey(jsonObject,"provinceReN")+JsonUtils.getJsonValueToKey(jsonObject,"cityReName")+JsonUtils.getJsonValueToKey(jsonObject,"countyReN"));
                detailsInfo.setGoodsType(JsonUtils.getJsonValueToKey(jsonObject, "goodsTypeValue"));
                detailsInfo.setGoodsClass(JsonUtils.getJsonValueToKey(jsonObject, "goodsClassValue"));
                detailsInfo.setGoodsName(JsonUtils.getJsonValueToKey(jsonObject,"goodsName"));
                detailsInfo.setWeight(JsonUtils.getJsonValueToKey(jsonObject,"weight"));
                detailsInfo.setTotalPrice(JsonUtils.getJsonValueToKey(jsonObject,"totalPrice"));
                // weightLeft receives the weight unit text, not a remaining quantity. The pay
                // detail methods fill it the same way.
                detailsInfo.setWeightLeft(JsonUtils.getJsonValueToKey(jsonObject, "weightUnitValue"));
                detailsInfo.setDelivery(JsonUtils.getJsonValueToKey(jsonObject, "n18"));
                detailsInfo.setInvoiceType(JsonUtils.getJsonValueToKey(jsonObject,"invoiceTypeValue"));
                detailsInfo.setPayType(JsonUtils.getJsonValueToKey(jsonObject,"payTypeValue"));
                detailsInfo.setSettlement(JsonUtils.getJsonValueToKey(jsonObject,"n19"));
                detailsInfo.setNum2(JsonUtils.getJsonValueToKey(jsonObject, "num2"));
                detailsInfo.setFreightage(JsonUtils.getJsonValueToKey(jsonObject,"freightage"));
                detailsInfo.setNum3(JsonUtils.getJsonValueToKey(jsonObject,"num3"));
                detailsInfo.setCarrybail(JsonUtils.getJsonValueToKey(jsonObject, "carrybail"));
                detailsInfo.setN6(JsonUtils.getJsonValueToKey(jsonObject, "n6"));
                detailsInfo.setN8(JsonUtils.getJsonValueToKey(jsonObject, "n8"));
                detailsInfo.setN20(JsonUtils.getJsonValueToKey(jsonObject, "n20"));
                detailsInfo.setN7(JsonUtils.getJsonValueToKey(jsonObject, "n7"));
                detailsInfo.setN9(JsonUtils.getJsonValueToKey(jsonObject, "n9"));
                detailsInfo.setN10(JsonUtils.getJsonValueToKey(jsonObject, "n10"));
                detailsInfo.setN14(JsonUtils.getJsonValueToKey(jsonObject, "n14"));
                detailsInfo.setAtt58(JsonUtils.getJsonValueToKey(jsonObject, "att58"));
                detailsInfo.setAtt59(JsonUtils.getJsonValueToKey(jsonObject, "att59"));
                detailsInfo.setAtt60(JsonUtils.getJsonValueToKey(jsonObject, "att60"));
                detailsInfo.setRemark(JsonUtils.getJsonValueToKey(jsonObject, "remark"));
                detailsInfo.setFileCode(JsonUtils.getJsonValueToKey(jsonObject, "fileCode"));
            }else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))){
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return detailsInfo;
    }

    /**
     * 交易付款详情
     * Title: getPayDetails
     */
    public DetailsInfo getPayDetails(String orderNumber, String n0) throws AppException {
        DetailsInfo detailsInfo = new DetailsInfo();
        try {
            isNetConnect();
            JSONObject jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/dealMng/getPayDetail/"+orderNumber+"-"+n0, ""));
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))) {
                detailsInfo.setOrderNumber(JsonUtils.getJsonValueToKey(jsonObject,"tstcNo"));
                detailsInfo.setLogisName(JsonUtils.getJsonValueToKey(jsonObject,"logisName"));
                // In this reply consigner is filled from "clientName", not from a "consigner" key
                // as in the deal details.
                detailsInfo.setConsigner(JsonUtils.getJsonValueToKey(jsonObject,"clientName"));
                detailsInfo.setDispatchPlace(JsonUtils.getJsonValueToKey(jsonObject,"provinceStN")+JsonUtils.getJsonValueToKey(jsonObject,"cityStName")+JsonUtils.getJsonValueToKey(jsonObject,"countyStN"));
                detailsInfo.setReceiverPlace(JsonUtils.getJsonValueToKey(jsonObject,"provinceReN")+JsonUtils.getJsonValueToKey(jsonObject,"cityReName")+JsonUtils.getJsonValueToKey(jsonObject,"countyReN"));
                detailsInfo.setGoodsName(JsonUtils.getJsonValueToKey(jsonObject,"goodsName"));
                detailsInfo.setStatus(JsonUtils.getJsonValueToKey(jsonObject,"status"));
                detailsInfo.setWeight(JsonUtils.getJsonValueToKey(jsonObject,"weight"));
                detailsInfo.setWeightLeft(JsonUtils.getJsonValueToKey(jsonObject, "weightUnitValue"));
                detailsInfo.setNum2(JsonUtils.getJsonValueToKey(jsonObject, "num2"));
                detailsInfo.setFreightage(JsonUtils.getJsonValueToKey(jsonObject,"freightage"));
                detailsInfo.setPrepay(JsonUtils.getJsonValueToKey(jsonObject,"prepay"));
                detailsInfo.setPoundageConsignor(JsonUtils.getJsonValueToKey(jsonObject,"poundageConsignor"));
                detailsInfo.setPoundageCarry(JsonUtils.getJsonValueToKey(jsonObject,"poundageCarry"));
                detailsInfo.setAvlFund(JsonUtils.getJsonValueToKey(jsonObject,"avlFund"));
                detailsInfo.setAvlbCredit(JsonUtils.getJsonValueToKey(jsonObject,"avlbCredit"));
                detailsInfo.setDptpdg(JsonUtils.getJsonValueToKey(jsonObject,"dptpdg"));
                detailsInfo.setCarryValue(JsonUtils.getJsonValueToKey(jsonObject,"carryValue"));
            }else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))){
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return detailsInfo;
    }

    /**
     * 合同付款详情
     * Title: getContractPayDetails
     */
    public DetailsInfo getContractPayDetails(String orderNumber) throws AppException {
        DetailsInfo detailsInfo = new DetailsInfo();
        try {
            isNetConnect();
            // This endpoint takes the order number alone, with no "-n0" suffix. Its reply uses
            // snake_case keys for several fields, so key names differ from the other detail calls.
            JSONObject jsonObject = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/tstcContractManage/logistics/showContractPayData/"+orderNumber, ""));
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))) {
                detailsInfo.setOrderNumber(JsonUtils.getJsonValueToKey(jsonObject,"contractNo"));
                detailsInfo.setLogisName(JsonUtils.getJsonValueToKey(jsonObject,"otherName"));
                detailsInfo.setDispatchPlace(JsonUtils.getJsonValueToKey(jsonObject,"provinceStN")+JsonUtils.getJsonValueToKey(jsonObject,"cityStName")+JsonUtils.getJsonValueToKey(jsonObject,"countyStN"));
                detailsInfo.setReceiverPlace(JsonUtils.getJsonValueToKey(jsonObject,"provinceReN")+JsonUtils.getJsonValueToKey(jsonObject,"cityReName")+JsonUtils.getJsonValueToKey(jsonObject,"countyReN"));
                detailsInfo.setGoodsName(JsonUtils.getJsonValueToKey(jsonObject,"goodsName"));
                detailsInfo.setWeightLeft(JsonUtils.getJsonValueToKey(jsonObject, "weight_unit_value"));
                detailsInfo.setWeight(JsonUtils.getJsonValueToKey(jsonObject,"weight"));
                detailsInfo.setNum2(JsonUtils.getJsonValueToKey(jsonObject, "num2"));
                detailsInfo.setFreightage(JsonUtils.getJsonValueToKey(jsonObject,"freightage_real_detail"));
                // num3 holds the prepay detail here, and dptpdg below holds "total". These fields
                // carry different meanings than in getOderDetails and getPayDetails.
                detailsInfo.setNum3(JsonUtils.getJsonValueToKey(jsonObject,"prepay_detail"));
                detailsInfo.setAvlFund(JsonUtils.getJsonValueToKey(jsonObject,"avlb_fund"));

                detailsInfo.setDptpdg(JsonUtils.getJsonValueToKey(jsonObject,"total"));
            }else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject,"ret_status"))){
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject,"rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return detailsInfo;
    }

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

	/**
	 * 司机就位
	 * @param map
	 * @return
	 * @throws AppException
	 */
	public String getTruckPresent(Map<String,Object> map) throws AppException {
		// The request body is the map serialized as one JSON object.
		JSONObject json = new JSONObject(map);
		String json_str = json.toString();
		// Logs the full request body before it is sent.
		TRTSLog.e(json_str);
		try {
			// The connectivity check runs before the request is sent, so no POST is made when it
			// throws.
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DvrMng/submitobj",json_str);
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// This returns the ret_status value itself, which on this branch is always
				// "success".
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// Both non-success branches throw the server's rpc_msg. The "" + prefix turns a
				// null value into the text "null".
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 单据详情
	 * @param map
	 * @return
	 * @throws AppException
	 */
	public DetailsInfo getTrukDetails(Map<String,String> map) throws AppException {
		// Created before the request. It is returned only when ret_status is "success", since
		// every other path throws.
		DetailsInfo info=new DetailsInfo();
		// The map's entries become the fields of the JSON request body.
		JSONObject json = new JSONObject(map);
		String json_str = json.toString();
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DvrMng/showdetail/",json_str);
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				info.setN11(JsonUtils.getJsonValueToKey(jo, "n11"));//状态——不是界面显示
				info.setLogisId(JsonUtils.getJsonValueToKey(jo, "logisId"));//物流所还是物流商
				info.setState(JsonUtils.getJsonValueToKey(jo, "dvr_status"));
				info.setWeightLeft(JsonUtils.getJsonValueToKey(jo, "weight_unit_value"));
				info.setDelivery(JsonUtils.getJsonValueToKey(jo, "invoice_type_value"));//发票类别
				info.setPayType(JsonUtils.getJsonValueToKey(jo, "paytype"));//付款方式
				info.setWeight_max(JsonUtils.getJsonValueToKey(jo, "weight_max"));
				info.setUnloadFileCode(JsonUtils.getJsonValueToKey(jo, "unloadFileCode"));//回单批量上传使用
				info.setLoadFileCode(JsonUtils.getJsonValueToKey(jo, "loadFileCode"));//提货批量上传使用
				// If "data" is absent, jo2 is null. The reads below then fail and surface as the
				// generic "数据解析异常" AppException rather than returning a partly filled DetailsInfo.
				JSONObject jo2 =jo.optJSONObject("data");
					info.setDate(JsonUtils.getJsonValueToKey(jo2, "createDate"));//创建时间
					info.setNum2(JsonUtils.getJsonValueToKey(jo2, "num2"));//商品数量
					info.setN8(JsonUtils.getJsonValueToKey(jo2, "contractId"));//货运合同编号
					info.setFreightage(JsonUtils.getJsonValueToKey(jo2, "freightage"));
					info.setRealPrice(JsonUtils.getJsonValueToKey(jo2, "freightageReal"));//实际运费
					// Both N14 and Att60 come from the same "n12" key, so they always hold the
					// same value.
					info.setN14(JsonUtils.getJsonValueToKey(jo2, "n12"));//计价方式
					info.setLogisName(JsonUtils.getJsonValueToKey(jo2, "logisName"));//物流所名称
					info.setCarrman(JsonUtils.getJsonValueToKey(jo2, "clientName"));//承运方
					info.setStatus(JsonUtils.getJsonValueToKey(jo2, "status"));//状态
					info.setOrderNumber(JsonUtils.getJsonValueToKey(jo2, "dvrNo"));//派车单编号，单号
					info.setFreightNumber(JsonUtils.getJsonValueToKey(jo2, "contractNo"));//货运合同号
					info.setAtt60(JsonUtils.getJsonValueToKey(jo2, "n12"));//结算方式
					info.setConsigner(JsonUtils.getJsonValueToKey(jo2, "consigner"));//发货人
					info.setPhoneCon(JsonUtils.getJsonValueToKey(jo2, "phoneCon"));//发货人电话
					info.setCustCon(JsonUtils.getJsonValueToKey(jo2, "custCon"));//客户代码
					//实际的发货地址
					String dispatchPlace=JsonUtils.getJsonValueToKey(jo2, "provinceStN")+//发货人省
							JsonUtils.getJsonValueToKey(jo2, "cityStName")+//发货人城市
							JsonUtils.getJsonValueToKey(jo2, "countyStN");//发货人区
					info.setDispatchPlace(dispatchPlace);
					
					info.setRecipients(JsonUtils.getJsonValueToKey(jo2, "recipients"));//收货人
					info.setPhoneRe(JsonUtils.getJsonValueToKey(jo2, "phoneRe"));//收货人电话
					info.setCustRe(JsonUtils.getJsonValueToKey(jo2, "custRe"));//收货人地址
					//实际的收货地址
					String receiverPlace=JsonUtils.getJsonValueToKey(jo2, "provinceReN")+
							JsonUtils.getJsonValueToKey(jo2, "cityReName")+
							JsonUtils.getJsonValueToKey(jo2, "countyReN");
					info.setReceiverPlace(receiverPlace);
					info.setN6(JsonUtils.getJsonValueToKey(jo2, "weightUnit"));//交货单位（吨/个）
					info.setGivedate(JsonUtils.getJsonValueToKey(jo2, "givedate"));//要求交货时间
					info.setAtt59(JsonUtils.getJsonValueToKey(jo2, "giveReal"));//实际交货时间
					info.setN9(JsonUtils.getJsonValueToKey(jo2, "ladeReal"));//实际提货时间
					info.setGoodsName(JsonUtils.getJsonValueToKey(jo2, "goodsName"));//货物名称
					info.setExt_n3(JsonUtils.getJsonValueToKey(jo2, "ext_n3"));//是否要查看回单和提货单的标识，true：可查看，false：不可查看
					info.setShow_send_flag(JsonUtils.getJsonValueToKey(jo2, "show_send_flag"));//是否要查看签到单的标识，true：可查看，false：不可查看
					
					// A missing "goodsDetail" array makes jsar null, and the length call then
					// fails with the generic parse-error AppException. Each pass overwrites the
					// same fields, so only the last entry's values are kept. An empty array leaves
					// them unset.
					JSONArray jsar=jo2.optJSONArray("goodsDetail");
					for (int i = 0; i < jsar.length(); i++) {
						JSONObject job=jsar.optJSONObject(i);
						info.setFee3(JsonUtils.getJsonValueToKey(job, "seq"));//序号
						info.setGoodsClass(JsonUtils.getJsonValueToKey(job, "carNo"));//承运方车牌号
						info.setName(JsonUtils.getJsonValueToKey(job, "s2"));//送货司机
						info.setPapers(JsonUtils.getJsonValueToKey(job, "s3"));//司机身份证号
						info.setPhone(JsonUtils.getJsonValueToKey(job, "s4"));//联系方式
						info.setWeight(JsonUtils.getJsonValueToKey(job, "s11"));//提货数
						info.setWaitWeight(JsonUtils.getJsonValueToKey(job, "s12"));//交货数
						info.setCarryweight(JsonUtils.getJsonValueToKey(job, "s13"));//实际承运量
					}
			} else if ("error".equals(JsonUtils
					.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		}catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		// Reached only after a "success" reply has been parsed without error.
		return info;
	}
	/**
	 * 单据详情修改
	 */	
	public String getEditDetails(Map<String,String> map) throws AppException {
		JSONObject json = new JSONObject(map);
		String json_str = json.toString();
		// Logs the full request body before it is sent.
		TRTSLog.e(json_str);
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DvrMng/edit",json_str);
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// On success this returns the literal "success", the same value the other methods
				// return.
				return "success";
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// Unlike the other branches, the rpc_msg value is passed without the "" + prefix.
				throw new AppException(JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 车辆列表
	 * @param driverId
	 * @return
	 * @throws AppException
	 */
	public List<CarInfo> getCarDetails(String driverId) throws AppException {
		// Stays empty and is returned as is when the server sends an empty dictList.
		List<CarInfo> list=new ArrayList<CarInfo>();
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/pub/get_drivers/"+driverId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// A missing "dictList" fails with the generic parse-error AppException. An empty
				// array returns an empty list.
				JSONArray ja=jo.optJSONArray("dictList");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jb=ja.optJSONObject(i);
					CarInfo info=new CarInfo();
					info.setName(JsonUtils.getJsonValueToKey(jb, "name"));
					info.setPapers(JsonUtils.getJsonValueToKey(jb, "idcard"));//身份证
					info.setPhone(JsonUtils.getJsonValueToKey(jb, "phone"));
					info.setId(JsonUtils.getJsonValueToKey(jb, "id"));
					list.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		// Holds one CarInfo per dictList entry, in server order.
		return list;
	}
	/**
	 * 司机和车辆解除绑定
	 * @param driverId
	 * @param carId
	 * @return
	 * @throws AppException
	 */
	public String unbindCar(String driverId,String carId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DriverMng/bindOrUnbindCar/unbind/"+driverId+"-"+carId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 司机和车辆绑定
	 * @param driverId
	 * @param car
	 * @return
	 * @throws AppException
	 */
	public String bindCar(String driverId,String car)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DriverMng/bindOrUnbindCar/bind/"+driverId+"-"+car, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 取消交易
	 * @param dealId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public String getOrderCancle(String dealId,String contractId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/dealMng/cancelDeal/"+dealId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 合同撤销详情
	 * @param logisId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public ObjectionInfo getCnaleApplyContract(String logisId,String contractId)throws AppException{
		// Returned only from the success branch; every other path throws.
		ObjectionInfo  info =new ObjectionInfo();
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/cancelContractManage/logistics/findContractDetail/"+logisId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				info.setDeposit_buy(JsonUtils.getJsonValueToKey(jo, "deposit_buy"));
				info.setDeposit_sell(JsonUtils.getJsonValueToKey(jo, "deposit_sell"));
				
				List<CanleInfo> list=new ArrayList<CanleInfo>();
				// A missing "objectionResult" fails the call. An empty array yields an
				// ObjectionInfo with an empty list.
				JSONArray ja=jo.optJSONArray("objectionResult");				
				for (int i = 0; i < ja.length(); i++) {
					CanleInfo can=new CanleInfo();
					JSONObject jp=ja.optJSONObject(i);
					can.setDescrip(JsonUtils.getJsonValueToKey(jp, "descrip"));//第i次违约原因
					can.setId(JsonUtils.getJsonValueToKey(jp, "id"));//Id
					can.setPenalty(JsonUtils.getJsonValueToKey(jp, "penalty"));//违约后果
					list.add(can);
				}
				// The list is attached even when empty.
				info.setInfos(list);
				return info;
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 电子合同撤销申请
	 * @param logisId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public String getRemoveCancle(String logisId,String contractId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/cancelContractManage/logistics/cancelContractCancel/"+logisId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 电子合同申请回复,合同撤销，拒绝
	 * @param logisId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public String getRemoveRefuse(String logisId,String contractId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/cancelContractManage/logistics/cancelConctractRefuse/"+logisId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 电子合同申请回复,合同撤销，同意
	 * @param logisId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public String getRemoveSure(String logisId,String contractId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/cancelContractManage/logistics/cancelConctractAgree/"+logisId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 异议详情展示
	 * @param logisId
	 * @param dvrNo
	 * @param objectionId
	 * @return
	 * @throws AppException
	 */
	public ObjectionInfo  getWindeyDetails(String logisId,String dvrNo,String objectionId)throws AppException{
		// Returned only when ret_status is "success".
		ObjectionInfo info=new ObjectionInfo();
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/inspectionObjectionManage/logistics/findInspectionObjectionDetail/"+logisId+"-"+dvrNo+"-"+objectionId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				info.setN10(JsonUtils.getJsonValueToKey(jo, "status_yy"));/**状态*/
				info.setState(JsonUtils.getJsonValueToKey(jo, "status_value"));
				info.setStatus(JsonUtils.getJsonValueToKey(jo, "status_yy_value"));
				info.setN7(JsonUtils.getJsonValueToKey(jo, "create_date"));//创建时间
				info.setOrderNumber(JsonUtils.getJsonValueToKey(jo, "dvr_no"));//订单号
				info.setObjectionType(JsonUtils.getJsonValueToKey(jo, "objectionType_value"));//异议类别
				info.setTreat_idea_value(JsonUtils.getJsonValueToKey(jo, "treat_idea_value"));//处理意见
				info.setDeposit_buy(JsonUtils.getJsonValueToKey(jo, "deposit_buy"));//买方保证金
				info.setDeposit_sell(JsonUtils.getJsonValueToKey(jo, "deposit_sell"));
				// If objectionDetailDtoModel is absent, json is null and the reads below fail into
				// the generic parse-error AppException.
				JSONObject json=jo.optJSONObject("objectionDetailDtoModel");
					info.setTerminal(JsonUtils.getJsonValueToKey(json, "objRt"));/**终端*/
					info.setFreightNumber(JsonUtils.getJsonValueToKey(json, "objNo"));/**货运合同号*/
					info.setGoodsType(JsonUtils.getJsonValueToKey(json, "objType"));
					info.setN14(JsonUtils.getJsonValueToKey(json, "treatDir"));/**处理要求单位*/
					info.setCarrier(JsonUtils.getJsonValueToKey(json, "sellerName"));/**卖方*/
					info.setLogisName(JsonUtils.getJsonValueToKey(json, "operName"));/**发货所名称*/
					info.setDate(JsonUtils.getJsonValueToKey(json, "objLimit"));//提出异议的期限
					info.setPresenter(JsonUtils.getJsonValueToKey(json, "presenter"));
					info.setGivedate(JsonUtils.getJsonValueToKey(json, "demurDate"));/**要求交货日期*/
					info.setData3(JsonUtils.getJsonValueToKey(json, "date3"));/**派车日*/
					info.setN6(JsonUtils.getJsonValueToKey(json, "treatDate"));/**处理期限*/
					info.setNum2(JsonUtils.getJsonValueToKey(json, "objDesc"));/**检验异议*/
					info.setRemark(JsonUtils.getJsonValueToKey(json, "remark"));/*发货所意见处理*/
					info.setInvoiceType(JsonUtils.getJsonValueToKey(json, "resultDTOModel"));//发票类型
					info.setObjid(JsonUtils.getJsonValueToKey(json, "objId"));//异议id
					info.setFee3(JsonUtils.getJsonValueToKey(json, "fee3"));
					List<CanleInfo> list=new ArrayList<CanleInfo>();
					// The penalty list is read from the top-level response, not from
					// objectionDetailDtoModel. A missing "objectionResult" array fails the whole
					// call with the generic parse-error AppException.
					JSONArray ja=jo.optJSONArray("objectionResult");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject job=ja.optJSONObject(i);
						CanleInfo can=new CanleInfo();
						can.setDescrip(JsonUtils.getJsonValueToKey(job, "descrip"));
						can.setPenalty(JsonUtils.getJsonValueToKey(job, "penalty"));
						can.setId(JsonUtils.getJsonValueToKey(job, "id"));
						can.setInvoice(JsonUtils.getJsonValueToKey(job, "checkdate"));
						list.add(can);
					}
					// The list is attached even when empty, so callers get an empty list rather
					// than none.
					info.setInfos(list);
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// An "error" status throws the fixed message "0100" here, not the server's
				// rpc_msg. Any other non-success status still carries rpc_msg.
				throw new AppException("0100");
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 取消异议
	 */
	public String getWindeyCancle(String id,String no) throws AppException {
		try {
			// If this check throws, no request is sent.
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/cancelInspectionObjectionByStr/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				// Any status other than "success" is a failure, a missing one included. Prefixing
				// "" turns a null rpc_msg into the text "null" rather than a null message.
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 运单临时保存，提交-异议
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getWindeySave(Map<String, Object> param) throws AppException {
		// The body is built outside the try, so anything thrown while converting the map escapes
		// as is rather than as AppException.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		// The whole request body is logged at error level before the network check, so it is
		// written even when nothing gets posted.
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/saveInspectionObjection",
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 运单临时保存，协商
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getWindeyRediscuss(Map<String, Object> param) throws AppException {
		// As in getWindeySave, conversion and logging happen outside the try, so their exceptions
		// are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/reDiscussInspectionObjection",
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 委托自动拒绝
	 */
	public String getWindeyRefuse(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/refuseInspectionObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 委托自动同意
	 */
	public String getWindeyAgree(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/agreeInspectionObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 取消票据异议
	 */
	public String getTicketCancle(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/cancelTicketObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 溯源委托自动同意
	 */
	public String getTicketAgree(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/agreeTicketObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 运单临时保存，提交
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getTicketSave(Map<String, Object> param) throws AppException {
		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/saveTicketObjection",
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 运单临时保存，协商
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getTicketRediscuss(Map<String, Object> param) throws AppException {
		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/reDiscussTicketObjection",
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 委托自动拒绝
	 */
	public String getTicketRefuse(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/refuseTicketObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 用户评价的数据
	 */
	public DetailsInfo getEvaluteDetails(String id,String no) throws AppException {
		// The bean is returned only after every field is set. A failure partway through throws
		// instead, so callers never see a partly filled bean.
		DetailsInfo bean=new DetailsInfo();
		try {
			this.isNetConnect();
			// Details are fetched by POST with an empty body, the id-no pair in the path selecting
			// the record.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/evaluationManage/findEvaluationDetail/"+id+"-"+no,
							"");
					JSONObject jo = JsonUtils.getJsonObject(jsonString);
					String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

					if ("success".equals(ret_status)) {
						bean.setState(JsonUtils.getJsonValueToKey(jo, "status_value"));
						bean.setMyevastate(JsonUtils.getJsonValueToKey(jo, "tabf_appraise_type_con"));
						bean.setOtherevastate(JsonUtils.getJsonValueToKey(jo, "tabf_appraise_type_car"));
						
						JSONArray ja = jo.optJSONArray("appraiseTypeList");
						List<DrvInfo> list=new ArrayList<DrvInfo>();
						// appraiseTypeList must be present. When the key is missing, optJSONArray
						// gives null and ja.length() throws, so the call ends with the generic
						// parsing error even though the reply said success.
						for (int i = 0; i < ja.length(); i++) {
							JSONObject o1 = ja.optJSONObject(i);
							DrvInfo info=new DrvInfo();
							info.setId(JsonUtils.getJsonValueToKey(o1, "key"));
							info.setNo(JsonUtils.getJsonValueToKey(o1, "value"));
							list.add(info);
						}
						
						bean.setDrvList(list);
						JSONObject o2 = jo.optJSONObject("tstcContractDtoModel");
						
						bean.setOrderNumber(JsonUtils.getJsonValueToKey(o2, "contractNo"));
						bean.setDate(JsonUtils.getJsonValueToKey(o2, "createDate"));
						// date and givedate are both filled from the same createDate value.
						bean.setGivedate(JsonUtils.getJsonValueToKey(o2, "createDate"));
						bean.setN6(JsonUtils.getJsonValueToKey(o2, "date6"));
						
						bean.setMyevaluate(JsonUtils.getJsonValueToKey(o2, "apprExCon"));
						bean.setOtherevalute(JsonUtils.getJsonValueToKey(o2, "apprExCar"));
						
						return bean;
					} else 	if ("error".equals(ret_status)) {
						throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
					} else {
						throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 获取异议详情的数据
	 */
	public ObjectionInfo getTicketDetails(String id,String no) throws AppException {
		// Same rule as the evaluation details: either every field is set and the bean is returned,
		// or the call throws.
		ObjectionInfo bean=new ObjectionInfo();
		try {
			this.isNetConnect();
			// Details are fetched by POST with an empty body, the id-no pair in the path selecting
			// the record.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/findTicketObjectionDetail/"+id+"-"+no,
							"");
					JSONObject jo = JsonUtils.getJsonObject(jsonString);
					String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
					
					if ("success".equals(ret_status)) {
						bean.setN10(JsonUtils.getJsonValueToKey(jo, "status_yy"));
						bean.setState(JsonUtils.getJsonValueToKey(jo, "status_value"));
						bean.setStatus(JsonUtils.getJsonValueToKey(jo, "status_yy_value"));
						bean.setN7(JsonUtils.getJsonValueToKey(jo, "create_date"));
						bean.setOrderNumber(JsonUtils.getJsonValueToKey(jo, "contract_no"));
						bean.setObjectionType(JsonUtils.getJsonValueToKey(jo, "objectionType_value"));
						bean.setTreat_idea_value(JsonUtils.getJsonValueToKey(jo, "treat_idea_value"));
						bean.setDeposit_buy(JsonUtils.getJsonValueToKey(jo, "deposit_buy"));
						bean.setDeposit_sell(JsonUtils.getJsonValueToKey(jo, "deposit_sell"));
						JSONObject o = jo.optJSONObject("objectionDetailDtoModel");
						
						bean.setTerminal(JsonUtils.getJsonValueToKey(o, "objRt"));
						bean.setFreightNumber(JsonUtils.getJsonValueToKey(o, "objNo"));
						bean.setGoodsType(JsonUtils.getJsonValueToKey(o, "obj_type"));
						bean.setN14(JsonUtils.getJsonValueToKey(o, "treatDir"));
						bean.setCarrier(JsonUtils.getJsonValueToKey(o, "sellerName"));
						bean.setLogisName(JsonUtils.getJsonValueToKey(o, "operName"));
						
						bean.setDate(JsonUtils.getJsonValueToKey(o, "objLimit"));
						bean.setPresenter(JsonUtils.getJsonValueToKey(o, "presenter"));
						bean.setGivedate(JsonUtils.getJsonValueToKey(o, "demurDate"));
						bean.setData3(JsonUtils.getJsonValueToKey(o, "date3"));
						bean.setData4(JsonUtils.getJsonValueToKey(o, "date4"));
						bean.setN6(JsonUtils.getJsonValueToKey(o, "treatDate"));
						
						bean.setNum2(JsonUtils.getJsonValueToKey(o, "objDesc"));
						bean.setRemark(JsonUtils.getJsonValueToKey(o, "remark"));
						bean.setInvoiceType(JsonUtils.getJsonValueToKey(o, "resultDTOModel"));
						bean.setObjid(JsonUtils.getJsonValueToKey(o, "objId"));
						bean.setFee3(JsonUtils.getJsonValueToKey(o, "fee3"));
						
						List<CanleInfo>infos=new ArrayList<CanleInfo>();
						JSONArray ja = jo.optJSONArray("objectionResult");
						// objectionResult must be present. When it is missing, optJSONArray
						// returns null and ja.length() throws, so the caller gets the generic
						// parsing error instead of the filled bean.
						for (int i = 0; i < ja.length(); i++) {
							JSONObject o1 = ja.optJSONObject(i);
							CanleInfo info=new CanleInfo();
							info.setDescrip(JsonUtils.getJsonValueToKey(o1, "descrip"));
							info.setPenalty(JsonUtils.getJsonValueToKey(o1, "penalty"));
							info.setId(JsonUtils.getJsonValueToKey(o1, "id"));
							info.setEffdate(JsonUtils.getJsonValueToKey(o1, "effdate"));
							info.setInvoice(JsonUtils.getJsonValueToKey(o1, "invoice"));
							infos.add(info);
						}
						bean.setInfos(infos);
						
						return bean;
					} else 	if ("error".equals(ret_status)) {
						throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
					} else {
						throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 评价操作
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getOperEvalute(Map<String, Object> param) throws AppException {

		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils.post(Constants.SERVICE_URL+
					"/api/wljy/evaluationManage/evaluationOper", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {

				// This reads ret_status again, which is always "success" in this branch, so like
				// the other calls the method returns "success".
				String exi = JsonUtils.getJsonValueToKey(jo, "ret_status");
				return exi;
			} else if ("error".equals(ret_status)) {
				throw new AppException(JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 修改评价-修改
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getEditEvalute(Map<String, Object> param) throws AppException {

		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils.post(Constants.SERVICE_URL+
					"/api/wljy/evaluationManage/editEvaluation", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {

				// This reads ret_status again, which is always "success" here, so the method
				// returns "success".
				String exi = JsonUtils.getJsonValueToKey(jo, "ret_status");
				return exi;
			} else if ("error".equals(ret_status)) {
				throw new AppException(JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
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
	 * 发布订单
	 */
	public Pushlish getPushlish(Map<String, Object> param ,String type) throws AppException {
		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params =  jp.toString();
		// The bean is filled and returned only on success. Any failure throws, so callers never
		// get a partly filled Pushlish.
		Pushlish bean=new Pushlish();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/publish/saveOrders/"+type,
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {
				bean.order_id=JsonUtils.getJsonValueToKey(jo, "order_id");
				bean.order_no=JsonUtils.getJsonValueToKey(jo, "order_no");
				bean.prepay=JsonUtils.getJsonValueToKey(jo, "prepay");
				bean.trx_poundage=JsonUtils.getJsonValueToKey(jo, "trx_poundage");
				bean.freeze=JsonUtils.getJsonValueToKey(jo, "freeze");
				bean.avlb_fund=JsonUtils.getJsonValueToKey(jo, "avlb_fund");
				
				return bean;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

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

    /**
     * The id is sent under the key "order_ids". On success the caller gets the status text itself,
     * so the return value is always "success".
     */
    public String getsubmit(String id, String cur_vers) throws AppException {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("order_ids", id);
        reqMap.put("cur_vers", cur_vers);

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        // The request is logged before the connectivity check, so it appears in the log even when
        // the call never goes out.
        TRTSLog.e(reqStr);

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.TRASTATION + "submit", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");
            if ("success".equals(ret_status)) {
                return JsonUtils.getJsonValueToKey(retJson, "ret_status");
            } else if ("error".equals(ret_status)) {
                // The "error" and fallback branches build the same exception. The "" + prefix
                // turns a null lookup result into the text "null" rather than a null message.
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * Returns one MasterResult per element of "resultlist", with every field copied as a string.
     * An empty array gives an empty list.
     */
    public List<MasterResult> getQueryBidHis(Map<String, Object> reqMap) throws AppException {

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        TRTSLog.e(reqStr);

        List<MasterResult> list = new ArrayList<>();

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.BIDATION + "queryBidHis", reqStr);

            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");

            if ("success".equals(ret_status)) {
                // The count is parsed with Integer.parseInt, so a missing or non-numeric
                // "rows_count" fails the whole call. It is stored before the rows are read, so a
                // later failure in the loop leaves the new count in place even though the method
                // throws.
                String rr = JsonUtils.getJsonValueToKey(retJson, "rows_count");
                globalProcessor.total_rows_count = Integer.parseInt(rr);
                // getJSONArray throws when "resultlist" is absent, and that is reported as the
                // generic parse error.
                JSONArray array = retJson.getJSONArray("resultlist");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    MasterResult masterResult = new MasterResult();
                    masterResult.order_id = JsonUtils.getJsonValueToKey(jsonObject, "order_id");
                    masterResult.order_no = JsonUtils.getJsonValueToKey(jsonObject, "order_no");
                    masterResult.discuss_no = JsonUtils.getJsonValueToKey(jsonObject, "discuss_no");
                    masterResult.logis_name = JsonUtils.getJsonValueToKey(jsonObject, "logis_name");
                    masterResult.address = JsonUtils.getJsonValueToKey(jsonObject, "address");
                    masterResult.linkman = JsonUtils.getJsonValueToKey(jsonObject, "linkman");
                    masterResult.contactphone = JsonUtils.getJsonValueToKey(jsonObject, "contactphone");
                    masterResult.intel = JsonUtils.getJsonValueToKey(jsonObject, "intel");
                    masterResult.credit = JsonUtils.getJsonValueToKey(jsonObject, "credit");
                    masterResult.goods_name = JsonUtils.getJsonValueToKey(jsonObject, "goods_name");
                    masterResult.oper_time = JsonUtils.getJsonValueToKey(jsonObject, "oper_time");
                    masterResult.num2 = JsonUtils.getJsonValueToKey(jsonObject, "num2");
                    masterResult.weight = JsonUtils.getJsonValueToKey(jsonObject, "weight");
                    masterResult.weight_unit = JsonUtils.getJsonValueToKey(jsonObject, "weight_unit");
                    masterResult.weight_unit_value = JsonUtils.getJsonValueToKey(jsonObject, "weight_unit_value");
                    masterResult.status = JsonUtils.getJsonValueToKey(jsonObject, "status");
                    masterResult.status_value = JsonUtils.getJsonValueToKey(jsonObject, "status_value");
                    list.add(masterResult);
                }

                return list;

            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * The id is appended to the URL path as is, and the body is empty. A null id becomes the path
     * segment "null". Success returns the status text.
     */
    public String getMCancelss(String id) throws AppException {

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.MASTERRATION + "cancel/" + id, "");
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");


            if ("success".equals(ret_status)) {
                return JsonUtils.getJsonValueToKey(retJson, "ret_status");
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * Same shape as getMCancelss but with the "del/" path. The id is appended unmodified, and
     * success returns the status text.
     */
    public String getMDeletess(String id) throws AppException {

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.MASTERRATION + "del/" + id, "");
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");


            if ("success".equals(ret_status)) {
                return JsonUtils.getJsonValueToKey(retJson, "ret_status");
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * Returns one Delivy per element of "resultlist". Like getQueryBidHis, it also updates
     * globalProcessor.total_rows_count, with the same parse-before-rows ordering.
     */
    public List<Delivy> getDelivery(Map<String, Object> reqMap) throws AppException {

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        TRTSLog.e(reqStr);

        List<Delivy> list = new ArrayList<>();

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/publish/queryGoodsDelivery", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");

            if ("success".equals(ret_status)) {
                String rr = JsonUtils.getJsonValueToKey(retJson, "rows_count");
                globalProcessor.total_rows_count = Integer.parseInt(rr);
                JSONArray array = retJson.getJSONArray("resultlist");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Delivy delivy = new Delivy();

                    // The JSON keys "carry_id" and "carry_no" fill the fields ending in "_s".
                    delivy.carry_id_s = JsonUtils.getJsonValueToKey(jsonObject, "carry_id");
                    delivy.carry_no_s = JsonUtils.getJsonValueToKey(jsonObject, "carry_no");
                    delivy.subs_no = JsonUtils.getJsonValueToKey(jsonObject, "subs_no");
                    delivy.tstc_no = JsonUtils.getJsonValueToKey(jsonObject, "tstc_no");
                    delivy.trade_class = JsonUtils.getJsonValueToKey(jsonObject, "trade_class");
                    delivy.jhd = JsonUtils.getJsonValueToKey(jsonObject, "jhd");
                    delivy.goods_class = JsonUtils.getJsonValueToKey(jsonObject, "goods_class");
                    delivy.cat_value = JsonUtils.getJsonValueToKey(jsonObject, "cat_value");
                    delivy.goods_id = JsonUtils.getJsonValueToKey(jsonObject, "goods_id");
                    delivy.goods_name = JsonUtils.getJsonValueToKey(jsonObject, "goods_name");
                    delivy.weight = JsonUtils.getJsonValueToKey(jsonObject, "weight");
                    delivy.unit_value = JsonUtils.getJsonValueToKey(jsonObject, "unit_value");
                    delivy.price = JsonUtils.getJsonValueToKey(jsonObject, "price");
                    delivy.province_id = JsonUtils.getJsonValueToKey(jsonObject, "province_id");
                    delivy.city_id = JsonUtils.getJsonValueToKey(jsonObject, "city_id");
                    delivy.county_id = JsonUtils.getJsonValueToKey(jsonObject, "county_id");
                    delivy.province = JsonUtils.getJsonValueToKey(jsonObject, "province");
                    delivy.city_name = JsonUtils.getJsonValueToKey(jsonObject, "city_name");
                    delivy.county_name = JsonUtils.getJsonValueToKey(jsonObject, "county_name");
                    delivy.addr = JsonUtils.getJsonValueToKey(jsonObject, "addr");
                    list.add(delivy);
                }

                return list;

            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * The four amounts are read from the top level of the reply, not from a nested object. A new
     * Pushlish is returned only on success.
     */
    public Pushlish getundinfo(Map<String, Object> reqMap) throws AppException {

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        TRTSLog.e(reqStr);

        Pushlish pushlish = new Pushlish();

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/publish/queryfundinfo", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");

            if ("success".equals(ret_status)) {
                pushlish.prepay = JsonUtils.getJsonValueToKey(retJson, "prepay");
                pushlish.trx_poundage = JsonUtils.getJsonValueToKey(retJson, "trx_poundage");
                pushlish.freeze = JsonUtils.getJsonValueToKey(retJson, "freeze");
                pushlish.avlb_fund = JsonUtils.getJsonValueToKey(retJson, "avlb_fund");
                return pushlish;

            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * There is no row count here, so globalProcessor is not touched.
     */
    public List<AddressInfo> getYunAddress(Map<String, Object> reqMap) throws AppException {

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        TRTSLog.e(reqStr);

        List<AddressInfo> list = new ArrayList<>();

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/pub/queryLadingAddr", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");

            if ("success".equals(ret_status)) {
                // optJSONArray returns null when "resultlist" is missing. The array.length() call
                // below then throws a NullPointerException, which ends up as the generic parse
                // error.
                JSONArray array = retJson.optJSONArray("resultlist");

                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject yields null for a non-object element, and that null is passed
                    // straight to the lookups below.
                    JSONObject jsonObject = array.optJSONObject(i);
                    AddressInfo addressInfo = new AddressInfo();

                    addressInfo.setAddress(JsonUtils.getJsonValueToKey(jsonObject, "addr"));
                    // The "num6" key fills the common flag.
                    addressInfo.setCommon(JsonUtils.getJsonValueToKey(jsonObject, "num6"));
                    addressInfo.setNum2(JsonUtils.getJsonValueToKey(jsonObject, "num2"));
                    addressInfo.setName(JsonUtils.getJsonValueToKey(jsonObject, "linkman"));
                    addressInfo.setPhone(JsonUtils.getJsonValueToKey(jsonObject, "phone"));
                    addressInfo.setId(JsonUtils.getJsonValueToKey(jsonObject, "id"));
                    addressInfo.setSs1(JsonUtils.getJsonValueToKey(jsonObject,"ss1"));
                    // The keys sit one level above the setters' names: the "city_*" keys fill the
                    // province fields, and the "area_*" keys fill the city fields. For example,
                    // "city_no" becomes the province id and "area_name" becomes the city name.
                    // Only "county_*" maps directly.
                    addressInfo.setProvinceId(JsonUtils.getJsonValueToKey(jsonObject,"city_no"));
                    addressInfo.setCityId(JsonUtils.getJsonValueToKey(jsonObject,"area_no"));
                    addressInfo.setCountyId(JsonUtils.getJsonValueToKey(jsonObject,"county_no"));
                    addressInfo.setProvinceName(JsonUtils.getJsonValueToKey(jsonObject,"city_name"));
                    addressInfo.setCityName(JsonUtils.getJsonValueToKey(jsonObject,"area_name"));
                    addressInfo.setCountyName(JsonUtils.getJsonValueToKey(jsonObject,"county_name"));
                    addressInfo.setSs2(JsonUtils.getJsonValueToKey(jsonObject,"ss2"));
                    list.add(addressInfo);


                }

                return list;

            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * Unlike the cancel and delete calls, the four address-changing calls return "rpc_msg" on
     * success rather than the status. The caller gets the server's message text, which may be null
     * if the key is absent.
     */
    public String getYunEditAddress(Map<String, Object> reqMap) throws AppException {

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        TRTSLog.e(reqStr);

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/pub/editAddr", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");


            if ("success".equals(ret_status)) {
                return JsonUtils.getJsonValueToKey(retJson, "rpc_msg");
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
    }

    public String getYunDefaAddress(Map<String, Object> reqMap) throws AppException {

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        TRTSLog.e(reqStr);

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/pub/defaultAddr", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");


            if ("success".equals(ret_status)) {
                return JsonUtils.getJsonValueToKey(retJson, "rpc_msg");
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
    }

    public String getYunDeletAddress(Map<String, Object> reqMap) throws AppException {

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        TRTSLog.e(reqStr);

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/pub/deleteAddr", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");


            if ("success".equals(ret_status)) {
                return JsonUtils.getJsonValueToKey(retJson, "rpc_msg");
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
    }

    public String getYunSaveAddress(Map<String, Object> reqMap) throws AppException {

        JSONObject json = new JSONObject(reqMap);
        String reqStr = json.toString();
        TRTSLog.e(reqStr);

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/pub/saveAddr", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");


            if ("success".equals(ret_status)) {
                return JsonUtils.getJsonValueToKey(retJson, "rpc_msg");
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * Sends an empty body and logs nothing. Vehicles come from "dictList" rather than
     * "resultlist", and the row count is not updated.
     */
    public List<CarNo> getChe() throws AppException {

        String reqStr = "";

        List<CarNo> chelist = new ArrayList<>();

        try {
            isNetConnect();
            //返回结果
            String retStr = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/pub/get_vehicles", reqStr);
            JSONObject retJson = JsonUtils.getJsonObject(retStr);
            String ret_status = JsonUtils.getJsonValueToKey(retJson, "ret_status");

            if ("success".equals(ret_status)) {
                // getJSONArray throws when "dictList" is missing, so an absent list fails the call
                // instead of returning an empty one.
                JSONArray array = retJson.getJSONArray("dictList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    CarNo carNo = new CarNo();
                    carNo.id = JsonUtils.getJsonValueToKey(jsonObject, "id");
                    carNo.num1 = JsonUtils.getJsonValueToKey(jsonObject, "num1");
                    carNo.car_no = JsonUtils.getJsonValueToKey(jsonObject, "car_no");
                    carNo.weight_unit_value = JsonUtils.getJsonValueToKey(jsonObject, "weight_unit_value");
                    carNo.load = JsonUtils.getJsonValueToKey(jsonObject, "load");
                    chelist.add(carNo);
                }
                return chelist;
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(retJson, "rpc_msg"));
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
     * 运单跟踪信息查询
     *
     * @param dvr_no 运单编号
     * @return List<TailsAdterInfo>
     * @throws  AppException
     */

    public List<TailsAdterInfo> getTailAfter(String dvr_no) throws AppException {
        // This list is returned as is when resultlist is empty, so an empty result is an empty
        // list, never null.
        List<TailsAdterInfo> objectsRet = new ArrayList<>();
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        try {
            // This runs before the URL is built and before anything is posted. An AppException
            // from it passes through the first catch unchanged; anything else becomes the generic
            // message.
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            // dvr_no is appended raw as the last path segment, with no encoding. A null id becomes
            // the text "null" in the path.
            serviceName.append("/api/wljy/DvrMng/" + "getfollowdvrinfo/").append(dvr_no);
            // The id travels in the path, so the body is an empty string.
            stringJsonExt = HttpsUtils.post(serviceName.toString(), "");
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            // Only "success" is read as data. "error", any other status and a missing status all
            // throw AppException carrying rpc_msg. Callers therefore never get a partial list for
            // a failed query.
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                // optJSONArray returns null when the key is missing or is not an array. The loop
                // below then fails on length(), and a "success" reply ends as the generic parse
                // error. getSettlementDetails checks for null instead.
                JSONArray jsonArrayValuePack = jsonObject.optJSONArray("resultlist");
                for (int i = 0; i < jsonArrayValuePack.length(); i++) {
                    JSONObject jsonObjectTmp;
                    TailsAdterInfo followInfo = new TailsAdterInfo();
                    jsonObjectTmp = jsonArrayValuePack.optJSONObject(i);
                    followInfo.setOperDate(JsonUtils.getJsonValueToKey(jsonObjectTmp, "operDate"));
                    followInfo.setOperName(JsonUtils.getJsonValueToKey(jsonObjectTmp, "operName"));
                    followInfo.setRemark(JsonUtils.getJsonValueToKey(jsonObjectTmp, "remark"));
                    followInfo.setS2(JsonUtils.getJsonValueToKey(jsonObjectTmp, "s2"));
                    followInfo.setS4(JsonUtils.getJsonValueToKey(jsonObjectTmp, "s4"));
                    followInfo.setS5(JsonUtils.getJsonValueToKey(jsonObjectTmp, "s5"));
                    followInfo.setS6(JsonUtils.getJsonValueToKey(jsonObjectTmp, "s6"));
                    followInfo.setN4(JsonUtils.getJsonValueToKey(jsonObjectTmp, "n4"));
                    followInfo.setN5(JsonUtils.getJsonValueToKey(jsonObjectTmp, "n5"));
                    followInfo.setN6(JsonUtils.getJsonValueToKey(jsonObjectTmp, "n6"));
                    followInfo.setSchId(JsonUtils.getJsonValueToKey(jsonObjectTmp, "schId"));
                    followInfo.setN1(JsonUtils.getJsonValueToKey(jsonObjectTmp, "n1"));
                    followInfo.setS1(JsonUtils.getJsonValueToKey(jsonObjectTmp, "s1"));
                    followInfo.setUpp_n(JsonUtils.getJsonValueToKey(jsonObjectTmp, "uppN"));
                    objectsRet.add(followInfo);
                }
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                // Concatenating with "" turns a null rpc_msg into the text "null", so the
                // exception message itself is never null.
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            // This catch must stay ahead of the Exception catch. It rethrows the server's own
            // rpc_msg unchanged. The next catch replaces every other failure, including
            // NullPointerException and JSON errors, with one fixed message.
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return objectsRet;
    }

    /**
     * 新增运单跟踪节点信息
     *
     * @param params 新增节点的信息
     * @return String
     * @throws  AppException
     */
    public String getAddNodedrv(HashMap<String, String> params) throws AppException {
        // The body is built outside the try, so an exception while turning params into JSON
        // reaches the caller as it is, not wrapped in AppException.
        JSONObject jsonObjectParm = new JSONObject(params);
        String postString = jsonObjectParm.toString();
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        try {
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            serviceName.append("/api/wljy/DvrMng/" + "followdvr");
            stringJsonExt = HttpsUtils.post(serviceName.toString(), postString);
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                // On success the caller always gets the literal "success". Every other outcome is
                // an exception.
                return "success";
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
     * 结算单管理List
     *
     * @param params 查询参数条件
     * @return List<SettlementItemInfo>
     * @throws  AppException
     */
    public List<SettlementItemInfo> getSettlementManager(HashMap<String, String> params) throws AppException {
        JSONObject jsonObjectParm = new JSONObject(params);
        String postString = jsonObjectParm.toString();
        // This list is returned empty when resultlist has no items. Any failure throws instead, so
        // the caller never receives null.
        List<SettlementItemInfo> objectsRet = new ArrayList<>();
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        try {
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            serviceName.append("/api/wljy/SettlementMng/" + "querySettlement");
            stringJsonExt = HttpsUtils.post(serviceName.toString(), postString);
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                // This is set before resultlist is parsed, so the shared total changes even if a
                // later item makes the call fail. optInt gives 0 when rows_count is missing or not
                // numeric. The value comes from rows_count, not from how many items this response
                // holds.
                globalProcessor.total_rows_count = jsonObject.optInt("rows_count");
                JSONArray jsonArrayValuePack = jsonObject.optJSONArray("resultlist");
                for (int i = 0; i < jsonArrayValuePack.length(); i++) {
                    JSONObject jsonObjectTmp;
                    SettlementItemInfo itemInfo = new SettlementItemInfo();
                    jsonObjectTmp = jsonArrayValuePack.optJSONObject(i);
                    itemInfo.setId(JsonUtils.getJsonValueToKey(jsonObjectTmp, "id"));
                    itemInfo.setSettlement_no(JsonUtils.getJsonValueToKey(jsonObjectTmp, "settlement_no"));
                    itemInfo.setContract_no(JsonUtils.getJsonValueToKey(jsonObjectTmp, "contract_no"));
                    itemInfo.setPayer_cust_name(JsonUtils.getJsonValueToKey(jsonObjectTmp, "payer_cust_name"));
                    itemInfo.setPayee_cust_name(JsonUtils.getJsonValueToKey(jsonObjectTmp, "payee_cust_name"));
                    itemInfo.setCreate_time(JsonUtils.getJsonValueToKey(jsonObjectTmp, "create_time"));
                    itemInfo.setPay_deadline(JsonUtils.getJsonValueToKey(jsonObjectTmp, "pay_deadline"));
                    itemInfo.setStatus(JsonUtils.getJsonValueToKey(jsonObjectTmp, "status"));
                    itemInfo.setCash_paid_v(JsonUtils.getJsonValueToKey(jsonObjectTmp, "cash_paid_v"));
                    itemInfo.setCash_real_v(JsonUtils.getJsonValueToKey(jsonObjectTmp, "cash_real_v"));
                    itemInfo.setOil_card_money(JsonUtils.getJsonValueToKey(jsonObjectTmp, "oil_card_money"));
                    itemInfo.setOil_card_money_paid_v(JsonUtils.getJsonValueToKey(jsonObjectTmp, "oil_card_money_paid_v"));
                    itemInfo.setFreightage_real_v(JsonUtils.getJsonValueToKey(jsonObjectTmp, "freightage_real_v"));
                    objectsRet.add(itemInfo);
                }
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return objectsRet;
    }

    /**
     * 结算单详情-查询-传递结算单编号-合同承运单编号
     *
     * @param settlement_no 结算单编号 contract_no合同承运单编号
     * @return SettlementDetailsInfo
     * @throws  AppException
     */
    public SettlementDetailsInfo getSettlementDetails(String settlement_no, String contract_no) throws AppException {
        SettlementDetailsInfo settlementDetailsInfo = new SettlementDetailsInfo();
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        ContractDetailModel contractDetailModel = null;
        DvrDetailList dvrDetailList = null;
        try {
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            // Both numbers share one path segment, joined by "-". For example, settlement_no "S1"
            // and contract_no "C2" give ".../settlementDetail/S1-C2". Neither value is encoded,
            // and a null one becomes the text "null", as in "S1-null". A "-" inside either number
            // makes the split point ambiguous.
            serviceName.append("/api/wljy/SettlementMng/" + "settlementDetail/" + settlement_no + "-" + contract_no);
            stringJsonExt = HttpsUtils.post(serviceName.toString(), "");
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                JSONObject jsonObjectValuePack = jsonObject.optJSONObject("contractDetailModel");
                // A ContractDetailModel is created and attached on every success, whether or not
                // the response holds a contractDetailModel object.
                contractDetailModel = new ContractDetailModel();
                contractDetailModel.setContract_no(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "contract_no"));
                contractDetailModel.setProvince_st_n(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "province_st_n"));
                contractDetailModel.setCity_st_name(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "city_st_name"));
                contractDetailModel.setCounty_st_n(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "county_st_n"));
                contractDetailModel.setAddr_st(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "addr_st"));
                contractDetailModel.setProvince_re_n(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "province_re_n"));
                contractDetailModel.setCity_re_name(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "city_re_name"));
                contractDetailModel.setCounty_re_n(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "county_re_n"));
                contractDetailModel.setAddr_re(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "addr_re"));
                contractDetailModel.setWeight_real(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "weight_real"));
                contractDetailModel.setWeight_unit_v(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "weight_unit_v"));
                contractDetailModel.setNum2_v(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "num2_v"));
                contractDetailModel.setFreightage_real_v(JsonUtils.getJsonValueToKey(jsonObjectValuePack, "freightage_real_v"));
                settlementDetailsInfo.setContractDetailModel(contractDetailModel);
                JSONArray jsonArrayValuePack = jsonObject.optJSONArray("dvrDetailList");
                List<DvrDetailList> dvrDetailLists = new ArrayList<>();
                // A missing or non-array dvrDetailList leaves the empty list in place. After a
                // successful call the details always carry a list, never null.
                if (jsonArrayValuePack != null) {
                    for (int i = 0; i < jsonArrayValuePack.length(); i++) {
                        JSONObject jsonObjectTmp;
                        jsonObjectTmp = jsonArrayValuePack.optJSONObject(i);
                        // Each element gets a new instance, so the entries stay distinct; the
                        // outer variable only keeps the last one.
                        dvrDetailList = new DvrDetailList();
                        dvrDetailList.setDvr_no(JsonUtils.getJsonValueToKey(jsonObjectTmp, "dvr_no"));
                        dvrDetailList.setCar_no(JsonUtils.getJsonValueToKey(jsonObjectTmp, "car_no"));
                        dvrDetailList.setGoods_name(JsonUtils.getJsonValueToKey(jsonObjectTmp, "goods_name"));
                        dvrDetailList.setNum4(JsonUtils.getJsonValueToKey(jsonObjectTmp, "num4"));
                        dvrDetailList.setWeight_real(JsonUtils.getJsonValueToKey(jsonObjectTmp, "weight_real"));
                        dvrDetailList.setWeight_unit_v(JsonUtils.getJsonValueToKey(jsonObjectTmp, "weight_unit_v"));
                        dvrDetailList.setN19_v(JsonUtils.getJsonValueToKey(jsonObjectTmp, "n19_v"));
                        dvrDetailList.setFreightage_real_v(JsonUtils.getJsonValueToKey(jsonObjectTmp, "freightage_real_v"));
                        dvrDetailLists.add(dvrDetailList);
                    }
                }
                settlementDetailsInfo.setDvrDetailList(dvrDetailLists);
                // The settlement fields sit at the top level of the response, beside
                // contractDetailModel and dvrDetailList, not inside either of them.
                settlementDetailsInfo.setSettlement_no(JsonUtils.getJsonValueToKey(jsonObject, "settlement_no"));
                settlementDetailsInfo.setPayer_cust_no(JsonUtils.getJsonValueToKey(jsonObject, "payer_cust_no"));
                settlementDetailsInfo.setPayer_cust_name(JsonUtils.getJsonValueToKey(jsonObject, "payer_cust_name"));
                settlementDetailsInfo.setPayee_cust_no(JsonUtils.getJsonValueToKey(jsonObject, "payee_cust_no"));
                settlementDetailsInfo.setPayee_cust_name(JsonUtils.getJsonValueToKey(jsonObject, "payee_cust_name"));
                settlementDetailsInfo.setFreightage_real_v(JsonUtils.getJsonValueToKey(jsonObject, "freightage_real_v"));
                settlementDetailsInfo.setOil_card_money_v(JsonUtils.getJsonValueToKey(jsonObject, "oil_card_money_v"));
                settlementDetailsInfo.setOil_card_money_paid_v(JsonUtils.getJsonValueToKey(jsonObject, "oil_card_money_paid_v"));
                settlementDetailsInfo.setCash_v(JsonUtils.getJsonValueToKey(jsonObject, "cash_v"));
                settlementDetailsInfo.setCash_real_v(JsonUtils.getJsonValueToKey(jsonObject, "cash_real_v"));
                settlementDetailsInfo.setCash_paid_v(JsonUtils.getJsonValueToKey(jsonObject, "cash_paid_v"));
                settlementDetailsInfo.setCash_balance_v(JsonUtils.getJsonValueToKey(jsonObject, "cash_balance_v"));
                settlementDetailsInfo.setManagement_fee_v(JsonUtils.getJsonValueToKey(jsonObject, "management_fee_v"));
                settlementDetailsInfo.setNeed_pay_v(JsonUtils.getJsonValueToKey(jsonObject, "need_pay_v"));
                settlementDetailsInfo.setOil_card_balance_v(JsonUtils.getJsonValueToKey(jsonObject, "oil_card_balance_v"));
                settlementDetailsInfo.setPay_deadline(JsonUtils.getJsonValueToKey(jsonObject, "pay_deadline"));
                settlementDetailsInfo.setStatus_v(JsonUtils.getJsonValueToKey(jsonObject, "status_v"));
                settlementDetailsInfo.setCreate_time(JsonUtils.getJsonValueToKey(jsonObject, "create_time"));
                settlementDetailsInfo.setStatus(JsonUtils.getJsonValueToKey(jsonObject, "status"));
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return settlementDetailsInfo;
    }

    /**
     * 查询支付结算-传递结算单编号
     *
     * @param settlement_no 结算单编号
     * @return SettlementPayInfo
     * @throws  AppException
     */
    public SettlementPayInfo getSettlementPayDetails(String settlement_no) throws AppException {
        // This object is only returned after a "success" reply has filled it. Every other path
        // throws first.
        SettlementPayInfo settlementPayInfo = new SettlementPayInfo();
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        try {
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            // settlement_no is appended raw as the last path segment, with no encoding, and the
            // body is empty.
            serviceName.append("/api/wljy/SettlementMng/" + "settlementPayDetail/").append(settlement_no);
            stringJsonExt = HttpsUtils.post(serviceName.toString(), "");
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                settlementPayInfo.setId(JsonUtils.getJsonValueToKey(jsonObject, "id"));
                settlementPayInfo.setSettlement_no(JsonUtils.getJsonValueToKey(jsonObject, "settlement_no"));
                settlementPayInfo.setCust_name(JsonUtils.getJsonValueToKey(jsonObject, "cust_name"));
                settlementPayInfo.setFreightage_real_v(JsonUtils.getJsonValueToKey(jsonObject, "freightage_real_v"));
                settlementPayInfo.setOil_card_money_v(JsonUtils.getJsonValueToKey(jsonObject, "oil_card_money_v"));
                settlementPayInfo.setOil_card_money_paid_v(JsonUtils.getJsonValueToKey(jsonObject, "oil_card_money_paid_v"));
                settlementPayInfo.setOil_card_balance_v(JsonUtils.getJsonValueToKey(jsonObject, "oil_card_balance_v"));
                settlementPayInfo.setCash_v(JsonUtils.getJsonValueToKey(jsonObject, "cash_v"));
                settlementPayInfo.setCash_real_v(JsonUtils.getJsonValueToKey(jsonObject, "cash_real_v"));
                settlementPayInfo.setCash_paid_v(JsonUtils.getJsonValueToKey(jsonObject, "cash_paid_v"));
                settlementPayInfo.setCash_balance_v(JsonUtils.getJsonValueToKey(jsonObject, "cash_balance_v"));
                settlementPayInfo.setManagement_fee_v(JsonUtils.getJsonValueToKey(jsonObject, "management_fee_v"));
                settlementPayInfo.setNeed_pay_v(JsonUtils.getJsonValueToKey(jsonObject, "need_pay_v"));
                settlementPayInfo.setPay_deadline(JsonUtils.getJsonValueToKey(jsonObject, "pay_deadline"));
                settlementPayInfo.setStatus(JsonUtils.getJsonValueToKey(jsonObject, "status"));
                settlementPayInfo.setStatus_v(JsonUtils.getJsonValueToKey(jsonObject, "status_v"));
                settlementPayInfo.setStatus_v(JsonUtils.getJsonValueToKey(jsonObject, "status_v"));
                settlementPayInfo.setCreate_time(JsonUtils.getJsonValueToKey(jsonObject, "create_time"));
                settlementPayInfo.setAvlb_fund(JsonUtils.getJsonValueToKey(jsonObject, "avlb_fund"));
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return settlementPayInfo;
    }

    /**
     * 支付结算
     *
     * @param params 支付参数
     * @return String
     * @throws  AppException
     */
    public String getSettlementPay(HashMap<String, Object> params) throws AppException {
        // Values are Objects, so numbers and booleans are sent as JSON values rather than as
        // quoted strings.
        JSONObject jsonObjectParm = new JSONObject(params);
        String postString = jsonObjectParm.toString();
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        try {
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            serviceName.append("/api/wljy/SettlementMng/" + "Pay");
            stringJsonExt = HttpsUtils.post(serviceName.toString(), postString);
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                // Only a "success" status reaches this return, so the value is always "success". A
                // failure is reported only through AppException.
                return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
     * 校验支付-传递结算单编号
     *
     * @param settlement_no 结算单编号
     * @return String
     * @throws  AppException
     */
    public String getCheckPay(String settlement_no) throws AppException {
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        try {
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            // settlement_no is appended raw as the last path segment, with no encoding, and the
            // body is empty.
            serviceName.append("/api/wljy/SettlementMng/" + "checkPay/").append(settlement_no);
            stringJsonExt = HttpsUtils.post(serviceName.toString(), "");
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                // As in getSettlementPay, this returns "success" or throws; there is no other
                // return value.
                return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
     * 查询结算单相关发票-传递结算单编号
     *
     * @param settlement_no 结算单编号
     * @return List<BillInfo>
     * @throws  AppException
     */
    public List<BillInfo> getQuerySettlementBill(String settlement_no) throws AppException {
        List<BillInfo> billInfoList = new ArrayList<>();
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        JSONArray jsonArrayValuePack;
        try {
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            // This uses the same querySettlement path as getSettlementManager. It is told apart
            // only by the settlement_no suffix and the empty body, and its resultlist is read as
            // invoices.
            serviceName.append("/api/wljy/SettlementMng/" + "querySettlement/").append(settlement_no);
            stringJsonExt = HttpsUtils.post(serviceName.toString(), "");
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                jsonArrayValuePack = jsonObject.optJSONArray("resultlist");
                // As in getTailAfter, a "success" reply without resultlist ends as the generic
                // parse error, not an empty list.
                for (int i = 0; i < jsonArrayValuePack.length(); i++) {
                    JSONObject jsonObjectTmp = jsonArrayValuePack.optJSONObject(i);
                    BillInfo billInfo = new BillInfo();
                    billInfo.setInvoice_type(JsonUtils.getJsonValueToKey(jsonObjectTmp, "invoice_type"));
                    billInfo.setInvoice_amount(JsonUtils.getJsonValueToKey(jsonObjectTmp, "invoice_amount"));
                    billInfo.setTax_rate(JsonUtils.getJsonValueToKey(jsonObjectTmp, "tax_rate"));
                    billInfo.setReceived_invoice_time(JsonUtils.getJsonValueToKey(jsonObjectTmp, "received_invoice_time"));
                    billInfoList.add(billInfo);
                }
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return billInfoList;
    }

    /**
     * 登记发票
     *
     * @param params 发票登记参数
     * @return String
     * @throws  AppException
     */
    public String getAddInvoice(HashMap<String, Object> params) throws AppException {
        JSONObject jsonObjectParm = new JSONObject(params);
        String postString = jsonObjectParm.toString();
        JSONObject jsonObject;
        StringBuilder serviceName;
        String stringJsonExt;
        try {
            this.isNetConnect();
            serviceName = new StringBuilder(Constants.SERVICE_URL);
            serviceName.append("/api/wljy/SettlementMng/" + "AddInvoice");
            stringJsonExt = HttpsUtils.post(serviceName.toString(), postString);
            jsonObject = JsonUtils.getJsonObject(stringJsonExt);
            if ("success".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                // As in getSettlementPay, this returns "success" or throws; there is no other
                // return value.
                return JsonUtils.getJsonValueToKey(jsonObject, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(jsonObject, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
    }

    public List<VerhiclResponseInfo> getVehicleManage(HashMap<String, String> params) throws AppException {
        // The body is serialized before the try block, so anything thrown here, such as a null
        // params map, reaches the caller unwrapped rather than as an AppException.
        JSONObject js = new JSONObject(params);
        String info = js.toString();
        List<VerhiclResponseInfo> list = new ArrayList<VerhiclResponseInfo>();
        try {
            isNetConnect();
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/carmng/queryCar", info);
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                // The total row count is stored on the shared application object as a side effect,
                // not in the returned list. If the field is missing, optInt leaves it at 0.
                globalProcessor.total_rows_count= json.optInt("rows_count");
                JSONArray array = json.optJSONArray("resultlist");
                // optJSONArray returns null when "resultlist" is absent, so length() throws here.
                // The caller then gets the parse-error AppException, not an empty list.
                for (int i = 0; i < array.length(); i++) {
                    VerhiclResponseInfo item = new VerhiclResponseInfo();
                    JSONObject lineJson = array.optJSONObject(i);
                    item.setCar_no(JsonUtils.getJsonValueToKey(lineJson, "car_no"));
                    item.setCar_type_value(JsonUtils.getJsonValueToKey(lineJson, "car_type_value"));
                    item.setDriver_names(JsonUtils.getJsonValueToKey(lineJson, "driver_names"));
                    item.setId(JsonUtils.getJsonValueToKey(lineJson, "id"));
                    item.setNum3(JsonUtils.getJsonValueToKey(lineJson, "num3"));
                    item.setStatus(JsonUtils.getJsonValueToKey(lineJson, "status"));
                    list.add(item);
                }
            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                // The empty-string prefix makes the message a String even when the lookup yields
                // null; in that case the text becomes "null".
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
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
    public OCRXszInfo getXszInfo(String url) throws AppException {
        OCRXszInfo item = new OCRXszInfo();
        try {
            isNetConnect();
            HashMap<String, String> param=new HashMap<>();
            param.put("picUrl",url);
            // The type is fixed to "1" here, while getSfzInfo takes it from the caller.
            param.put("type","1");
            JSONObject js = new JSONObject(param);
            String info = js.toString();
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/ocr/getXSZinfo/", info);
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                // getJSONObject throws if "data" is missing, so a success reply without data
                // surfaces as the parse-error AppException.
                JSONObject datali = json.getJSONObject("data");
                item.setPlate_num(JsonUtils.getJsonValueToKey(datali,"plate_num"));
                item.setVin(JsonUtils.getJsonValueToKey(datali,"vin"));
            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return item;
    }

    public OCRJszInfo getJszInfo(String url) throws AppException {
        OCRJszInfo item = new OCRJszInfo();
        try {
            isNetConnect();
            HashMap<String, String> param=new HashMap<>();
            param.put("picUrl",url);
            param.put("type","1");
            JSONObject js = new JSONObject(param);
            String info = js.toString();
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/ocr/getJSZinfo/", info);
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                JSONObject datali = json.getJSONObject("data");
                item.setName(JsonUtils.getJsonValueToKey(datali,"name"));
                item.setNum(JsonUtils.getJsonValueToKey(datali,"num"));
            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return item;
    }

    public OCRSfzInfo getSfzInfo(String url,String type) throws AppException {
        OCRSfzInfo item = new OCRSfzInfo();
        try {
            isNetConnect();
            HashMap<String, String> param=new HashMap<>();
            param.put("picUrl",url);
            // The type is passed through from the caller unchecked.
            param.put("type",type);
            JSONObject js = new JSONObject(param);
            String info = js.toString();
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/ocr/getSFZinfo/", info);
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                JSONObject datali = json.getJSONObject("data");
                item.setName(JsonUtils.getJsonValueToKey(datali,"name"));
                item.setNum(JsonUtils.getJsonValueToKey(datali,"num"));
                item.setEnd_date(JsonUtils.getJsonValueToKey(datali,"end_date"));
            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return item;
    }
    public VehicleDetailsInfo getVehicleDetails(String id) throws AppException {
        VehicleDetailsInfo item = new VehicleDetailsInfo();
        try {
            isNetConnect();
            // The id is appended to the path as given, with no escaping, so it must already be
            // path-safe. The request body is an empty string.
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/carmng/getCarDetail/"+id,"");
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                // A missing "bindDriverDetail" makes length() throw, so the whole detail call
                // fails even if the vehicle data is present.
                JSONArray array = json.optJSONArray("bindDriverDetail");
                List<BindDriverInfo> listbind=new ArrayList<BindDriverInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject lineJson=array.optJSONObject(i);
                    BindDriverInfo bindinfo=new BindDriverInfo();
                    bindinfo.setId(JsonUtils.getJsonValueToKey(lineJson, "id"));
                    // optBoolean yields false when "isBind" is missing or not a boolean.
                    bindinfo.setBind(lineJson.optBoolean("isBind"));
                    bindinfo.setDriverName(JsonUtils.getJsonValueToKey(lineJson, "driverName"));
                    listbind.add(bindinfo);
                }
                item.setBindDriverDetail(listbind);
                // optJSONObject returns null rather than throwing if "vehicleDtoModel" is absent.
                // How the following reads then behave depends on JsonUtils.
                JSONObject js = json.optJSONObject("vehicleDtoModel");
                item.setCar_type_value(JsonUtils.getJsonValueToKey(js, "car_type_value"));
                item.setWeight_unit_value(JsonUtils.getJsonValueToKey(js, "weight_unit_value"));
                item.setCarNo(JsonUtils.getJsonValueToKey(js, "carNo"));
                item.setDate1(JsonUtils.getJsonValueToKey(js, "date1"));
                item.setDate2(JsonUtils.getJsonValueToKey(js, "date2"));
                item.setCreaterName(JsonUtils.getJsonValueToKey(js, "createrName"));
                item.setCreaterTime(JsonUtils.getJsonValueToKey(js, "createrTime"));
                item.setDrivers(JsonUtils.getJsonValueToKey(js, "drivers"));
                item.setLoad(JsonUtils.getJsonValueToKey(js, "load"));
                item.setNum2(JsonUtils.getJsonValueToKey(js, "num2"));
                item.setNum3(JsonUtils.getJsonValueToKey(js, "num3"));
                item.setOperName(JsonUtils.getJsonValueToKey(js, "operName"));
                item.setOperTime(JsonUtils.getJsonValueToKey(js, "operTime"));
                item.setStr1(JsonUtils.getJsonValueToKey(js, "str1"));
                item.setStr2(JsonUtils.getJsonValueToKey(js, "str2"));
                item.setStr3(JsonUtils.getJsonValueToKey(js, "str3"));
                item.setStr4(JsonUtils.getJsonValueToKey(js, "str4"));
                item.setStr5(JsonUtils.getJsonValueToKey(js, "str5"));
                item.setStr6(JsonUtils.getJsonValueToKey(js, "str6"));
                item.setStr7(JsonUtils.getJsonValueToKey(js, "str7"));
                item.setSpaces(JsonUtils.getJsonValueToKey(js, "spaces"));
                item.setNum4(JsonUtils.getJsonValueToKey(js, "num4"));
                item.setNum5(JsonUtils.getJsonValueToKey(js, "num5"));
                item.setStr8(JsonUtils.getJsonValueToKey(js, "str8"));
                item.setVehicleLicenseFront(JsonUtils.getJsonValueToKey(js, "vehiclelicensefront"));
                item.setVehicleLicenseBack(JsonUtils.getJsonValueToKey(js, "vehiclelicenseback"));
                item.setTransportationCert(JsonUtils.getJsonValueToKey(js, "transportationcert"));
                item.setVehicleRegistration(JsonUtils.getJsonValueToKey(js, "vehicleregistration"));
                item.setAffiliationAgreement(JsonUtils.getJsonValueToKey(js, "affiliationagreement"));
                // An empty or missing num6 is stored as "" so that the field is never left unset.
                if (!StringUtils.isEmpty(JsonUtils.getJsonValueToKey(js,"num6"))) {
                    // num6 is parsed as a float and cast to int, which truncates toward zero:
                    // "12.7" becomes "12" and "-3.9" becomes "-3". A non-numeric value throws
                    // NumberFormatException, which the generic catch turns into the parse-error
                    // AppException.
                    item.setNum6(String.valueOf((int) Float.parseFloat(JsonUtils.getJsonValueToKey(js, "num6"))));
                }else{
                    item.setNum6("");
                }

            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return item;
    }
    public List<BindDriverInfo> geBindDervice(String id) throws AppException {
        List<BindDriverInfo> listbind=new ArrayList<BindDriverInfo>();
        try {
            isNetConnect();
            // The id is appended to the path unescaped.
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/carmng/getDriversLink/"+id,"");
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                JSONArray array = json.optJSONArray("bindDriverDetail");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject lineJson=array.optJSONObject(i);
                    BindDriverInfo bindinfo=new BindDriverInfo();
                    bindinfo.setId(JsonUtils.getJsonValueToKey(lineJson, "id"));
                    bindinfo.setBind(lineJson.optBoolean("isBind"));
                    bindinfo.setDriverName(JsonUtils.getJsonValueToKey(lineJson, "driverName"));
                    listbind.add(bindinfo);
                }

            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return listbind;
    }

    public String getCreatecehicle(HashMap<String, String> params) throws AppException {
        // The body is built outside the try block, so failures here escape the AppException
        // wrapping.
        JSONObject js = new JSONObject(params);
        String info = js.toString();
        String item = "";
        try {
            isNetConnect();
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/carmng/saveCar",info);
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                // On success this returns the literal status "success". Every failure throws, so
                // callers never see any other value.
                item = JsonUtils.getJsonValueToKey(json, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return item;
    }
    public String getCreatedriver(HashMap<String, Object> params,String id) throws AppException {
        // The body is built outside the try block, so failures here escape the AppException
        // wrapping.
        JSONObject js = new JSONObject(params);
        String info = js.toString();
        String item = "";
        try {
            isNetConnect();
            // The id goes into the path unescaped, while params travel as the JSON body.
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/DriverMng/submit/"+id,info);
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                // As with saveCar, the only value ever returned is "success"; failures throw.
                item = JsonUtils.getJsonValueToKey(json, "ret_status");
            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return item;
    }
    public List<BindDriverInfo> geBindVehicle() throws AppException {
        List<BindDriverInfo> listbind=new ArrayList<BindDriverInfo>();
        try {
            isNetConnect();
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/DriverMng/getAvailableCarList","");
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                JSONArray array = json.optJSONArray("carList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject lineJson=array.optJSONObject(i);
                    BindDriverInfo bindinfo=new BindDriverInfo();
                    bindinfo.setId(JsonUtils.getJsonValueToKey(lineJson, "id"));
                    bindinfo.setBind(lineJson.optBoolean("isBind"));
                    // BindDriverInfo is reused for cars here. The id is the car's id, and the car
                    // number goes into the driver-name slot, so anything reading getDriverName on
                    // this list gets the car number.
                    bindinfo.setDriverName(JsonUtils.getJsonValueToKey(lineJson, "carNo"));
                    listbind.add(bindinfo);
                }

            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return listbind;
    }

    /**
     * The method appends to the given list and never clears it, so calling it twice duplicates the
     * pairs. service_name is always added first.
     */
    protected void setNameValuePair(List<NameValuePair> nameValuePairs, String serviceName) {
        // loginReceive is read only in this branch, so it need not be set while the user is not
        // logged in.
        if (globalProcessor.USER_LOGINING) {
            nameValuePairs.add(new BasicNameValuePair("service_name", serviceName));
            nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
            nameValuePairs.add(new BasicNameValuePair("cust_id", globalProcessor.loginReceive.cust_no));
            nameValuePairs.add(new BasicNameValuePair("sessionid", globalProcessor.loginReceive.session_id));
            nameValuePairs.add(new BasicNameValuePair("cust_name", globalProcessor.loginReceive.cust_name));
        } else {
            nameValuePairs.add(new BasicNameValuePair("service_name", serviceName));
        }
    }
    public String getTuotun(Map<String, Object> params) throws AppException {
        JSONObject js = null;
        js = new JSONObject(params);
        String info = js.toString();
        // The full request body is written to the log before the call is sent.
        Log.i("===qqqqq===","确定");
        TRTSLog.e(info);
        String item = "";
        try {
            isNetConnect();
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/hall/tuoyun",info);
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                // Unlike the save calls, success here returns the server's rpc_msg text.
                item = JsonUtils.getJsonValueToKey(json, "rpc_msg");

            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            }

        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        return item;
    }
    public List<ConCountInfo> getConcount(Map<String, Object> params) throws AppException {
        JSONObject js = null;
        js = new JSONObject(params);
        String info = js.toString();
        // The request body is logged before sending.
        TRTSLog.e(info);
        List<ConCountInfo> list = new ArrayList<ConCountInfo>();
        try {
            isNetConnect();
            String result = HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/pub/getstatuscount",info);
            JSONObject json = JsonUtils.getJsonObject(result);
            String status = JsonUtils.getJsonValueToKey(json, "ret_status");
            if ("success".equals(status)) {
                // A missing "dictList" makes length() throw, and the call fails with the
                // parse-error message.
                JSONArray array = json.optJSONArray("dictList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject lineJson=array.optJSONObject(i);
                    ConCountInfo countinfo=new ConCountInfo();
                    countinfo.setCount(JsonUtils.getJsonValueToKey(lineJson, "count"));
                    // The server key "status" is stored through setState.
                    countinfo.setState(JsonUtils.getJsonValueToKey(lineJson, "status"));
                    list.add(countinfo);
                }

            } else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(json, "rpc_msg"));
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
     * 获取司机列表
     * 
     * @param params
     * @return
     * @throws AppException
     */
    public List<VerhiclResponseInfo> getDerviceManage(HashMap<String, String> params) throws AppException {
        // Serialised outside the try, so any exception here reaches the caller as is, not wrapped
        // in AppException.
        String jsonParams = new JSONObject(params).toString();
        List<VerhiclResponseInfo> infos = new ArrayList<VerhiclResponseInfo>();
        try {
            isNetConnect();
            String resultPath = Constants.SERVICE_URL + "/api/wljy/DriverMng/queryDriver";
            String result = HttpsUtils.post(resultPath, jsonParams);
            JSONObject jsonObject = JsonUtils.getJsonObject(result);
            String ret_status = JsonUtils.getJsonValueToKey(jsonObject, "ret_status");

            // 解析数据
            if ("success".equals(ret_status)) {
                // Side effect: the total row count is stored on the shared application object, for
                // paging elsewhere. optInt yields 0 when the key is absent.
                globalProcessor.total_rows_count = jsonObject.optInt("rows_count");
                // A missing "resultlist" makes array null, and the loop ends in the generic
                // parse-error exception.
                JSONArray array = jsonObject.optJSONArray("resultlist");
                for (int i = 0; i < array.length(); i++) {
                    VerhiclResponseInfo info = new VerhiclResponseInfo();
                    JSONObject jsonObject2 = array.optJSONObject(i);
                    JSONArray array2 = jsonObject2.optJSONArray("bind_car");
                    // Joins the bound car numbers with commas, e.g. ["A1","B2"] gives "A1,B2". An
                    // empty array gives "". A missing "bind_car" key ends in the generic parse
                    // error.
                    String bind_car = "";
                    for (int j = 0; j < array2.length(); j++) {
                        if (j == 0) {
                            bind_car = bind_car + array2.optString(j);
                        } else {
                            bind_car = bind_car + "," + array2.optString(j);
                        }
                    }
                    info.setCar_no(bind_car);
                    // Reuses array2 for the car types, joined the same way as the car numbers.
                    array2 = jsonObject2.optJSONArray("bind_car_types");
                    String car_type = "";
                    for (int j = 0; j < array2.length(); j++) {
                        if (j == 0) {
                            car_type = car_type + array2.optString(j);
                        } else {
                            car_type = car_type + "," + array2.optString(j);
                        }
                    }
                    info.setCar_type_value(car_type);
                    String phone = JsonUtils.getJsonValueToKey(jsonObject2, "phone");
                    info.setPhone(phone);
                    String name = JsonUtils.getJsonValueToKey(jsonObject2, "name");
                    info.setDriver_names(name);
                    String id = JsonUtils.getJsonValueToKey(jsonObject2, "id");
                    info.setId(id);
                    String num3 = JsonUtils.getJsonValueToKey(jsonObject2, "num3");
                    info.setNum3(num3);
                    String status = JsonUtils.getJsonValueToKey(jsonObject2, "status");
                    info.setStatus(status);
                    infos.add(info);
                }
            } else if ("error".equals(ret_status)) {
                // Both non-success branches throw. The "" prefix turns a null message into the
                // text "null" rather than passing null on.
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        // An empty list here means the server reported success with zero rows.
        return infos;
    }

    /**
     * 获取司机详情
     * 
     * @param id
     * @return
     * @throws AppException
     */
    public VehicleDetailsInfo getDriverDetails(String id) throws AppException {
        // Only returned when ret_status is "success". Every other path throws.
        VehicleDetailsInfo info = new VehicleDetailsInfo();
        try {
            isNetConnect();
            // id is put into the URL path as given. The request body is empty.
            String resultPath = Constants.SERVICE_URL + "/api/wljy/DriverMng/getDriverDetail/" + id;
            String result = HttpsUtils.post(resultPath, "");
            JSONObject jsonObject = JsonUtils.getJsonObject(result);
            String ret_status = JsonUtils.getJsonValueToKey(jsonObject, "ret_status");

            // 解析数据
            if ("success".equals(ret_status)) {

                // A missing "bindCarDetail" array ends in the generic parse-error exception. The
                // top-level fields below are then never read.
                JSONArray array = jsonObject.optJSONArray("bindCarDetail");
                List<BindDriverInfo> infos = new ArrayList<BindDriverInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    BindDriverInfo info1 = new BindDriverInfo();
                    info1.setId(JsonUtils.getJsonValueToKey(object, "id"));
                    // optBoolean gives false when "isBind" is absent or not a boolean.
                    info1.setBind(object.optBoolean("isBind"));
                    info1.setDriverName(JsonUtils.getJsonValueToKey(object, "carNo"));
                    infos.add(info1);
                }
                info.setBindDriverDetail(infos);
                info.setId(JsonUtils.getJsonValueToKey(jsonObject, "id"));
                info.setCar_type_value(JsonUtils.getJsonValueToKey(jsonObject, "car_type_value"));
                info.setWeight_unit_value(JsonUtils.getJsonValueToKey(jsonObject, "weight_unit_value"));
                info.setCreaterName(JsonUtils.getJsonValueToKey(jsonObject, "createrName"));
                info.setCreaterTime(JsonUtils.getJsonValueToKey(jsonObject, "createrTime"));
                info.setDrivers(JsonUtils.getJsonValueToKey(jsonObject, "name"));
                info.setOperName(JsonUtils.getJsonValueToKey(jsonObject, "operName"));
                info.setOperTime(JsonUtils.getJsonValueToKey(jsonObject, "operTime"));
                info.setStr1(JsonUtils.getJsonValueToKey(jsonObject, "str1"));
                info.setStr2(JsonUtils.getJsonValueToKey(jsonObject, "str2"));
                info.setStr3(JsonUtils.getJsonValueToKey(jsonObject, "str3"));
                info.setStr4(JsonUtils.getJsonValueToKey(jsonObject, "str4"));
                info.setStr5(JsonUtils.getJsonValueToKey(jsonObject, "str5"));
                info.setStr6(JsonUtils.getJsonValueToKey(jsonObject, "str6"));
                info.setDate1(JsonUtils.getJsonValueToKey(jsonObject, "date1"));
                info.setDate2(JsonUtils.getJsonValueToKey(jsonObject, "date2"));
                info.setDate3(JsonUtils.getJsonValueToKey(jsonObject, "date3"));
                info.setDate4(JsonUtils.getJsonValueToKey(jsonObject, "date4"));
                info.setBirthdayStr(JsonUtils.getJsonValueToKey(jsonObject, "birthdayStr"));
                info.setSex(JsonUtils.getJsonValueToKey(jsonObject, "sex"));
                info.setIdCard(JsonUtils.getJsonValueToKey(jsonObject, "idCard"));
                info.setStatus(JsonUtils.getJsonValueToKey(jsonObject, "status"));
                info.setPhone(JsonUtils.getJsonValueToKey(jsonObject, "phone"));
                info.setStr7(JsonUtils.getJsonValueToKey(jsonObject, "str7"));
                info.setStr8(JsonUtils.getJsonValueToKey(jsonObject, "str8"));
                info.setDrivingNo(JsonUtils.getJsonValueToKey(jsonObject, "drivingNo"));
                info.setFileNo(JsonUtils.getJsonValueToKey(jsonObject, "fileNo"));

            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
     * 获取发票信息
     * 
     * @param appendix_nos
     * @return
     * @throws AppException
     */
    public InvoiceInfo getFindinvoicemessage(String appendix_nos) throws AppException {
        InvoiceInfo info = new InvoiceInfo();
        try {
            isNetConnect();
            // appendix_nos goes into the path as given, with no body sent.
            String resultPath = Constants.SERVICE_URL + "/api/wljy/tstcContractManage/logistics/findInvoice/"
                    + appendix_nos;
            String result = HttpsUtils.post(resultPath, "");
            JSONObject jsonObject = JsonUtils.getJsonObject(result);
            String ret_status = JsonUtils.getJsonValueToKey(jsonObject, "ret_status");

            // 解析数据
            if ("success".equals(ret_status)) {
                // The fields are read from the nested "invoice" object, not from the top level of
                // the response.
                JSONObject object = jsonObject.optJSONObject("invoice");
                info.setAddr(JsonUtils.getJsonValueToKey(object, "addr"));
                info.setAreaName(JsonUtils.getJsonValueToKey(object, "areaName"));
                info.setAreaNo(JsonUtils.getJsonValueToKey(object, "areaNo"));
                info.setCityNo(JsonUtils.getJsonValueToKey(object, "cityNo"));
                info.setCompany(JsonUtils.getJsonValueToKey(object, "company"));
                info.setCountryNo(JsonUtils.getJsonValueToKey(object, "countryNo"));
                info.setCountyNo(JsonUtils.getJsonValueToKey(object, "countyNo"));
                info.setPostCode(JsonUtils.getJsonValueToKey(object, "postCode"));
                info.setShipName(JsonUtils.getJsonValueToKey(object, "shipName"));
                info.setShipPhone(JsonUtils.getJsonValueToKey(object, "shipPhone"));
                info.setTaxAccount(JsonUtils.getJsonValueToKey(object, "taxAccount"));
                info.setTaxAddr(JsonUtils.getJsonValueToKey(object, "taxAddr"));
                info.setTaxBank(JsonUtils.getJsonValueToKey(object, "taxBank"));
                info.setTaxid(JsonUtils.getJsonValueToKey(object, "taxid"));
                info.setTaxPhone(JsonUtils.getJsonValueToKey(object, "taxPhone"));
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
     * 批量支付明细
     * 
     * @param params
     * @return
     * @throws AppException
     */
    public BatchPaymentInfo getShowbatchPayinfo(HashMap<String, String> params) throws AppException {
        String jsonParams = new JSONObject(params).toString();
        BatchPaymentInfo info = new BatchPaymentInfo();
        try {
            isNetConnect();
            // Summary totals come from the top level of the response. Per-driver rows come from
            // "detailDtoModelList".
            String resultPath = Constants.SERVICE_URL + "/api/wljy/DvrMng/showBatchPayInfo";
            String result = HttpsUtils.post(resultPath, jsonParams);
            JSONObject jsonObject = JsonUtils.getJsonObject(result);
            String ret_status = JsonUtils.getJsonValueToKey(jsonObject, "ret_status");

            // 解析数据
            if ("success".equals(ret_status)) {
                info.setAvlb_fund(JsonUtils.getJsonValueToKey(jsonObject, "avlb_fund"));
                info.setDvr_down(JsonUtils.getJsonValueToKey(jsonObject, "dvr_down"));
                info.setDvr_frz(JsonUtils.getJsonValueToKey(jsonObject, "dvr_frz"));
                info.setDvrIds(JsonUtils.getJsonValueToKey(jsonObject, "dvrIds"));
                info.setFreeze(JsonUtils.getJsonValueToKey(jsonObject, "freeze"));
                info.setN12(JsonUtils.getJsonValueToKey(jsonObject, "n12"));
                info.setT_freightage(JsonUtils.getJsonValueToKey(jsonObject, "t_freightage"));
                info.setT_prepay(JsonUtils.getJsonValueToKey(jsonObject, "t_prepay"));
                List<BatchPayItemInfo> infos = new ArrayList<BatchPayItemInfo>();
                // A missing "detailDtoModelList" ends in the generic parse-error exception, even
                // though the summary fields were already set on info.
                JSONArray array = jsonObject.optJSONArray("detailDtoModelList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    BatchPayItemInfo info2 = new BatchPayItemInfo();
                    info2.setDvrId(JsonUtils.getJsonValueToKey(object, "dvrId"));
                    info2.setDvrNo(JsonUtils.getJsonValueToKey(object, "dvrNo"));
                    info2.setFreightage(JsonUtils.getJsonValueToKey(object, "freightage"));
                    info2.setN5(JsonUtils.getJsonValueToKey(object, "n5"));
                    info2.setS20(JsonUtils.getJsonValueToKey(object, "s20"));
                    info2.setPrepay(JsonUtils.getJsonValueToKey(object, "prepay"));
                    infos.add(info2);
                }
                info.setDetailDtoModelList(infos);
            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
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
     * 批量支付
     * 
     * @param params
     * @return
     * @throws AppException
     */
    public String getBatchPayment(HashMap<String, String> params) throws AppException {
        String jsonParams = new JSONObject(params).toString();
        try {
            isNetConnect();
            String resultPath = Constants.SERVICE_URL + "/api/wljy/DvrMng/batchPay";
            String result = HttpsUtils.post(resultPath, jsonParams);
            JSONObject jsonObject = JsonUtils.getJsonObject(result);
            String ret_status = JsonUtils.getJsonValueToKey(jsonObject, "ret_status");

            // 解析数据
            if ("success".equals(ret_status)) {

            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        // The constant is reached only when ret_status was "success". Every other status or
        // failure throws instead.
        return "success";
    }

    /**
     * 重置密码
     * 
     * @param params
     * @return
     * @throws AppException
     */
    public String getResetpassword(HashMap<String, String> params) throws AppException {
        String jsonParams = new JSONObject(params).toString();
        try {
            isNetConnect();
            String resultPath = Constants.SERVICE_URL + "/api/wljy/DriverMng/resetpwd";
            String result = HttpsUtils.post(resultPath, jsonParams);
            JSONObject jsonObject = JsonUtils.getJsonObject(result);
            String ret_status = JsonUtils.getJsonValueToKey(jsonObject, "ret_status");

            // 解析数据
            if ("success".equals(ret_status)) {

            } else if ("error".equals(ret_status)) {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            } else {
                throw new AppException("" + JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg"));
            }
        } catch (AppException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("数据解析异常");
        }
        // Reached only on "success". Callers can rely on an exception for every other outcome.
        return "success";
    }

    /**
     * 网络是否可用
     * 
     * @throws AppException
     */
    private void isNetConnect() throws AppException {
        // Starts false, so any exception during the check, including a null activity, is treated
        // as no network.
        boolean bool = false;
        try {
            // Runs before every request, so an offline device fails fast with the "no network"
            // message instead of an HTTP error.
            ConnectivityManager connectivityManager = (ConnectivityManager) activity
                    .getSystemService(Activity.CONNECTIVITY_SERVICE);
            // getSystemService may return null. That case also counts as no network.
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        // Requires both isConnected and the CONNECTED state. A network that is
                        // still connecting or suspended is rejected.
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            bool = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!bool) {
            // Thrown outside the try so it is not swallowed. The request methods then rethrow it
            // unchanged through their AppException catch.
            throw new AppException("当前无可用网络!");
        }
    }
}
