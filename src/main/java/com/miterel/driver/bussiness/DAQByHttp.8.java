package com.miterel.driver.bussiness;
import com.miterel.driver.entity.TrxOrderGoodsExt;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.entity.InvoiceInfo;
import com.miterel.driver.view.wheelwidget.data.DrvInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Http访问公共类
 */
public class DAQByHttp {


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
}
