package com.miterel.driver.bussiness;

import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.CarNo;
import com.miterel.driver.entity.Delivy;
import com.miterel.driver.entity.MasterResult;
import com.miterel.driver.entity.Pushlish;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method posts a JSON body and checks "ret_status" in the reply. Only "success" returns
 * normally. Every other status, including a missing one, becomes an AppException carrying the
 * server's "rpc_msg". Any other failure in the try block, such as a parse or network error, is
 * reported as the generic 数据解析异常.
 */
public class DAQByHttp {

    /**
     * Must be assigned before getQueryBidHis or getDelivery runs. Both write total_rows_count
     * through it, and a null here surfaces only as the generic 数据解析异常.
     */
    public BaseApplication globalProcessor;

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

}
