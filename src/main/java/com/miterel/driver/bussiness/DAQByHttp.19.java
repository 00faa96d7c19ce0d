package com.miterel.driver.bussiness;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.ui.center.entity.BatchPayItemInfo;
import com.miterel.driver.ui.center.entity.BatchPaymentInfo;
import com.miterel.driver.ui.center.entity.BindDriverInfo;
import com.miterel.driver.ui.center.entity.InvoiceInfo;
import com.miterel.driver.ui.center.entity.VehicleDetailsInfo;
import com.miterel.driver.ui.center.entity.VerhiclResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装数据访问层
 */
public class DAQByHttp {

    /**
     * Must be set before any request method runs. isNetConnect reads it first, and if it is null
     * the NullPointerException is swallowed there, so the call fails as "no network".
     */
    public Activity activity = null;
    /**
     * Must be set before getDerviceManage. Otherwise the row-count write throws, and the caller
     * only sees the generic parse-error message.
     */
    public BaseApplication globalProcessor;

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
