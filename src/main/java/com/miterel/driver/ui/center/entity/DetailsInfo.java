/*
 * Holds the full detail of one transport order for display: route and goods, prices, prepayment
 * and fee settings, logistics, consignor and receiver contacts, assigned drivers, evaluations,
 * invoice and load/unload documents. Apart from trxOrderGoodsExt, drvList and invoice, every field
 * is a String passed through accessor pairs, so nothing is parsed, validated or derived from
 * another field here. It implements Serializable, so it can be written out as a whole, and
 * Cloneable, where clone gives a shallow copy. Field declarations are scattered between accessors;
 * Java allows this, and since no field has an initializer their position changes nothing.
 */
package com.miterel.driver.ui.center.entity;

import com.miterel.driver.entity.TrxOrderGoodsExt;
import com.miterel.driver.view.wheelwidget.data.DrvInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述:查看详情
 */
public class DetailsInfo implements Serializable, Cloneable {
    /**
     * orderNumber and order_id are separate fields with separate accessors; setting one leaves the
     * other as it was, so code that reads an order id must pick the one its source fills.
     */
    private String orderNumber;// 订单ID
    /**
     * status here and state further down are likewise independent; nothing in this class copies
     * one into the other.
     */
    private String status;// 状态
    private String presenter; // 订单发布人
    /**
     * Held by reference: the getter returns this same object and clone shares it, so changes made
     * through either copy show in both. Its type must be serializable whenever this field is
     * non-null.
     */
    private TrxOrderGoodsExt trxOrderGoodsExt;
    private String freightNumber;// 运输单号
    private String minOrder;//最小成交量
    /**
     * Codes are compared as text, so callers test with equals against strings such as "1" rather
     * than numbers; a null value matches none of the listed codes.
     */
    private String   invoiceType;//发票类型   1 :6%的增值税专票, 2 :17%的增值税专票 , 3 :无，运费发票类型 contractInfo合同中的term17字段 0 :无
    /**
     * Same rule as invoiceType: the codes are text, and null or any other value falls outside both
     * listed modes.
     */
    private  String  tradeMode;//交易方式  1:普通订单  2:投标订单


    /**
     * 发货地
     */
    private String dispatchPlace;
    /**
     * 客户
     */
    private String recipients;
    /**
     * 收货地
     */
    private String receiverPlace;
    /**
     * 货品类型
     */
    private String goodsType;
    /**
     * 货品分类
     */
    private String goodsClass;
    /**
     * 货品名称
     */
    private String goodsName;
    /**
     * 吨位
     */
    private String weight;

    /**
     * This accessor pair, and those for linkman and waitWeight below, come before their fields are
     * declared; Java resolves members across the whole class body, so this compiles and behaves
     * normally.
     */
    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    /**
     * waitWeight is one of several weight figures, along with weight, weightLeft, orderWeight and
     * weight_max; each is stored as given, and none is recalculated when another changes.
     */
    public String getWaitWeight() {
        return waitWeight;
    }

    public void setWaitWeight(String waitWeight) {
        this.waitWeight = waitWeight;
    }

    /**
     * 总价
     */
    private String totalPrice;
    /**
     * 运费
     */
    private String freightage;
    /**
     *车辆较载重量
     */
    private String carryweight;
    /**
     *待派车重量
     */
    private String waitWeight;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 预付款
     */
    private String prepay;
    /**
     * 托运商手续费
     */
    private String poundageCarry;
    /**
     * 货主手续费
     */
    private String poundageConsignor;
    /**
     * 可用
     */
    private String avlFund;
    /**
     * 可提现
     */
    private String avlbCredit;
    /**
     * 备注
     */
    private String remark;
    /**
     * 剩余吨位
     */
    private String weightLeft;
    /**
     * 交货方式
     */
    private String delivery;
    /**
     * 实际运费
     */
    private String realPrice;
    /**
     * 结算模式
     */
    private String settlement;
    /**
     * 发车量付款比例
     */
    private String num2;
    /**
     * 运费单价
     */
    private String num3;
    /**
     * 运费保证金
     */
    private String carrybail;
    /**
     * 预付款比例
     */
    private String n6;
    /**
     * 预付款上限金额/吨
     */
    private String n7;
    private String n8;
    /**
     * dwd 运费单价范围  运费 值 num3
     */
    private  String  n9;
    /**
     * dpet   预付款比例 n6
     */
    private  String   n14;
    /**
     * ddw    预付款上限金额/吨n7
     */
    private   String  n10;
    private String n20;
    /**
     * 移库费用承担方
     */
    private String att58;
    /**
     * 正常运输是否需管车
     */
    private String att59;
    /**
     * 正常运输是否需租赁备用车
     */
    private String att60;
    /**
     * 结算状态
     */
    private String n11;
    /**
     * 物流公司ID
     */
    private String logisId;
    /**
     * 物流公司名称
     */
    private String logisName;
    /**
     * 物流联系人
     */
    private String linkman;
    /**
     * 物流联系人电话
     */
    private String contactPhone;
    /**
     * 联系人
     */
    private String phone;

