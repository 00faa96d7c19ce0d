package com.miterel.driver.bussiness;

import com.miterel.driver.entity.TrxOrderGoodsExt;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.entity.InvoiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls the remote service for cancellation, objection, attachment, deal and payment queries,
 * parsing each JSON reply into the matching entity.
 */
public class DAQByHttp {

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
}
