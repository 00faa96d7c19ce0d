/*
 * Turns each server operation the driver app needs into one blocking method. Each method builds
 * form pairs or a JSON body, checks connectivity, posts to a fixed URL from Constants through
 * HttpsUtils, parses the JSON reply with JsonUtils, and returns entity objects or plain strings.
 * Every pair-based request starts from setNameValuePair, which adds the service name and, once
 * login has set BaseApplicationOne.USER_LOGINING and loginReceive, the session fields; logout and
 * password change clear that flag again. Most replies are judged by a "success" code: "0000"
 * yields data, "0100" usually becomes an AppException whose message is exactly "0100", and
 * anything else raises the server's msg. Several methods also store results in the shared
 * BaseApplicationOne, such as total_rows_count for paging and cached dictionary lists.
 */
package com.miterel.driver.mylib.bussiness;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.entity.FundDetail;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.entity.GoodsList;
import com.miterel.driver.mylib.entity.Input;
import com.miterel.driver.mylib.entity.Integral;
import com.miterel.driver.mylib.entity.Link;
import com.miterel.driver.mylib.entity.LoginReceive;
import com.miterel.driver.mylib.entity.Message;
import com.miterel.driver.mylib.entity.MessageInfo;
import com.miterel.driver.mylib.entity.OrientVip;
import com.miterel.driver.mylib.entity.Register;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.entity.VipTrue;
import com.miterel.driver.mylib.util.DBUtil;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.WearInfo;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.FundInfo;
import com.miterel.driver.view.wheelwidget.data.InventroyInfo;
import com.miterel.driver.view.wheelwidget.data.PersonalInfo;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;
import com.miterel.driver.view.wheelwidget.data.WearHouseInfo;
import com.miterel.driver.view.wheelwidget.data.WearHouseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DAQByHttp {
	private String TAG = "DAQBYHTTP";

	/**
	 * Supplies the Context for the connectivity check in isNetConnect and for the DBUtil saves in
	 * getProCity; the constructor also reads its Application from it.
	 */
	public Activity activity = null;
	public int total_rows_count = 0;

	// 省、市、区的本地编号计数
	private int pid = -1;
	/**
	 * Each counter starts at -1 and is pre-incremented before use, so the first id handed out is
	 * 0. The counters belong to the instance and are never reset, so a second getProCity on the
	 * same object continues numbering where the first stopped.
	 */
	private int cid = -1;
	private int did = -1;

	private final static String ERRORMSG = "DetailMsg";// 所有网络错误的提示

	/**
	 * Application-wide store shared with the rest of the app: methods here write paging counts,
	 * the goods list, region data, dictionary lists and the system date into it, and callers read
	 * them back from there.
	 */
	public BaseApplicationOne globalProcessor;

	public DAQByHttp(Activity activity) {
		this.activity = activity;
		// The cast throws ClassCastException unless the activity's Application is a
		// BaseApplicationOne, so this class only works inside that application.
		globalProcessor = (BaseApplicationOne) this.activity.getApplication();
	}

	/**
	 * 上传用户头像
	 * 
	 * @param logoPath
	 *            头像
	 * @return 错误信息
	 * @throws AppException
	 */
	public String upPhone(String logoPath) throws AppException {
		// Sends the avatar path under FOR_ECOMMERCE_COMINFO_PHOTO and returns the server's msg on
		// "0000". The same three-way branch on the success code and the same pair of catch blocks
		// recur in nearly every method of this class, so a change to error handling has to be
		// repeated in each.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = null;
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_COMINFO_PHOTO");
		// domain_no is appended after setNameValuePair has run, so a logged-in call carries both
		// the session's domain_no and this fixed one, in that order; the same happens in every
		// method that adds its own domain_no.
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		nameValuePairs.add(new BasicNameValuePair("logoPath", logoPath));
		try {
			// Runs inside the try so its AppException passes through the first catch unchanged
			// instead of being replaced by the parse-failure message.
			isNetConnect();

			// HttpsUtils.httpPost returns the reply text and JsonUtils.getJsonObject turns it into
			// a JSONObject; the success field is then read with getJsonValueToKey and compared
			// against "0000" first, then "0100".
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			// Example: a reply with success "0000" and msg "ok" returns "ok"; success "0100"
			// throws AppException("0100"); any other code, say "9999" with msg "x", throws
			// AppException("x").
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// The literal "0100" is used as the message rather than any server text, so
				// callers can match it exactly.
				throw new AppException("0100");
			} else {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
			}
		} catch (AppException e) {
			// AppException is logged and rethrown as is, so callers keep either the server's own
			// text, the no-network text or "0100".
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a reply that is not JSON or a lookup on a missing array,
			// is replaced by one fixed parse-failure message; the original cause only reaches the
			// log.
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	/**
	 * 手机注册
	 * 
	 * @param register
	 *            注册类
	 * @return 错误信息
	 * @throws AppException
	 */
	public String getOnlyRegister(Register register) throws AppException {
		// Personal mobile registration. register's fields are read before the try, so a null
		// register throws NullPointerException straight to the caller rather than an AppException.
		// On "0000" the server's msg is returned.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = null;
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_PERMOBREG");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		// busacct is sent three times, as the account, as permobile and as phone_no, so the phone
		// number doubles as the login account; bank_name and ac_number below are sent only by this
		// variant, not by getRegister.
		nameValuePairs.add(new BasicNameValuePair("permobempacct", register.busacct));
		nameValuePairs.add(new BasicNameValuePair("permobcust_name", register.busname));
		nameValuePairs.add(new BasicNameValuePair("permobpasswd", register.buspasswd));
		nameValuePairs.add(new BasicNameValuePair("permobile", register.busacct));
		nameValuePairs.add(new BasicNameValuePair("checkcode", register.checkcode));
		nameValuePairs.add(new BasicNameValuePair("busi_type", register.busi_type));
		nameValuePairs.add(new BasicNameValuePair("phone_no", register.busacct));
		nameValuePairs.add(new BasicNameValuePair("num6", register.num6));

		nameValuePairs.add(new BasicNameValuePair("bank_name", register.bank_name));
		nameValuePairs.add(new BasicNameValuePair("ac_number", register.ac_number));
		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 公司注册
	 * 
	 * @param register
	 * @return
	 * @throws AppException
	 */
	public String getRegister(Register register) throws AppException {
		// Company registration under FOR_ECOMMERCE_BUSREG with the same shape as getOnlyRegister
		// but bus-prefixed keys and no bank fields; busacct again fills busacct, busmbphone and
		// phone_no. Returns msg on "0000", otherwise throws as usual.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = null;
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BUSREG");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		nameValuePairs.add(new BasicNameValuePair("busacct", register.busacct));
		nameValuePairs.add(new BasicNameValuePair("busname", register.busname));
		nameValuePairs.add(new BasicNameValuePair("buspasswd", register.buspasswd));
		nameValuePairs.add(new BasicNameValuePair("busmbphone", register.busacct));
		nameValuePairs.add(new BasicNameValuePair("checkcode", register.checkcode));
		nameValuePairs.add(new BasicNameValuePair("busi_type", register.busi_type));
		nameValuePairs.add(new BasicNameValuePair("phone_no", register.busacct));
		nameValuePairs.add(new BasicNameValuePair("num6", register.num6));
		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 注册时检查手机号或公司是否重复
	 * 
	 * @param name
	 * @return 错误信息
	 * @throws AppException
	 */
	public String getOnly(String name) throws AppException {
		// Duplicate check for a name during registration. The name is passed through without
		// trimming, and nothing is cached.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = null;
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_CHECKNAME");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		nameValuePairs.add(new BasicNameValuePair("name", name));
		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// On "0000" the check field is returned instead of msg, so the caller decides from
				// its value whether the name is free, while error codes still throw.
				s = JsonUtils.getJsonValueToKey(js, "check");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 获取版本
	 * 
	 * @param clientNo
	 *            apk唯一标识
	 * @return Update
	 * @throws AppException
	 */
	public Update getVision(String clientNo) throws AppException {
		// Version lookup for this client: client_type is fixed to "0" and m_client_no carries the
		// apk identifier passed in.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		Update u;
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MORE_VERSION");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		nameValuePairs.add(new BasicNameValuePair("client_type", "0"));
		nameValuePairs.add(new BasicNameValuePair("m_client_no", clientNo));
		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// All four Update fields are copied as strings, including isforced_updating, which
				// the caller must interpret; nothing is compared or parsed here.
				u = new Update();
				u.version = JsonUtils.getJsonValueToKey(js, "version");
				u.apk_url = JsonUtils.getJsonValueToKey(js, "apk_url");
				u.update_content = JsonUtils.getJsonValueToKey(js, "update_content");
				u.isforced_updating = JsonUtils.getJsonValueToKey(js, "isforced_updating");
				return u;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 手机验证码
	 * 
	 * @param busiType
	 *            手机号
	 * @param sendWay
	 *            验证类别
	 * @return 验证码
	 * @throws AppException
	 */
	public String getphYan(String busiType, String sendWay) throws AppException {
		// Asks the server to send a verification code for busiType by way of sendWay. busiType is
		// trimmed before the try, so a null value throws NullPointerException directly instead of
		// AppException.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_SENDCODE");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		nameValuePairs.add(new BasicNameValuePair("busi_type", busiType.trim()));
		nameValuePairs.add(new BasicNameValuePair("send_way", sendWay));
		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// The code reported by the server in verify_code is handed back to the caller,
				// which can compare it locally.
				String verify_code = JsonUtils.getJsonValueToKey(js, "verify_code");
				return verify_code;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 获取物品类型
	 * 
	 * @return dic类型
	 * @throws AppException
	 */
	public List<GoodsClass> getpin() throws AppException {
		// Loads goods categories with their goods in two levels: resultlist holds the classes and
		// each class holds its own goodsList array. The built list is both cached through
		// globalProcessor.setGoodsList and returned.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MOBILE_GOODSCLASS");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		List<GoodsClass> goodsClasses = new ArrayList<GoodsClass>();
		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// optJSONArray yields null when resultlist is absent; the following length() call
				// then throws NullPointerException, which the generic catch turns into the
				// parse-failure message. The same happens for a class without goodsList.
				JSONArray jsonArray = js.optJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					GoodsClass goodsClass = new GoodsClass();
					goodsClass.setType_id(JsonUtils.getJsonValueToKey(jsonObject3, "type_id"));
					goodsClass.setType_name(JsonUtils.getJsonValueToKey(jsonObject3, "type_name"));
					// A fresh goodsLists per class keeps goods from one class out of another.
					List<GoodsList> goodsLists = new ArrayList<GoodsList>();
					JSONArray jsonArray1 = jsonObject3.optJSONArray("goodsList");
					for (int j = 0; j < jsonArray1.length(); j++) {
						JSONObject json = jsonArray1.getJSONObject(j);
						GoodsList goodsList = new GoodsList();
						goodsList.setGoods_id(JsonUtils.getJsonValueToKey(json, "goods_id"));
						goodsList.setGoods_name(JsonUtils.getJsonValueToKey(json, "goods_name"));
						goodsLists.add(goodsList);
					}
					goodsClass.setGoodsLists(goodsLists);
					goodsClasses.add(goodsClass);
				}
				// The cache is written only after every class parsed, so a failure midway leaves
				// the previously cached list in place.
				globalProcessor.setGoodsList(goodsClasses);
				return goodsClasses;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 登录
	 * 
	 * @param username
	 *            帐号
	 * @param password
	 *            密码
	 * @param checkcode
	 *            验证码
	 * @return
	 * @throws AppException
	 */
	public LoginReceive login(String username, String password, String checkcode) throws AppException {
		// username is trimmed before the try, so a null username throws NullPointerException
		// uncaught. If a session already exists, setNameValuePair also sends the old session
		// fields with this request. login_platform is fixed to "driver".
		LoginReceive loginReceive = new LoginReceive();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_LOGIN");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		nameValuePairs.add(new BasicNameValuePair("username", username.trim()));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("login_platform", "driver"));
		nameValuePairs.add(new BasicNameValuePair("checkcode", checkcode));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// Every field the reply carries is copied into a fresh LoginReceive; the global
				// writes after this block are what later requests depend on.
				loginReceive.session_id = JsonUtils.getJsonValueToKey(js, "session_id");
				loginReceive.cust_no = JsonUtils.getJsonValueToKey(js, "cust_no");
				loginReceive.emp_acct = JsonUtils.getJsonValueToKey(js, "emp_acct");
				loginReceive.emp_name = JsonUtils.getJsonValueToKey(js, "emp_name");
				loginReceive.emp_no = JsonUtils.getJsonValueToKey(js, "emp_no");
				loginReceive.systime = JsonUtils.getJsonValueToKey(js, "systime");
				loginReceive.last_login_time = JsonUtils.getJsonValueToKey(js, "last_login_time");
				loginReceive.menus = JsonUtils.getJsonValueToKey(js, "menus");
				loginReceive.cust_pro = JsonUtils.getJsonValueToKey(js, "cust_pro");// 账号类型
				loginReceive.cust_name= JsonUtils.getJsonValueToKey(js, "cust_name");
				loginReceive.emp_type= JsonUtils.getJsonValueToKey(js, "emp_type");
				loginReceive.domain_no= JsonUtils.getJsonValueToKey(js, "domain_no");
				loginReceive.cust_co= JsonUtils.getJsonValueToKey(js, "cust_co");
				loginReceive.login_ip= JsonUtils.getJsonValueToKey(js, "login_ip");
				loginReceive.login_time= JsonUtils.getJsonValueToKey(js, "login_time");
				loginReceive.area_type= JsonUtils.getJsonValueToKey(js, "area_type");
				loginReceive.num4= JsonUtils.getJsonValueToKey(js, "num4");
				globalProcessor.setSysDate(loginReceive.systime);// 把系统时间保存到内存中

				// loginReceive is assigned before USER_LOGINING is set, and setNameValuePair reads
				// loginReceive only when the flag is true, so no later request can see the flag
				// without the stored login.
				BaseApplicationOne.loginReceive = loginReceive;// 将用户登录信息放入内存供下次使用
				BaseApplicationOne.USER_LOGINING = true;// 标志用户已登录
				return loginReceive;// 返回登录信息
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 获取会员积分
	 * 
	 * @param custId
	 *            顾客id
	 * @param domainNo
	 *            供应商id
	 * @return 积分
	 * @throws AppException
	 */
	public LoginReceive inte(String custId, String domainNo) throws AppException {
		// Fetches the member's point total for the given domain and customer. Unlike most methods,
		// "0100" and every other non-"0000" code are not thrown; the method then returns a
		// LoginReceive whose inte_all was never set.
		LoginReceive loginReceive = new LoginReceive();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_INTETOTAL");
		// When logged in, domainNo is sent after the session's own domain_no, so the request
		// carries two domain_no pairs.
		nameValuePairs.add(new BasicNameValuePair("domain_no", domainNo));
		nameValuePairs.add(new BasicNameValuePair("cust_id", custId));

		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				loginReceive.inte_all = JsonUtils.getJsonValueToKey(js, "inte_all");
				// Also copies the total into the global loginReceive; if nobody is logged in that
				// object is null, the assignment throws NullPointerException and the caller sees
				// the parse-failure AppException.
				BaseApplicationOne.loginReceive.inte_all = loginReceive.inte_all;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

			} else {

			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return loginReceive;
	}

	/**
	 * 物流仓单帐户信息
	 * 
	 * @return 个人信息
	 * @throws AppException
	 */
	public PersonalInfo getPeopleAccout() throws AppException {
		// Reads the member account details from the nested map object into PersonalInfo. Some
		// values land in two places: corporation fills both name and the corporation field, and
		// certificate_code and certificate_name fill both the setter-based fields and the public
		// ones.
		PersonalInfo info = new PersonalInfo();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = null;
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO");
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				JSONObject object = js.optJSONObject("map");
				info.setName(JsonUtils.getJsonValueToKey(object, "corporation"));// 注册人预留
				info.setCard(JsonUtils.getJsonValueToKey(object, "certificate_code"));// 证件号码
				info.setPapers(JsonUtils.getJsonValueToKey(object, "certificate_name"));// 证件类型
				// Bank and account name are joined with no separator, so bank "ABC" and ac_name
				// "Main" give "ABCMain".
				info.setBank(JsonUtils.getJsonValueToKey(object, "bank") + JsonUtils.getJsonValueToKey(object, "ac_name"));
				info.setBanknumber(JsonUtils.getJsonValueToKey(object, "ac_number"));// 银行卡号
				info.setBankadd(JsonUtils.getJsonValueToKey(object, "bank_addr"));// 地址
				info.cust_name = JsonUtils.getJsonValueToKey(object, "cust_name");// 与登陆接口信息超名字
				info.corporation = JsonUtils.getJsonValueToKey(object, "corporation");// 公司法人
				info.certificate_type = JsonUtils.getJsonValueToKey(object, "certificate_type");// 证件类型
				info.certificate_code = JsonUtils.getJsonValueToKey(object, "certificate_code");// 证件号码
				info.certificate_name = JsonUtils.getJsonValueToKey(object, "certificate_name");// 证件类型
				info.fax_no = JsonUtils.getJsonValueToKey(object, "fax_no");// 企业传真号码
				info.license = JsonUtils.getJsonValueToKey(object, "license");// 营业执照
				info.org_code = JsonUtils.getJsonValueToKey(object, "org_code");// 组织机构代码
				info.city_name = JsonUtils.getJsonValueToKey(object, "city_name");// 所在省份
				info.area_name = JsonUtils.getJsonValueToKey(object, "area_name");// 所在市
				info.county_name = JsonUtils.getJsonValueToKey(object, "county_name");// 所在县
				info.address = JsonUtils.getJsonValueToKey(object, "address");// 公司详细地址
				return info;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 获取认证信息
	 * 
	 * @return 认证信息lis
	 * @throws AppException
	 */
	public List<VipTrue> getTrue() throws AppException {
		// Certification list: one VipTrue per resultlist entry, returned without caching. A
		// missing resultlist makes jsonArray null and fails with the parse-failure message.
		List<VipTrue> vipTrues = new ArrayList<VipTrue>();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = null;
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MEMBER_ACCOUNT_CERT");
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				JSONArray jsonArray = js.optJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					// optJSONObject returns null for an entry that is not an object; what
					// getJsonValueToKey does with null decides the outcome for that entry.
					JSONObject object = jsonArray.optJSONObject(i);
					VipTrue vipTrue = new VipTrue();

					vipTrue.cust_name = JsonUtils.getJsonValueToKey(object, "cust_name");
					vipTrue.mbphone = JsonUtils.getJsonValueToKey(object, "mbphone");
					vipTrue.type_name = JsonUtils.getJsonValueToKey(object, "type_name");
					vipTrue.pic_path = JsonUtils.getJsonValueToKey(object, "pic_path");
					vipTrue.cust_code = JsonUtils.getJsonValueToKey(object, "cust_code");
					vipTrue.type_name = JsonUtils.getJsonValueToKey(object, "type_name");
					vipTrue.status = JsonUtils.getJsonValueToKey(object, "status");
					vipTrue.validate_end = JsonUtils.getJsonValueToKey(object, "validate_end");
					vipTrue.type_no = JsonUtils.getJsonValueToKey(object, "type_no");
					vipTrues.add(vipTrue);
				}
				return vipTrues;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 获取直联关系供应商列表
	 * 
	 * @param start
	 *            开始页数
	 * @param limit
	 *            每次所需条数
	 * @return 信息list
	 * @throws AppException
	 */
	public List<OrientVip> getOrientVip(int start, int limit) throws AppException {
		// Paged list of directly linked members; start and limit are sent as decimal strings, e.g.
		// 0 and 20 become "0" and "20".
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MEMBER_DIRECTMEMBER");
		nameValuePairs.add(new BasicNameValuePair("start", start + ""));
		nameValuePairs.add(new BasicNameValuePair("limit", limit + ""));
		List<OrientVip> orientVips = new ArrayList<OrientVip>();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// rows_count goes into globalProcessor.total_rows_count so the caller can tell
				// when paging is done; optInt gives 0 when the field is absent or not a number.
				globalProcessor.total_rows_count = js.optInt("rows_count");
				JSONArray jsonArray = js.optJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					OrientVip orientVip = new OrientVip();
					// Only buyer_name, buyer_link and buyer_phone are kept; other item fields are
					// ignored.
					orientVip.name = JsonUtils.getJsonValueToKey(jsonObject3, "buyer_name");
					orientVip.link_name = JsonUtils.getJsonValueToKey(jsonObject3, "buyer_link");
					orientVip.link_phone = JsonUtils.getJsonValueToKey(jsonObject3, "buyer_phone");
					orientVips.add(orientVip);
				}
				return orientVips;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 获取银行账户信息
	 * 
	 * @return 个人信息
	 * @throws AppException
	 */
	public PersonalInfo getAccout() throws AppException {
		// Fetches settlement bank data from the top level of the reply and balances from the
		// nested accountinfo object. On any code other than "0000", including "0100", nothing is
		// thrown and the empty PersonalInfo is returned.
		PersonalInfo info = new PersonalInfo();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT");
		try {

			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

				info.setBank(JsonUtils.getJsonValueToKey(js, "bank_sett_name"));
				info.setBanknumber(JsonUtils.getJsonValueToKey(js, "bank_sett_no"));
				// The settlement account name, bank_sett_acct, is stored in the name field, and
				// bank_sett_id in bankid.
				info.setName(JsonUtils.getJsonValueToKey(js, "bank_sett_acct"));
				info.setBankid(JsonUtils.getJsonValueToKey(js, "bank_sett_id"));
				info.cust_name = JsonUtils.getJsonValueToKey(js, "cust_name");

				JSONObject object = js.optJSONObject("accountinfo");
				info.setFund(JsonUtils.getJsonValueToKey(object, "account_fund"));// 账户余额
				info.setUsefund(JsonUtils.getJsonValueToKey(object, "avlb_fund"));// 可用余额
				info.setFreezefund(JsonUtils.getJsonValueToKey(object, "frz_fund"));// 冻结余额
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

			} else {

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
	 * 注销登录
	 * 
	 * @return 返回信息
	 * @throws AppException
	 */
	public String getEdixt() throws AppException {
		// Logs out on the server and clears the local session only on a "0000" reply: the flag
		// first, then session_id, then the stored login itself.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = null;
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_LOGINOUT");
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				// With USER_LOGINING false, later setNameValuePair calls send only the service
				// name.
				BaseApplicationOne.USER_LOGINING = false;
				// If loginReceive is already null this line throws NullPointerException, which
				// reaches the caller as the parse-failure AppException after the flag has already
				// been cleared.
				BaseApplicationOne.loginReceive.session_id = "";
				BaseApplicationOne.loginReceive = null;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return s;
	}

	/**
	 * 资金交易记录
	 * 
	 * @param operType
	 *            1订单支付2充值返点入账3分润收入4推广收益5流量费用扣款6流量费用返点入账
	 *            7充值8提现9提现失败资金回流10系统扣款11运营补用款12调账-广告费13推广红包14分润红包
	 * @param searchType
	 *            （查询条件1按时间查询2按时间范围查询）
	 * @param start
	 *            起始页
	 * @param limit
	 *            条数
	 * @return 记录数组
	 * @throws AppException
	 */
	public List<FundDetail> getMoneyDetail(String operType, String searchType, int start, int limit) throws AppException {
		// Paged fund transaction list filtered by operType and searchType, with the code lists
		// given in the Javadoc above. Each resultlist entry becomes one FundDetail holding the raw
		// string fields.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MONEY_ACCOUNT_INFO");
		nameValuePairs.add(new BasicNameValuePair("oper_type", operType));
		nameValuePairs.add(new BasicNameValuePair("searchType", searchType));
		nameValuePairs.add(new BasicNameValuePair("start", start + ""));
		nameValuePairs.add(new BasicNameValuePair("limit", limit + ""));
		List<FundDetail> fundDetails = new ArrayList<FundDetail>();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

				// Stored for paging exactly as in getOrientVip; a missing count becomes 0.
				globalProcessor.total_rows_count = js.optInt("rows_count");
				// getJSONArray throws JSONException when resultlist is missing, which the generic
				// catch reports as the parse-failure message.
				JSONArray jsonArray = js.getJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					FundDetail fundDetail = new FundDetail();
					fundDetail.oper_date = JsonUtils.getJsonValueToKey(jsonObject3, "oper_date");// 操作日期
					fundDetail.avlb_fund = JsonUtils.getJsonValueToKey(jsonObject3, "avlb_fund");// 可用
					fundDetail.frz_fund = JsonUtils.getJsonValueToKey(jsonObject3, "frz_fund");// 冻结
					fundDetail.credit_amt = JsonUtils.getJsonValueToKey(jsonObject3, "credit_amt");// 入账
					fundDetail.cust_name = JsonUtils.getJsonValueToKey(jsonObject3, "cust_name");// 名字
					fundDetail.item_id = JsonUtils.getJsonValueToKey(jsonObject3, "item_id");// id
					fundDetail.item_name = JsonUtils.getJsonValueToKey(jsonObject3, "item_name");
					fundDetail.debit_amt = JsonUtils.getJsonValueToKey(jsonObject3, "debit_amt");// 出账
					fundDetail.seq = JsonUtils.getJsonValueToKey(jsonObject3, "seq");// 序列
					fundDetail.busi_no = JsonUtils.getJsonValueToKey(jsonObject3, "busi_no");
					fundDetails.add(fundDetail);
				}
				return fundDetails;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * @param command
	 *            修改密码
	 * @param oldPswd
	 *            旧密码
	 * @param newPswd
	 *            新密码
	 * @param repeatPswd
	 *            重画新密码
	 * @param emp_acct
	 *            账号
	 * @return
	 */
	public String fixPassword(String command, String oldPswd, String newPswd, String repeatPswd, String emp_acct) throws AppException {
		String msg;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();
		// All four text arguments are trimmed before the try, so a null one throws
		// NullPointerException out of the method rather than AppException. The command value is
		// passed through unchanged.
		setNameValuePair(nameValuePairs2, "FOR_ECOMMERCE_PASSWORD");
		nameValuePairs2.add(new BasicNameValuePair("command", command));
		nameValuePairs2.add(new BasicNameValuePair("old_emp_pswd", oldPswd.trim()));
		nameValuePairs2.add(new BasicNameValuePair("emp_pswd", newPswd.trim()));
		nameValuePairs2.add(new BasicNameValuePair("remp_pswd", repeatPswd.trim()));
		nameValuePairs2.add(new BasicNameValuePair("emp_acct", emp_acct.trim()));

		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs2));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				msg = JsonUtils.getJsonValueToKey(js, "msg");
				// On "0000" only USER_LOGINING is cleared; loginReceive stays in memory, but later
				// requests go out without session fields until login runs again.
				BaseApplicationOne.USER_LOGINING = false;
				return msg;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 获取全省县名字
	 * 
	 * @return
	 * @throws AppException
	 */
	public String getProCity() throws AppException {
		// Downloads the province, city and district tree, gives every entry a local sequential id
		// from pid, cid and did, passes each level to DBUtil.saveProvinces and appends every
		// province to globalProcessor.getDataList(). It returns the reply's success code, which is
		// read before the branch, after a one-second pause.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = "";
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_HOMEPAGE_PROCITY");
		ArrayList<ProvinceModel> datalist = new ArrayList<ProvinceModel>();
		ProvinceModel provinceModel;
		CityModel cityModel;

		DistrictModel districtModel;

		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			s = JsonUtils.getJsonValueToKey(js, "success");
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// A placeholder "- -" entry with code "-1" is built first at each level, so every
				// list starts with an unselected choice; it takes the next local ids like any real
				// entry.
				provinceModel = new ProvinceModel();
				provinceModel.setName("- -");
				provinceModel.setPro_id("-1");
				// Worked example on a fresh instance: the placeholder province gets id "0", its
				// city id "0" with pid "0", its district id "0" with cid "0". The first real
				// province then gets id "1", its first city id "1" with pid "1", and that city's
				// districts ids "1", "2" and so on with cid "1".
				provinceModel.setId((++pid) + "");
				provinceModel.setCityList(new ArrayList<CityModel>());
				cityModel = new CityModel();
				cityModel.setCity_id("-1");
				cityModel.setName("- -");
				cityModel.setId((++cid) + "");
				// setPid must run after the province's ++pid so the city points at the province
				// just created; districts rely on the same order for cid.
				cityModel.setPid(pid + "");
				cityModel.setDistrictList(new ArrayList<DistrictModel>());

				districtModel = new DistrictModel();
				districtModel.setDistrict_id("-1");
				districtModel.setName("- -");
				districtModel.setId((++did) + "");
				districtModel.setCid(cid + "");
				cityModel.getDistrictList().add(districtModel);
				// Saves the placeholder district list, then below the placeholder city list, the
				// same bottom-up order used for real entries.
				DBUtil.saveProvinces(activity, cityModel.getDistrictList());

				provinceModel.getCityList().add(cityModel);
				DBUtil.saveProvinces(activity, provinceModel.getCityList());

				// getDataList() is appended to and not cleared by this method, so the placeholder
				// lands first only when the list starts empty.
				globalProcessor.getDataList().add(provinceModel);
				JSONArray jsonArray = js.getJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					provinceModel = new ProvinceModel();
					provinceModel.setId((++pid) + "");
					provinceModel.setName(JsonUtils.getJsonValueToKey(jsonObject, "pro_name"));
					provinceModel.setPro_id(JsonUtils.getJsonValueToKey(jsonObject, "pro_id"));
					provinceModel.setCityList(new ArrayList<CityModel>());
					// getJSONArray throws JSONException if a province has no citylist or a city
					// has no distirctlist, aborting the load with the parse-failure message;
					// levels handled before that point were already passed to DBUtil.
					JSONArray jsonArray1 = jsonObject.getJSONArray("citylist");
					for (int j = 0; j < jsonArray1.length(); j++) {
						JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
						cityModel = new CityModel();
						cityModel.setId((++cid) + "");
						cityModel.setPid(pid + "");
						cityModel.setCity_id(JsonUtils.getJsonValueToKey(jsonObject1, "city_id"));
						cityModel.setName(JsonUtils.getJsonValueToKey(jsonObject1, "city_name"));
						cityModel.setDistrictList(new ArrayList<DistrictModel>());

						JSONArray jsonArray2 = jsonObject1.getJSONArray("distirctlist");
						for (int k = 0; k < jsonArray2.length(); k++) {
							JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
							districtModel = new DistrictModel();
							districtModel.setId((++did) + "");
							districtModel.setCid(cid + "");
							districtModel.setDistrict_id(JsonUtils.getJsonValueToKey(jsonObject2, "distirct_id"));
							districtModel.setName(JsonUtils.getJsonValueToKey(jsonObject2, "distirct_name"));
							cityModel.getDistrictList().add(districtModel);
						}
						// Each city's districts go to DBUtil once the city's loop ends, each
						// province's cities once its loop ends, and the full province list at the
						// end, so all three levels are saved.
						DBUtil.saveProvinces(activity, cityModel.getDistrictList());
						provinceModel.getCityList().add(cityModel);
					}
					DBUtil.saveProvinces(activity, provinceModel.getCityList());
					globalProcessor.getDataList().add(provinceModel);
				}

				DBUtil.saveProvinces(activity, globalProcessor.getDataList());
				// DBUtil.close runs only on the success path; any exception above skips it.
				DBUtil.close();
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String ms = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + ms);
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		try {
			// Reached only after a successful load, since every other branch throws; an
			// interruption is just logged and the success code is still returned.
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 获取消息
	 * 
	 * @param unread
	 *            是否已经读过
	 * @param start
	 *            开始
	 * @param limit
	 *            条数
	 * @return
	 * @throws AppException
	 */
	public List<Message> getMessage(String unread, int start, int limit) throws AppException {
		// Paged inbox listing; unread selects read state and is passed through as given. Each
		// resultlist item becomes one Message.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_INNER_LETTERLIST");
		nameValuePairs.add(new BasicNameValuePair("unread", unread));
		nameValuePairs.add(new BasicNameValuePair("start", start + ""));
		nameValuePairs.add(new BasicNameValuePair("limit", limit + ""));
		List<Message> messages = new ArrayList<Message>();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// rows_count goes through Integer.parseInt, so a missing or non-numeric count
				// throws and becomes the parse-failure message, unlike the optInt used by other
				// list methods.
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils.getJsonValueToKey(js, "rows_count"));
				JSONArray jsonArray = js.getJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					Message message = new Message();
					message.content = JsonUtils.getJsonValueToKey(jsonObject3, "message");
					message.id = JsonUtils.getJsonValueToKey(jsonObject3, "msg_id");
					message.name = JsonUtils.getJsonValueToKey(jsonObject3, "subject");
					message.time = JsonUtils.getJsonValueToKey(jsonObject3, "date_line");
					// is_yidu keeps the server's unread value as a string, unconverted.
					message.is_yidu = JsonUtils.getJsonValueToKey(jsonObject3, "unread");
					messages.add(message);
				}
				return messages;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 消息删除
	 * 
	 * @param ids
	 * @return
	 * @throws AppException
	 */
	public String getMessageDete(String ids) throws AppException {
		// Deletes the messages named by ids, passed through unchanged as one ids parameter, and
		// returns msg on "0000".
		String msg;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_INNER_LETTERDEL");
		nameValuePairs.add(new BasicNameValuePair("ids", ids));

		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				msg = JsonUtils.getJsonValueToKey(js, "msg");

				return msg;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 消息详情
	 * 
	 * @param msgId
	 *            消息id
	 * @return 消息体
	 * @throws AppException
	 */
	public String getMee(String msgId) throws AppException {
		// Returns the message body from the message field on "0000"; on failure the msg field is
		// used as the exception text instead.
		String msg;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_INNER_LETTERDETAIL");
		nameValuePairs.add(new BasicNameValuePair("msg_id", msgId));
		// domainNo is a separate key from the domain_no that setNameValuePair adds, so both are
		// sent.
		nameValuePairs.add(new BasicNameValuePair("domainNo", "2300"));

		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				msg = JsonUtils.getJsonValueToKey(js, "message");

				return msg;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 更新消息状态
	 * 
	 * @param ids
	 *            消息id
	 * @return 错误信息
	 * @throws AppException
	 */
	public String getMessageDetail(String ids) throws AppException {
		// Posts the status-update service for the given ids, with the same domainNo pair as
		// getMee, and returns the server msg on "0000".
		String msg;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS");
		nameValuePairs.add(new BasicNameValuePair("ids", ids));
		nameValuePairs.add(new BasicNameValuePair("domainNo", "2300"));

		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				msg = JsonUtils.getJsonValueToKey(js, "msg");

				return msg;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 添加地址
	 * 
	 * @param linkman
	 *            联系人
	 * @param phone
	 *            手机号
	 * @param ss1
	 *            地址选择
	 * @param descrip
	 *            详细地址
	 * @param addr
	 *            邮编
	 * @param num3
	 *            是否默认
	 * @param num2
	 *            地址类型
	 * @param cityNo
	 *            city_no
	 * @param areaNO
	 *            area_no
	 * @param countyNO
	 *            county_no
	 * @throws AppException
	 */
	public String getNewsite(String linkman, String phone, String ss1, String descrip, String addr, String num3, String num2, String cityNo,
			String areaNO, String countyNO) throws AppException {
		// Adds an address. cityNo, areaNO and countyNO go out as city_no, area_no and county_no,
		// the same keys getAddress reads back into provinceId, cityId and countyId.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String s = null;

		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_ADDRESSADD");

		nameValuePairs.add(new BasicNameValuePair("linkman", linkman));
		nameValuePairs.add(new BasicNameValuePair("descrip", descrip));
		nameValuePairs.add(new BasicNameValuePair("addr", addr));
		nameValuePairs.add(new BasicNameValuePair("num3", num3));
		nameValuePairs.add(new BasicNameValuePair("num2", num2));
		nameValuePairs.add(new BasicNameValuePair("phone", phone));
		nameValuePairs.add(new BasicNameValuePair("ss1", ss1));
		nameValuePairs.add(new BasicNameValuePair("city_no", cityNo));
		nameValuePairs.add(new BasicNameValuePair("area_no", areaNO));
		nameValuePairs.add(new BasicNameValuePair("county_no", countyNO));

		try {
			isNetConnect();

			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

				// A "0000" reply returns the literal "0000" rather than any field of the reply.
				return "0000";
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 物流仓单帐户查询列表
	 * 
	 * @param current_page
	 *            页数
	 * @param page_size
	 *            每页几条
	 * @param goods_id
	 *            物品类型
	 * @param wh_name
	 *            仓库名称
	 * @param oper_timeE
	 *            操作时间
	 * @param oper_timeS
	 *            结束时间
	 * @param status
	 *            状态
	 * @param weight_avb
	 *            重量大于
	 * @param weight_avb_end
	 *            重量小于
	 * @param recepit_no
	 *            仓单号
	 * @return
	 * @throws AppException
	 */
	public List<WearHouseModel> getSave(String current_page, String page_size, String goods_id, String wh_name, String oper_timeE,
			String oper_timeS, String status, String weight_avb, String weight_avb_end, String recepit_no) throws AppException {
		// Paged warehouse-account list with optional filters: current_page and page_size are
		// always sent, every other filter only when it is neither null nor empty.
		List<WearHouseModel> wares = new ArrayList<WearHouseModel>();
		List<NameValuePair> lists = new ArrayList<NameValuePair>();
		setNameValuePair(lists, "FOR_ECOMMERCE_BASE_INVENTORY");
		// String concatenation turns a null page argument into the text "null", so these two pairs
		// are always present.
		lists.add(new BasicNameValuePair("current_page", current_page + ""));
		lists.add(new BasicNameValuePair("page_size", page_size + ""));

		// Example: status "" and goods_id "7" send goods_id=7 and no status pair at all.
		if (recepit_no != null && !recepit_no.isEmpty())
			lists.add(new BasicNameValuePair("recepit_no", recepit_no + ""));
		if (weight_avb_end != null && !weight_avb_end.isEmpty())
			lists.add(new BasicNameValuePair("weight_avb_end", weight_avb_end + ""));
		if (weight_avb != null && !weight_avb.isEmpty())
			lists.add(new BasicNameValuePair("weight_avb", weight_avb + ""));
		if (status != null && !status.isEmpty())
			lists.add(new BasicNameValuePair("status", status + ""));
		if (goods_id != null && !goods_id.isEmpty())
			lists.add(new BasicNameValuePair("goods_id", goods_id + ""));
		if (oper_timeE != null && !oper_timeE.isEmpty())
			lists.add(new BasicNameValuePair("oper_timeE", oper_timeE + ""));
		if (oper_timeS != null && !oper_timeS.isEmpty())
			lists.add(new BasicNameValuePair("oper_timeS", oper_timeS + ""));
		if (wh_name != null && !wh_name.isEmpty())
			lists.add(new BasicNameValuePair("wh_name", wh_name + ""));

		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, lists));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// Saved for paging; optInt gives 0 when rows_count is absent.
				globalProcessor.total_rows_count = js.optInt("rows_count");
				// A missing resultlist leaves array null and array.length() throws, reported as
				// the parse-failure message; optString fills absent item fields with an empty
				// string.
				JSONArray array = js.optJSONArray("resultlist");
				for (int i = 0; i < array.length(); i++) {
					WearHouseModel warehouse = new WearHouseModel();
					JSONObject object2 = array.optJSONObject(i);
					warehouse.setNumber(object2.optString("voucher_no"));// 流通凭证号码
					warehouse.setState(object2.optString("status"));
					// Quantity is weight_avb followed by the unit name, e.g. "12.5" and "t" give
					// "12.5t".
					warehouse.setRegist(object2.optString("weight_avb") + object2.optString("weight_unit_name"));
					warehouse.setName(object2.optString("wh_name"));
					warehouse.setGoodsName(object2.optString("goods_name"));
					warehouse.setTime(object2.optString("entry_date"));
					warehouse.setId(object2.optString("seq"));
					wares.add(warehouse);
				}
				return wares;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {

				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 仓单帐户物流信息
	 * 
	 * @param arg
	 *            序号
	 * @return 物流信息
	 * @throws AppException
	 */
	public InventroyInfo getSavedetail(String arg) throws AppException {
		// Detail for one warehouse-account record by seq, read from the data object. Quantity
		// fields join number and unit with no space, and the attribute list comes from a goodsatts
		// array nested inside a goodsatts object.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_INVENTORYDETAIL");
		nameValuePairs.add(new BasicNameValuePair("seq", arg));
		InventroyInfo warehouse = new InventroyInfo();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				JSONObject object2 = js.optJSONObject("data");
				warehouse.setBills(JsonUtils.getJsonValueToKey(object2, "voucher_no"));// 流通凭证号码
				// Frozen, in, out and pledged amounts all reuse the same weight_unit_name, e.g.
				// amount_frozen "3" with "t" gives "3t".
				warehouse.setFreeze(JsonUtils.getJsonValueToKey(object2, "amount_frozen") + JsonUtils.getJsonValueToKey(object2, "weight_unit_name"));// 冻结数量
				warehouse.setGoodsPlace(JsonUtils.getJsonValueToKey(object2, "storage"));
				warehouse.setHouseName(JsonUtils.getJsonValueToKey(object2, "warehouse_name"));
				warehouse.setInAmount(JsonUtils.getJsonValueToKey(object2, "weight") + JsonUtils.getJsonValueToKey(object2, "weight_unit_name"));// 入库数量
				warehouse.setOutAmount(JsonUtils.getJsonValueToKey(object2, "amount_out") + JsonUtils.getJsonValueToKey(object2, "weight_unit_name"));// 出库数量
				warehouse.setIndate(JsonUtils.getJsonValueToKey(object2, "entry_date"));
				warehouse.setNumber(JsonUtils.getJsonValueToKey(object2, "seq"));
				warehouse.setState(JsonUtils.getJsonValueToKey(object2, "status_v"));
				warehouse.setRemark(JsonUtils.getJsonValueToKey(object2, "remark"));
				warehouse.setGoodsname(JsonUtils.getJsonValueToKey(object2, "goods_name"));
				warehouse.setVendername(JsonUtils.getJsonValueToKey(object2, "consignor_name"));
				warehouse.setInventroyAmount(JsonUtils.getJsonValueToKey(object2, "weight_pawn") + JsonUtils.getJsonValueToKey(object2, "weight_unit_name"));

				// If either goodsatts level is missing, the chain yields null and the next call
				// throws NullPointerException, so the whole detail fails with the parse-failure
				// message.
				JSONArray array = js.optJSONObject("goodsatts").optJSONArray("goodsatts");
				List<WearInfo> list = new ArrayList<WearInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object3 = array.optJSONObject(i);
					WearInfo info = new WearInfo();
					info.setNe(JsonUtils.getJsonValueToKey(object3, "att_name"));// 名字
					info.setVe(JsonUtils.getJsonValueToKey(object3, "att_field"));// 内容
					list.add(info);
				}
				warehouse.setList(list);
				return warehouse;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 物流仓单查询列表
	 * 
	 * @param current_page
	 * @param page_size
	 * @param goods_id
	 * @param wh_name
	 * @param oper_timeE
	 * @param oper_timeS
	 * @param status
	 * @param weight_avb
	 * @param weight_avb_end
	 * @param recepit_no
	 * @param isround
	 *            是否圆整
	 * @return
	 * @throws AppException
	 */
	public List<WearHouseModel> getCang(String current_page, String page_size, String goods_id, String wh_name, String oper_timeE, String oper_timeS,
			String status, String weight_avb, String weight_avb_end, String recepit_no, String isround) throws AppException {
		// Warehouse receipt list with the same always-sent paging pairs and the same
		// skip-if-null-or-empty filter rules as getSave.
		List<WearHouseModel> wares = new ArrayList<WearHouseModel>();
		List<NameValuePair> lists = new ArrayList<NameValuePair>();
		setNameValuePair(lists, "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT");
		lists.add(new BasicNameValuePair("current_page", current_page + ""));
		lists.add(new BasicNameValuePair("page_size", page_size + ""));

		if (recepit_no != null && !recepit_no.isEmpty())
			lists.add(new BasicNameValuePair("recepit_no", recepit_no + ""));
		if (weight_avb_end != null && !weight_avb_end.isEmpty())
			lists.add(new BasicNameValuePair("weight_avb_end", weight_avb_end + ""));
		if (weight_avb != null && !weight_avb.isEmpty())
			lists.add(new BasicNameValuePair("weight_avb", weight_avb + ""));
		if (status != null && !status.isEmpty())
			lists.add(new BasicNameValuePair("status", status + ""));
		if (goods_id != null && !goods_id.isEmpty())
			lists.add(new BasicNameValuePair("goods_id", goods_id + ""));
		if (oper_timeE != null && !oper_timeE.isEmpty())
			lists.add(new BasicNameValuePair("oper_timeE", oper_timeE + ""));
		if (oper_timeS != null && !oper_timeS.isEmpty())
			lists.add(new BasicNameValuePair("oper_timeS", oper_timeS + ""));
		if (wh_name != null && !wh_name.isEmpty())
			lists.add(new BasicNameValuePair("wh_name", wh_name + ""));

		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, lists));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

				// Saved for paging; optInt gives 0 when the count is absent.
				globalProcessor.total_rows_count = js.optInt("rows_count");
				JSONArray array = js.optJSONArray("resultlist");
				for (int i = 0; i < array.length(); i++) {
					WearHouseModel warehouse = new WearHouseModel();
					JSONObject object2 = array.optJSONObject(i);
					// Unlike getSave, items take recepit_no as number, status_v as state, total
					// weight as regist and available weight as useable, each weight followed by
					// its unit.
					warehouse.setNumber(object2.optString("recepit_no"));// 流通凭证号码
					warehouse.setState(object2.optString("status_v"));
					warehouse.setRegist(object2.optString("weight") + object2.optString("weight_unit_name"));
					warehouse.setName(object2.optString("wh_name"));
					warehouse.setGoodsName(object2.optString("goods_name"));
					warehouse.setUseable(object2.optString("weight_avb") + object2.optString("weight_unit_name"));
					warehouse.setTime(object2.optString("oper_time"));
					warehouse.setId(object2.optString("recepit_id"));
					wares.add(warehouse);
				}
				return wares;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 仓单物流信息
	 * 
	 * @param recepit_id
	 * @return 物流信息
	 * @throws AppException
	 */
	public WearHouseInfo getCangdetail(String recepit_id) throws AppException {
		// Receipt detail by recepit_id from the datas object; every quantity is suffixed with the
		// shared weight_unit_name, and the attributes come from atts with ne and ve keys.
		WearHouseInfo wareinfo = new WearHouseInfo();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPITDETAIL");
		nameValuePairs.add(new BasicNameValuePair("recepit_id", recepit_id));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				JSONObject object = js.optJSONObject("datas");
				wareinfo.setDeal(JsonUtils.getJsonValueToKey(object, "weight_subs") + JsonUtils.getJsonValueToKey(object, "weight_unit_name"));// 提货数量
				wareinfo.setForm(JsonUtils.getJsonValueToKey(object, "weight_order") + JsonUtils.getJsonValueToKey(object, "weight_unit_name"));// 申报数量
				wareinfo.setGoodsname(JsonUtils.getJsonValueToKey(object, "goods_name"));// 物品名称
				wareinfo.setGoodstype(JsonUtils.getJsonValueToKey(object, "cat_name"));// 物品类型名称
				wareinfo.setRegdate(JsonUtils.getJsonValueToKey(object, "oper_time"));// 登记时间
				wareinfo.setRegister(JsonUtils.getJsonValueToKey(object, "weight") + JsonUtils.getJsonValueToKey(object, "weight_unit_name"));// 登记重量
				wareinfo.setRisk(JsonUtils.getJsonValueToKey(object, "weight_rsk") + JsonUtils.getJsonValueToKey(object, "weight_unit_name"));// 风险重量
				wareinfo.setState(JsonUtils.getJsonValueToKey(object, "status_v"));// 物流状态
				wareinfo.setUseable(JsonUtils.getJsonValueToKey(object, "weight_avb") + JsonUtils.getJsonValueToKey(object, "weight_unit_name"));// 可用数量
				wareinfo.setWearnumber(JsonUtils.getJsonValueToKey(object, "recepit_no"));// 仓单单号
				wareinfo.setWearname(JsonUtils.getJsonValueToKey(object, "wh_name"));// 仓库名称
				wareinfo.setYield(JsonUtils.getJsonValueToKey(object, "weight_out") + JsonUtils.getJsonValueToKey(object, "weight_unit_name"));// 出货数量

				// A datas object without atts leaves array null, and array.length() then throws,
				// reported as the parse-failure message.
				JSONArray array = object.optJSONArray("atts");
				List<WearInfo> list = new ArrayList<WearInfo>();

				for (int i = 0; i < array.length(); i++) {
					JSONObject object3 = array.optJSONObject(i);
					WearInfo info = new WearInfo();
					info.setNe(JsonUtils.getJsonValueToKey(object3, "ne"));// 名字
					info.setVe(JsonUtils.getJsonValueToKey(object3, "ve"));// 内容
					list.add(info);
				}
				wareinfo.setList(list);
				return wareinfo;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 获取信用记录
	 * 
	 * @param current_page
	 *            页数
	 * @param page_size
	 *            条数
	 * @return
	 * @throws AppException
	 */
	public String getXmoney(int current_page, int page_size) throws AppException {
		// Paged credit records request; page numbers go as strings, but only the reply's msg is
		// returned and no list is read from the reply.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_CREDITLIST");
		nameValuePairs.add(new BasicNameValuePair("current_page", current_page + ""));
		nameValuePairs.add(new BasicNameValuePair("page_size", page_size + ""));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

				String s = JsonUtils.getJsonValueToKey(js, "msg");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 帐户历史资金信息
	 */
	public FundInfo getToat() throws AppException {
		// Reads credit balances from the acctinfo object into FundInfo. Unlike getAccout, codes
		// other than "0000" throw here.
		FundInfo info = new FundInfo();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_CREDITACCOUNT");

		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				JSONObject object = js.optJSONObject(("acctinfo"));
				info.setFreeze(JsonUtils.getJsonValueToKey(object, "credit_frz"));// 冻结资金
				info.setUse(JsonUtils.getJsonValueToKey(object, "credit_avlb"));// 可用资金
				info.setSum(JsonUtils.getJsonValueToKey(object, "deposit_avlb"));// 总金额
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 提交资金充入账户申请
	 * 
	 * @param input
	 * @return 状态
	 * @throws AppException
	 */
	public String getInput(Input input) throws AppException {
		// Submits a deposit request through HttpsUtils.httpPost3 instead of httpPost. acct_no
		// fills acct_no, bank_no_c and payment_no, while n5, pay_way and pay_flat are fixed
		// values.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MONEY_INPUT");
		nameValuePairs.add(new BasicNameValuePair("password", input.password));
		nameValuePairs.add(new BasicNameValuePair("amount", input.amount));
		nameValuePairs.add(new BasicNameValuePair("acct_no", input.acct_no));
		nameValuePairs.add(new BasicNameValuePair("checkcode", input.checkcode));
		nameValuePairs.add(new BasicNameValuePair("bank_id_zx", input.bank_id_zx));
		nameValuePairs.add(new BasicNameValuePair("n5", "2"));
		nameValuePairs.add(new BasicNameValuePair("pay_way", "5"));
		nameValuePairs.add(new BasicNameValuePair("pay_flat", "2"));
		nameValuePairs.add(new BasicNameValuePair("bank_no_c", input.acct_no));
		nameValuePairs.add(new BasicNameValuePair("payment_no", input.acct_no));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost3(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// On "0000" the success code itself is returned, so callers get "0000" rather than
				// a message.
				String s = JsonUtils.getJsonValueToKey(js, "success");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 获取充值列表
	 * 
	 * @param start
	 * @param limit
	 * @param status
	 *            1处理中2充值失败3充值成功
	 * @return 列表信息
	 * @throws AppException
	 */
	public List<FundInfo> geOnputList(String start, String limit, String status) throws AppException {
		// Lists deposit requests filtered by status; start, limit and status go as strings, so a
		// null one becomes "null". Each resultlist item becomes a FundInfo whose fields are reused
		// for deposit data as the trailing comments describe.
		List<FundInfo> infos = new ArrayList<FundInfo>();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		setNameValuePair(list, "FOR_ECOMMERCE_MONEY_OUTPUTLIST");
		list.add(new BasicNameValuePair("limit", limit + ""));
		list.add(new BasicNameValuePair("start", start + ""));
		list.add(new BasicNameValuePair("status", status + ""));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, list));
			// rows_count is stored before the success check, so even a failed reply overwrites
			// total_rows_count, with 0 when the field is absent.
			globalProcessor.total_rows_count = js.optInt("rows_count");
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				JSONArray array = js.optJSONArray("resultlist");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					FundInfo info = new FundInfo();
					info.setBank(JsonUtils.getJsonValueToKey(object, "bank_id_zx_name"));// 转入银行
					info.setBankid(JsonUtils.getJsonValueToKey(object, "bank_id_zx"));// 转入帐户编号
					info.setNumber(JsonUtils.getJsonValueToKey(object, "amount"));// 充值金额
					info.setSeq(JsonUtils.getJsonValueToKey(object, "seq"));// 充值流水号
					info.setUse(JsonUtils.getJsonValueToKey(object, "cust_name"));// 转入帐户名称
					info.setTime(JsonUtils.getJsonValueToKey(object, "oper_date"));// 充值时间
					info.setSum(JsonUtils.getJsonValueToKey(object, "bank_no_zx"));// 转入帐户号码
					info.setState(JsonUtils.getJsonValueToKey(object, "status_name"));// 状态
					infos.add(info);
				}
				return infos;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 资金充出接口
	 * 
	 * @param input
	 * @return
	 * @throws AppException
	 */
	public String getOutput(Input input) throws AppException {
		// Withdrawal request posted through httpPost3 with the same fixed n5, pay_way and pay_flat
		// values as getInput plus inorout "2"; unlike getInput it sends no payment_no. Returns the
		// success code on "0000".
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MONEY_OUTPUT");
		nameValuePairs.add(new BasicNameValuePair("password", input.password));
		nameValuePairs.add(new BasicNameValuePair("amount", input.amount));
		nameValuePairs.add(new BasicNameValuePair("bank_no_c", input.acct_no));
		nameValuePairs.add(new BasicNameValuePair("acct_no", input.acct_no));
		nameValuePairs.add(new BasicNameValuePair("bank_id_zx", input.bank_id_zx));
		nameValuePairs.add(new BasicNameValuePair("n5", "2"));
		nameValuePairs.add(new BasicNameValuePair("pay_way", "5"));
		nameValuePairs.add(new BasicNameValuePair("pay_flat", "2"));
		nameValuePairs.add(new BasicNameValuePair("inorout", "2"));// 入账或出账1入账2出账
		nameValuePairs.add(new BasicNameValuePair("checkcode", input.checkcode));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost3(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				String s = JsonUtils.getJsonValueToKey(js, "success");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				// The exception text is the reply's success value, which in this branch is "0100",
				// so callers see the same text as in other methods.
				throw new AppException(JsonUtils.getJsonValueToKey(js, "success"));
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 出账编辑
	 * 
	 * @param input
	 * @return
	 * @throws AppException
	 */
	public String getOutputEdit(Input input) throws AppException {
		// Edits an existing withdrawal identified by input.seq; it sends oper "edit" and pay_flat
		// "1" where getOutput sends "2", and omits acct_no and inorout.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MONEY_OUTPUTEDIT");
		nameValuePairs.add(new BasicNameValuePair("password", input.password));
		nameValuePairs.add(new BasicNameValuePair("checkcode", input.checkcode));
		nameValuePairs.add(new BasicNameValuePair("amount", input.amount));
		nameValuePairs.add(new BasicNameValuePair("bank_no_c", input.acct_no));
		nameValuePairs.add(new BasicNameValuePair("bank_id_zx", input.bank_id_zx));
		nameValuePairs.add(new BasicNameValuePair("n5", "2"));
		nameValuePairs.add(new BasicNameValuePair("pay_way", "5"));
		nameValuePairs.add(new BasicNameValuePair("pay_flat", "1"));
		nameValuePairs.add(new BasicNameValuePair("oper", "edit"));
		nameValuePairs.add(new BasicNameValuePair("seq", input.seq));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost3(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				String s = JsonUtils.getJsonValueToKey(js, "success");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 资金出账删除
	 * 
	 * @param seq
	 * @return
	 * @throws AppException
	 */
	public String getOutputDel(String seq) throws AppException {
		// Deletes a withdrawal by seq through httpPost3 and returns the success code "0000" on
		// success.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MONEY_OUTPUTDEL");
		nameValuePairs.add(new BasicNameValuePair("seq", seq));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost3(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				String s = JsonUtils.getJsonValueToKey(js, "success");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 获取会员积分
	 * 
	 * @param start
	 * @param limit
	 * @return
	 * @throws AppException
	 */
	public List<Integral> getInte(int start, int limit) throws AppException {
		// Paged points history; like getMessage it parses rows_count with Integer.parseInt, so a
		// missing count fails the call.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_INTELIST");
		nameValuePairs.add(new BasicNameValuePair("start", start + ""));
		nameValuePairs.add(new BasicNameValuePair("limit", limit + ""));
		List<Integral> integrals = new ArrayList<Integral>();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				globalProcessor.total_rows_count = Integer.parseInt(JsonUtils.getJsonValueToKey(js, "rows_count"));
				JSONArray jsonArray = js.getJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Integral integral = new Integral();
					integral.time = JsonUtils.getJsonValueToKey(jsonObject, "oper_date");
					// inte1 and inte2 are copied as strings into trade and evaluate.
					integral.trade = JsonUtils.getJsonValueToKey(jsonObject, "inte1");
					integral.evaluate = JsonUtils.getJsonValueToKey(jsonObject, "inte2");
					integrals.add(integral);
				}
				return integrals;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 联系我们
	 * 
	 * @return
	 * @throws AppException
	 */
	public Link Linkwe() throws AppException {
		// Reads contact fields from the top level of the reply into a Link and returns it on
		// "0000".
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MORE_CONNECTION");
		Link link = new Link();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				link.phone = JsonUtils.getJsonValueToKey(js, "phone");
				link.mobile = JsonUtils.getJsonValueToKey(js, "mobile");
				link.qq = JsonUtils.getJsonValueToKey(js, "qq");
				link.email = JsonUtils.getJsonValueToKey(js, "email");
				link.address = JsonUtils.getJsonValueToKey(js, "address");
				return link;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 关于我们
	 * 
	 * @return
	 * @throws AppException
	 */
	public String About() throws AppException {
		// Returns the about field text on "0000"; failures follow the usual success-code rules.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MORE_ABOUTUS");
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				return JsonUtils.getJsonValueToKey(js, "about");
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 获取logo
	 * 
	 * @return
	 * @throws AppException
	 */
	public String logo() throws AppException {
		// Returns the image_url field on "0000"; failures follow the usual success-code rules.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_MORE_LOGO");
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

				return JsonUtils.getJsonValueToKey(js, "image_url");
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 获取公司logo
	 * 
	 * @return
	 * @throws AppException
	 */
	public String logoCust() throws AppException {
		// Company logo path from the nested map object; getJSONObject throws JSONException if map
		// is absent, giving the parse-failure message.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_CUST_LOGO");
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				JSONObject object = js.getJSONObject("map");
				return JsonUtils.getJsonValueToKey(object, "logo_path");
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 获取收货地址
	 * 
	 * @param arg
	 *            地址类型
	 * @return
	 * @throws AppException
	 */
	public List<AddressInfo> getAddress(String arg) throws AppException {
		// Address list filtered by the type passed as num2; each resultlist item becomes one
		// AddressInfo.
		List<AddressInfo> list = new ArrayList<AddressInfo>();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_ADDRESSLIST");
		nameValuePairs.add(new BasicNameValuePair("num2", arg));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				JSONArray jsonArray = js.optJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					AddressInfo addressInfo = new AddressInfo();
					addressInfo.setAddress(JsonUtils.getJsonValueToKey(jsonObject, "addr")); // 邮编
					addressInfo.setArea(JsonUtils.getJsonValueToKey(jsonObject, "descrip")); // 详细地址
					addressInfo.setCommon(JsonUtils.getJsonValueToKey(jsonObject, "num3")); // 是否常用地址
					addressInfo.setNum2(JsonUtils.getJsonValueToKey(jsonObject, "num2"));
					addressInfo.setName(JsonUtils.getJsonValueToKey(jsonObject, "linkman"));// 名字
					addressInfo.setPhone(JsonUtils.getJsonValueToKey(jsonObject, "phone")); // 手机
					addressInfo.setId(JsonUtils.getJsonValueToKey(jsonObject, "id"));
					addressInfo.setSs1(JsonUtils.getJsonValueToKey(jsonObject, "ss1"));
					// The region codes map back to the keys getNewsite and getEditsite send:
					// city_no to provinceId, area_no to cityId and county_no to countyId.
					addressInfo.setProvinceId(JsonUtils.getJsonValueToKey(jsonObject, "city_no"));
					addressInfo.setCityId(JsonUtils.getJsonValueToKey(jsonObject, "area_no"));
					addressInfo.setCountyId(JsonUtils.getJsonValueToKey(jsonObject, "county_no"));
					list.add(addressInfo);
				}
				return list;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 
	 * @return
	 */
	public Object getVcode() throws AppException {
		// Fetches the login captcha image. httpPost answers with the text "ok" when it succeeded,
		// and the image is then taken from the static HttpsUtils.byte_img, so the result is
		// whatever that field holds after this call.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_LOGIN_VTCODE");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		try {
			isNetConnect();
			String s = HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs);
			if ("ok".equals(s)) {
				return HttpsUtils.byte_img;
			} else {
				// Any other reply text throws an AppException with an empty message.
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
	 * 信用级别
	 * 
	 * @param buyer_code
	 * @param domain_no
	 * @return
	 * @throws AppException
	 */
	public String getXinyu(String buyer_code, String domain_no) throws AppException {
		// Credit level image lookup by domain_no; on "0000" returns cr_image, while any other code
		// returns the empty string s without throwing.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_CREDITLEVER");
		nameValuePairs.add(new BasicNameValuePair("domain_no", domain_no));
		String s = "";
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				return JsonUtils.getJsonValueToKey(js, "cr_image");
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {

			} else {

			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return s;
	}

	/**
	 * 获取支付的验证码接口
	 */
	public Object getPaycode() throws AppException {
		// Payment captcha: posted through httpPostPay to a vcode page under SERVICE_URL instead of
		// TRADE_URL, with the same "ok" plus byte_img contract as getVcode.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "ETRADE_SAFEPAY_VTCODE");
		nameValuePairs.add(new BasicNameValuePair("domain_no", "2300"));
		try {
			isNetConnect();
			// The t parameter is the current time in milliseconds, so calls made in different
			// milliseconds use different URLs.
			String s = HttpsUtils.httpPostPay(Constants.SERVICE_URL + "/forecom/sys/vcode.shtml?t=" + new Date().getTime(), nameValuePairs);
			if ("ok".equals(s)) {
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
	 * 删除地址
	 * 
	 * @param arg
	 *            地址id
	 * @return
	 */
	public String deleteAddress(String arg) throws AppException {
		// Deletes one address by id and returns the success code "0000" on success.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_ADDRESSDEL");
		nameValuePairs.add(new BasicNameValuePair("id", arg));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				String ss = JsonUtils.getJsonValueToKey(js, "success");
				return ss;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String msg = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + msg);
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
	 * 编辑地址
	 * 
	 * @param id
	 * @param linkman
	 * @param phone
	 * @param ss1
	 * @param descrip
	 * @param addr
	 * @param num3
	 *            是否常用地址
	 * @param num2
	 *            地址类型
	 * @param cityNo
	 *            city_no
	 * @param areaNO
	 *            area_no
	 * @param countyNO
	 *            county_no
	 * @return 错误信息
	 * @throws AppException
	 */
	public String getEditsite(String id, String linkman, String phone, String ss1, String descrip, String addr, String num3, String num2, String cityNo,
			String areaNO, String countyNO) throws AppException {
		// Same pairs as getNewsite plus the address id first; on "0000" it returns the success
		// code read from the reply.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_ADDRESSEDIT");
		nameValuePairs.add(new BasicNameValuePair("id", id));
		nameValuePairs.add(new BasicNameValuePair("linkman", linkman));
		nameValuePairs.add(new BasicNameValuePair("descrip", descrip));
		nameValuePairs.add(new BasicNameValuePair("addr", addr));
		nameValuePairs.add(new BasicNameValuePair("num3", num3));
		nameValuePairs.add(new BasicNameValuePair("num2", num2));
		nameValuePairs.add(new BasicNameValuePair("phone", phone));
		nameValuePairs.add(new BasicNameValuePair("ss1", ss1));
		nameValuePairs.add(new BasicNameValuePair("city_no", cityNo));
		nameValuePairs.add(new BasicNameValuePair("area_no", areaNO));
		nameValuePairs.add(new BasicNameValuePair("county_no", countyNO));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));
			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				String s = JsonUtils.getJsonValueToKey(js, "success");
				return s;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 获取异态反馈类型
	 * 
	 * @param type
	 * @return
	 * @throws AppException
	 */
	public String getPubDict(String type) throws AppException {

		// Loads objection types for type from a REST path under SERVICE_URL via HttpsUtils.post
		// with an empty body. This reply format uses ret_status "success" or "error" with rpc_msg
		// instead of success codes.
		List<Bill> lists = new ArrayList<Bill>();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/inspectionObjectionManage/logistics/getObjectionType/"
					+ type, ""));
			if ("success".equals(JsonUtils.getJsonValueToKey(js, "ret_status"))) {
				JSONArray jsonArray = js.optJSONArray("objectionType");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					Bill nameArgr = new Bill();
					nameArgr.id = JsonUtils.getJsonValueToKey(obj, "key");
					// Each key and value pair becomes a Bill with id and name.
					nameArgr.name = JsonUtils.getJsonValueToKey(obj, "value");

					lists.add(nameArgr);
				}
				// The list is stored only through globalProcessor.setObjiction; the method itself
				// returns an empty string on success.
				globalProcessor.setObjiction(lists);
			} else {
				// Both branches throw the same rpc_msg, so "error" and any unknown status are
				// handled alike.
				if ("error".equals(JsonUtils.getJsonValueToKey(js, "ret_status"))) {
					throw new AppException("" + JsonUtils.getJsonValueToKey(js, "rpc_msg"));
				} else {
					throw new AppException("" + JsonUtils.getJsonValueToKey(js, "rpc_msg"));
				}
			}
			return "";
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	/**
	 * 获取附件
	 * 
	 * @param attId
	 * @return
	 */
	public String getFujian(String attId) throws AppException {
		// Queries an attachment by attId, passing the current session_id as sid in the URL; with
		// nobody logged in, loginReceive is null and the call fails with the parse-failure
		// message.
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL + "/upload/getAttach.asp?attid=" + attId + "&sid="
					+ BaseApplicationOne.loginReceive.session_id, ""));
			if ("success".equals(JsonUtils.getJsonValueToKey(js, "ret_status"))) {
				// On success a fixed Chinese success text is returned, not data from the reply.
				return "报价成功";
			} else if ("error".equals(JsonUtils.getJsonValueToKey(js, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(js, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(js, "rpc_msg"));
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
	 * 业务字典
	 * 
	 * @param paramMap
	 * @return
	 * @throws AppException
	 */
	public List<Bill> getTakerts(Map<String, Object> paramMap) throws AppException {
		// Generic dictionary fetch: paramMap is serialized to a JSON body, posted to COMMONATION
		// plus "get_trx_pub_dict", and the dictList key and value pairs are returned as Bills.
		JSONObject obj = new JSONObject(paramMap);

		String data = obj.toString();
		// Logs the full request body before sending.
		TRTSLog.e(data);
		List<Bill> lists = new ArrayList<Bill>();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.post(Constants.COMMONATION + "get_trx_pub_dict", data));

			if ("success".equals(JsonUtils.getJsonValueToKey(js, "ret_status"))) {
				// getJSONArray throws JSONException when dictList is missing, reported as the
				// parse-failure message.
				JSONArray jsonArray = js.getJSONArray("dictList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsons = jsonArray.getJSONObject(i);
					Bill data1 = new Bill();
					data1.id = JsonUtils.getJsonValueToKey(jsons, "key");
					data1.name = JsonUtils.getJsonValueToKey(jsons, "value");
					lists.add(data1);
				}

				// paramMap must contain tab_name; without it toString() throws
				// NullPointerException after the list was built, and the caller gets the
				// parse-failure AppException instead of the list.
				TRTSLog.e("==bills=5555=" + paramMap.get("tab_name").toString());
				// tab_name picks which globalProcessor list is replaced, e.g. "tabf_car_type"
				// stores it via setTraspanList; an unlisted tab_name is returned but cached
				// nowhere.
				if ("tabf_trx_invoice_type".equals(paramMap.get("tab_name").toString())) {
					globalProcessor.setTakertList(lists);
				} else if ("tabf_pay_mode_logis".equals(paramMap.get("tab_name").toString())) {
					globalProcessor.setPriceList(lists);
				} else if ("tabf_car_type".equals(paramMap.get("tab_name").toString())) {
					globalProcessor.setTraspanList(lists);
				} else if ("tabf_metric_unit".equals(paramMap.get("tab_name").toString())) {
					globalProcessor.setDansList(lists);
				} else if ("tabf_logistics_mode".equals(paramMap.get("tab_name").toString())) {
					globalProcessor.setYunsList(lists);
				} else if ("tabf_logis_resource_type".equals(paramMap.get("tab_name").toString())) {
					globalProcessor.setCarspanList(lists);
				}

			} else {
				if ("error".equals(JsonUtils.getJsonValueToKey(js, "ret_status"))) {
					throw new AppException("" + JsonUtils.getJsonValueToKey(js, "rpc_msg"));
				} else {
					throw new AppException("" + JsonUtils.getJsonValueToKey(js, "rpc_msg"));
				}
			}


		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return lists;
	}

	/**
	 * 获取未读消息条数
	 * 
	 * @param unread
	 *            是否已经读过
	 * @param limit
	 *            条数
	 * @return
	 * @throws AppException
	 */
	public MessageInfo getMessageNum(String unread, String limit) throws AppException {
		// Reuses the inbox list service only for its count: no start is sent, and just rows_count
		// is copied, kept as a string, into MessageInfo; globalProcessor.total_rows_count is not
		// touched.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_BASE_INNER_LETTERLIST");
		nameValuePairs.add(new BasicNameValuePair("unread", unread));
		nameValuePairs.add(new BasicNameValuePair("limit", limit + ""));
		MessageInfo messageInfo = new MessageInfo();
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				messageInfo.setRows_count(JsonUtils.getJsonValueToKey(js, "rows_count"));
				return messageInfo;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	/***
	 * 验证证件信息
	 * 
	 * @param phoneNo
	 * @param checkcode
	 * @param busiType
	 * @return
	 * @throws AppException
	 */
	public String getIsCheck(String phoneNo, String checkcode, String busiType) throws AppException {
		// Checks a code for phoneNo and busiType and returns the pass field from a "0000" reply;
		// the caller judges its value.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		setNameValuePair(nameValuePairs, "FOR_ECOMMERCE_CHECKCODE");
		nameValuePairs.add(new BasicNameValuePair("phone_no", phoneNo));
		nameValuePairs.add(new BasicNameValuePair("checkcode", checkcode));
		nameValuePairs.add(new BasicNameValuePair("busi_type", busiType));
		try {
			isNetConnect();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.httpPost(Constants.TRADE_URL, nameValuePairs));

			if ("0000".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				String s1 = JsonUtils.getJsonValueToKey(js, "pass");
				return s1;
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(js, "success"))) {
				throw new AppException("0100");
			} else {
				String s = JsonUtils.getJsonValueToKey(js, "msg");
				throw new AppException("" + s);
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
	 * 获取银行卡信息
	 * 
	 * @param picUrl
	 * @return
	 * @throws AppException
	 */
	public Map<String, String> getYhkInfo(String picUrl) throws AppException {
		// Sends a picture URL with type "1" as a JSON body to the OCR path under SERVICE_URL and
		// returns card_num and bank_name in a new map.
		Map<String, String> map;
		String data;
		map = new HashMap<String, String>();
		try {
			isNetConnect();
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("picUrl", picUrl);
			paramMap.put("type", "1");
			JSONObject object = new JSONObject(paramMap);
			data = object.toString();
			JSONObject js = JsonUtils.getJsonObject(HttpsUtils.post(Constants.SERVICE_URL + "/api/wljy/ocr/getYHKinfo/", data));
			if ("success".equals(JsonUtils.getJsonValueToKey(js, "ret_status"))) {
				// getJSONObject throws JSONException when a success reply has no data, reported as
				// the parse-failure message; errors otherwise follow the ret_status and rpc_msg
				// format.
				JSONObject obj = js.getJSONObject("data");
				map.put("card_num", JsonUtils.getJsonValueToKey(obj, "card_num"));
				map.put("bank_name", JsonUtils.getJsonValueToKey(obj, "bank_name"));
			} else if ("error".equals(JsonUtils.getJsonValueToKey(js, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(js, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(js, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		return map;

	}

	/**
	 * 设置传给服务端的参数环境
	 **/
	protected void setNameValuePair(List<NameValuePair> nameValuePairs, String service_name) {
		// Callers invoke this before their try block, so a NullPointerException here, from
		// USER_LOGINING set while loginReceive is null, reaches them unwrapped. The service name
		// is always the first pair, and pairs the caller adds afterwards can repeat a key, as
		// domain_no does in several methods.
		if (BaseApplicationOne.USER_LOGINING) {
			nameValuePairs.add(new BasicNameValuePair("service_name", service_name));
			String domain_no = BaseApplicationOne.loginReceive.domain_no;
			nameValuePairs.add(new BasicNameValuePair("domain_no", domain_no));
			// cust_id takes the login's cust_no, not a separate id field.
			String cust_id = BaseApplicationOne.loginReceive.cust_no;
			nameValuePairs.add(new BasicNameValuePair("cust_id", cust_id));
			String sessionid = BaseApplicationOne.loginReceive.session_id;
			nameValuePairs.add(new BasicNameValuePair("sessionid", sessionid));
			String cust_name = BaseApplicationOne.loginReceive.cust_name;
			nameValuePairs.add(new BasicNameValuePair("cust_name", cust_name));

		} else {
			// Before login, or after logout or a password change, only the service name is sent.
			nameValuePairs.add(new BasicNameValuePair("service_name", service_name));
		}
	}

	// 网络连接是否正常
	private void isNetConnect() throws AppException {
		// The device counts as online only when an active network exists, reports isConnected and
		// is in state CONNECTED.
		boolean isNet = false;
		try {
			// Any exception while asking ConnectivityManager is logged and leaves isNet false, so
			// it ends in the no-network exception below.
			ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				NetworkInfo info = conn.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						isNet = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!isNet) {
			// Every public caller invokes this inside its try, so its first catch rethrows this
			// no-network text unchanged to the caller.
			throw new AppException("当前无可用网络!");
		}
	}
}