    //	/*托运商信息*/
    /**
     * 托运商名称
     */
    private String consigner;
    /**
     * 托运商电话
     */
    private String phoneCon;
    /**
     * 托运商客户
     */
    private String custCon;
    /**
     * 司机ID
     */
    private String objid;

    //	/*收货人信息*/
    /**
     * 收货人名称
     */
    private String name;
    /**
     * 收货人证件
     */
    private String papers;



    /**
     * fee3 is kept as entered text; a unit price such as "12.5" must be parsed by whoever uses it,
     * and an empty or null value is passed through unchanged.
     */
    private String fee3;// 自定义运费单价

    /**
     * 单据号
     */
    private String fileCode;

    /**
     * 物流商评价结果,1:好评
     */
    private String flag;

    /**
     * date is plain text with no format enforced; parsing it is left to the reader.
     */
    private String date;

    /**
     * Null until setDrvList is called. The setter keeps the caller's list and the getter hands
     * back that same list, so adding or removing drivers through it alters this object and any
     * shallow clone.
     */
    private List<DrvInfo> drvList;

    private String terminal;

    private String message;
    //cfg 交货单号n3
    private String ext_n3;

    /**
     * 订单车辆已载
     */
    private String carrier;

    /**
     * 承运人
     */
    private String carrman;

    /**
     * 承运人电话

     */
    private String carrphone;

    /**
     * 车辆较载重量
     */
    private String carryValue;

    /**
     * Stored as the code text, e.g. "2"; comparisons must use equals, and a value outside 1 to 3
     * is kept without complaint.
     */
    private String flagdrv;//配车方式  1:单车 2:多车(2个以下) 3:车队(3个以上)
    /**
     * Only the text "1" or "0" has a listed meaning; with null, a check such as
     * "1".equals(show_send_flag) is false and so behaves like the "0" case.
     */
    private String show_send_flag;//是否显示司机批量发车按钮（是:显示待发车按钮   否:显示派车按钮）  1是   0 否

    private String order_id;
       /*  货主类型 0为普通用户，1为企业用户  */

    private String member_type;

    /**
     * otherevastate, myevastate, otherevalute and myevaluate each have their own accessor pair,
     * and none is set from another; their getter names keep these exact spellings.
     */
    private String otherevastate;
    private String myevastate;
    private String otherevalute;
    private String myevaluate;
    //驳回子状态值
    private String dptpdg;

    /**
     * Held by reference like trxOrderGoodsExt: shared with clones, returned as it is by
     * getInvoice, and required to be serializable when set.
     */
    private InvoiceInfo  invoice;//发票信息

    private String state;//订单状态

    /**
     * canleflag is a text flag with no default here, so it reads null until set.
     */
    private  String   canleflag;//是否可以取消订单

    private String  givedate;//订单结束时间

    /**
     * drvnum is stored apart from drvList and is not updated when the list changes, so the two can
     * disagree, e.g. drvnum "2" with a three-entry list.
     */
    private  String  drvnum;//该订单的承运司机的数量

    /**
     * A text flag with two listed codes; null or any other value matches neither.
     */
    private   String  new_dvr_flag;  //"是否支持新司机承运 0不支持，1支持"
    private   String  orderWeight;  //当前委托任务实际重量

    /**
     * Each document has a code and a URL in separate fields; setting loadFileCode does not fill
     * loadFileUrl, and the same holds for the unload pair.
     */
    private String loadFileCode ;

    private String unloadFileCode;

    private String loadFileUrl;

    private String unloadFileUrl;

    public String getLoadFileCode() {
        return loadFileCode;
    }

    public void setLoadFileCode(String loadFileCode) {
        this.loadFileCode = loadFileCode;
    }

    public String getUnloadFileCode() {
        return unloadFileCode;
    }

    public void setUnloadFileCode(String unloadFileCode) {
        this.unloadFileCode = unloadFileCode;
    }

    public String getLoadFileUrl() {
        return loadFileUrl;
    }

    public void setLoadFileUrl(String loadFileUrl) {
        this.loadFileUrl = loadFileUrl;
    }

    public String getUnloadFileUrl() {
        return unloadFileUrl;
    }

    public void setUnloadFileUrl(String unloadFileUrl) {
        this.unloadFileUrl = unloadFileUrl;
    }

