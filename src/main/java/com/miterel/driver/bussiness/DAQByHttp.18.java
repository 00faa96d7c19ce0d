package com.miterel.driver.bussiness;
import android.util.Log;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.ConCountInfo;
import com.miterel.driver.ui.center.entity.BindDriverInfo;
import com.miterel.driver.ui.center.entity.OCRJszInfo;
import com.miterel.driver.ui.center.entity.OCRSfzInfo;
import com.miterel.driver.ui.center.entity.OCRXszInfo;
import com.miterel.driver.ui.center.entity.VehicleDetailsInfo;
import com.miterel.driver.ui.center.entity.VerhiclResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each call posts to a path under Constants.SERVICE_URL and treats only a ret_status of "success"
 * as success. Any other status, including a missing one, ends in an AppException. The
 * globalProcessor field must be set before getVehicleManage or setNameValuePair is called, because
 * both read it without a check.
 */
public class DAQByHttp {
    public BaseApplication globalProcessor;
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

}
