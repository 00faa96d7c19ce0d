package com.miterel.driver.bussiness;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Input;
import com.miterel.driver.entity.Integral;
import com.miterel.driver.entity.Link;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;
import com.miterel.driver.view.wheelwidget.data.FundInfo;
import com.miterel.driver.view.wheelwidget.data.WearHouseInfo;

import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用HTTP请求的类
 */
public class DAQByHttp {

    /**
     * geOnputList and getInte write total_rows_count through this field, so it must be set before
     * either is called. If it is null, the NullPointerException is caught and reported as 数据解析异常.
     */
    public BaseApplication globalProcessor;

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
}