    /**
     * weight_max is declared here among the accessors; like the other fields it starts null and is
     * independent of weight and orderWeight.
     */
    private   String  weight_max;//装车实际重量

    public String getWeight_max() {
        return weight_max;
    }

    public void setWeight_max(String weight_max) {
        this.weight_max = weight_max;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns the held InvoiceInfo itself, so a caller that edits it edits this object's invoice.
     */
    public InvoiceInfo getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceInfo invoice) {
        this.invoice = invoice;
    }

    public String getNew_dvr_flag() {
        return new_dvr_flag;
    }

    public void setNew_dvr_flag(String new_dvr_flag) {
        this.new_dvr_flag = new_dvr_flag;
    }

    public String getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(String orderWeight) {
        this.orderWeight = orderWeight;
    }
    /**
     * totalPrice, freightage, realPrice and the two poundage fees are stored separately; none is
     * summed from the others here.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrman() {
        return carrman;
    }

    public void setCarrman(String carrman) {
        this.carrman = carrman;
    }

    public String getCarrphone() {
        return carrphone;
    }

    public void setCarrphone(String carrphone) {
        this.carrphone = carrphone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGivedate() {
        return givedate;
    }

    public void setGivedate(String givedate) {
        this.givedate = givedate;
    }

    public String getCanleflag() {
        return canleflag;
    }

    public void setCanleflag(String canleflag) {
        this.canleflag = canleflag;
    }

    public String getExt_n3() {
        return ext_n3;
    }

    public void setExt_n3(String ext_n3) {
        this.ext_n3 = ext_n3;
    }

    public String getShow_send_flag() {
        return show_send_flag;
    }

    public void setShow_send_flag(String show_send_flag) {
        this.show_send_flag = show_send_flag;
    }
    public TrxOrderGoodsExt getTrxOrderGoodsExt() {
        return trxOrderGoodsExt;
    }

    /**
     * Stores the reference it is given without copying, so the caller and this object then share
     * one TrxOrderGoodsExt.
     */
    public void setTrxOrderGoodsExt(TrxOrderGoodsExt trxOrderGoodsExt) {
        this.trxOrderGoodsExt = trxOrderGoodsExt;
    }
    public String getN20() {
        return n20;
    }

