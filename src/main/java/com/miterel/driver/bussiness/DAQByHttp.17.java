package com.miterel.driver.bussiness;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.ui.center.entity.ContractDetailModel;
import com.miterel.driver.ui.center.entity.DvrDetailList;
import com.miterel.driver.ui.center.entity.SettlementDetailsInfo;
import com.miterel.driver.ui.center.entity.SettlementItemInfo;
import com.miterel.driver.ui.center.entity.SettlementPayInfo;
import com.miterel.driver.ui.center.entity.TailsAdterInfo;
import com.miterel.driver.ui.center.finalstatement.BillInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * manager http 
 */
public class DAQByHttp {
    /**
     * getSettlementManager writes to this on every successful list query, so it must be assigned
     * before that call. If it is still null, that write throws inside the try, and the caller only
     * sees the generic "数据解析异常" message.
     */
    public BaseApplication globalProcessor;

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
}