    public void setN20(String n20) {
        this.n20 = n20;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPapers() {
        return papers;
    }

    public void setPapers(String papers) {
        this.papers = papers;
    }
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getFlag() {
        // Only "1" has a stated meaning; any other value, including null, is left for callers to
        // interpret.
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlagdrv() {
        return flagdrv;
    }

    public void setFlagdrv(String flagdrv) {
        this.flagdrv = flagdrv;
    }

    /**
     * weightLeft is not worked out from weight minus loaded amounts; it holds whatever the setter
     * last received.
     */
    public String getWeightLeft() {
        return weightLeft;
    }

    public void setWeightLeft(String weightLeft) {
        this.weightLeft = weightLeft;
    }
    public String getCarryweight() {
        return carryweight;
    }

    public void setCarryweight(String carryweight) {
        this.carryweight = carryweight;
    }

    public String getN8() {
        return n8;
    }

    public void setN8(String n8) {
        this.n8 = n8;
    }
    public String getDrvnum() {
        return drvnum;
    }

    public void setDrvnum(String drvnum) {
        this.drvnum = drvnum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    /**
     * Returns the stored list, which may be null, so callers that iterate it must check first.
     */
    public List<DrvInfo> getDrvList() {
        return drvList;
    }

    public void setDrvList(List<DrvInfo> drvList) {
        this.drvList = drvList;
    }
    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getFee3() {
        return fee3;
    }

    public void setFee3(String fee3) {
        this.fee3 = fee3;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }
    public String getMyevaluate() {
        return myevaluate;
    }

    public void setMyevaluate(String myevaluate) {
        this.myevaluate = myevaluate;
    }

    public String getOtherevalute() {
        return otherevalute;
    }

    public void setOtherevalute(String otherevalute) {
        this.otherevalute = otherevalute;
    }

    public String getMyevastate() {
        return myevastate;
    }

    public void setMyevastate(String myevastate) {
        this.myevastate = myevastate;
    }

    public String getOtherevastate() {
        return otherevastate;
    }

    public void setOtherevastate(String otherevastate) {
        this.otherevastate = otherevastate;
    }
    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getPoundageCarry() {
        return poundageCarry;
    }

    public void setPoundageCarry(String poundageCarry) {
        this.poundageCarry = poundageCarry;
    }

    public String getPoundageConsignor() {
        return poundageConsignor;
    }

    public void setPoundageConsignor(String poundageConsignor) {
        this.poundageConsignor = poundageConsignor;
    }

    /**
     * avlFund and avlbCredit are distinct amounts with no relation enforced; for example
     * avlbCredit can be set larger than avlFund without any check.
     */
    public String getAvlFund() {
        return avlFund;
    }

    public void setAvlFund(String avlFund) {
        this.avlFund = avlFund;
    }

    public String getAvlbCredit() {
        return avlbCredit;
    }

    public void setAvlbCredit(String avlbCredit) {
        this.avlbCredit = avlbCredit;
    }
    public String getDptpdg() {
        return dptpdg;
    }

    public void setDptpdg(String dptpdg) {
        this.dptpdg = dptpdg;
    }
    /**
     * carryValue and carryweight share the same description but are two fields with two accessor
     * pairs; each changes only through its own setter.
     */
    public String getCarryValue() {
        return carryValue;
    }

    public void setCarryValue(String carryValue) {
        this.carryValue = carryValue;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getFreightNumber() {
        return freightNumber;
    }

    public void setFreightNumber(String freightNumber) {
        this.freightNumber = freightNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLogisName() {
        return logisName;
    }

    public void setLogisName(String logisName) {
        this.logisName = logisName;
    }
    public String getConsigner() {
        return consigner;
    }

    public void setConsigner(String consigner) {
        this.consigner = consigner;
    }

    public String getPhoneCon() {
        return phoneCon;
    }

    public void setPhoneCon(String phoneCon) {
        this.phoneCon = phoneCon;
    }

    public String getCustCon() {
        return custCon;
    }

    public void setCustCon(String custCon) {
        this.custCon = custCon;
    }
    public String getDispatchPlace() {
        return dispatchPlace;
    }

    public void setDispatchPlace(String dispatchPlace) {
        this.dispatchPlace = dispatchPlace;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    /**
     * phoneRe and custRe have their accessors here, ahead of their declarations just below;
     * declaration order does not matter in Java.
     */
    public String getPhoneRe() {
        return phoneRe;
    }

    public void setPhoneRe(String phoneRe) {
        this.phoneRe = phoneRe;
    }

    public String getCustRe() {
        return custRe;
    }

    public void setCustRe(String custRe) {
        this.custRe = custRe;
    }

    public String getReceiverPlace() {
        return receiverPlace;
    }

    public void setReceiverPlace(String receiverPlace) {
        this.receiverPlace = receiverPlace;
    }

    private String phoneRe;

    private String custRe;


    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsClass() {
        return goodsClass;
    }

    public void setGoodsClass(String goodsClass) {
        this.goodsClass = goodsClass;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * minOrder is text, so comparing it with a weight means parsing both; plain string comparison
     * would order "9" after "10".
     */
    public String getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(String minOrder) {
        this.minOrder = minOrder;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }


    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getFreightage() {
        return freightage;
    }

    public void setFreightage(String freightage) {
        this.freightage = freightage;
    }

    public String getNum3() {
        return num3;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public String getCarrybail() {
        return carrybail;
    }

    public void setCarrybail(String carrybail) {
        this.carrybail = carrybail;
    }

    public String getN6() {
        return n6;
    }

    public void setN6(String n6) {
        this.n6 = n6;
    }

    public String getN7() {
        return n7;
    }

    public void setN7(String n7) {
        this.n7 = n7;
    }

    /**
     * n9, n14 and n10 each hold their own value; nothing here ties them to num3, n6 or n7 despite
     * the pairing noted at their declarations.
     */
    public String getN9() {
        return n9;
    }

    public void setN9(String n9) {
        this.n9 = n9;
    }

    public String getN14() {
        return n14;
    }

    public void setN14(String n14) {
        this.n14 = n14;
    }

    public String getN10() {
        return n10;
    }

    public void setN10(String n10) {
        this.n10 = n10;
    }

    public String getAtt58() {
        return att58;
    }

    public void setAtt58(String att58) {
        this.att58 = att58;
    }

    public String getAtt59() {
        return att59;
    }

    public void setAtt59(String att59) {
        this.att59 = att59;
    }

    public String getAtt60() {
        return att60;
    }

    public void setAtt60(String att60) {
        this.att60 = att60;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getN11() {
        return n11;
    }

    public void setN11(String n11) {
        this.n11 = n11;
    }

    public String getLogisId() {
        return logisId;
    }

    public void setLogisId(String logisId) {
        this.logisId = logisId;
    }

    /**
     * Relies on Object.clone, which copies each field value one for one. The Strings are
     * immutable, so sharing them does no harm, but trxOrderGoodsExt, drvList and invoice end up
     * shared between the copy and the original. The result is typed Object, so callers cast it to
     * DetailsInfo. Because of the throws clause they must still handle CloneNotSupportedException,
     * even though Cloneable is implemented and Object.clone will not throw it here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
