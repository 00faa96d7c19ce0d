/*
 * Detailed cargo-source record whose fields are nearly all public Strings, plus an InvoiceInfo, a
 * list of Yunplain and a private TrxOrderGoodsExt that is reached only through its getter and
 * setter. It implements Serializable, so a whole instance can be written with Java serialization.
 * That also requires the runtime type of every non-transient field, including InvoiceInfo, the
 * Yunplain elements and TrxOrderGoodsExt, to be serializable, or writing fails with
 * NotSerializableException. No field has a default, so each one starts null.
 */
package com.miterel.driver.entity;

import com.miterel.driver.ui.center.entity.InvoiceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 货源信息详细实体类
 */
public class GoodsDetailInfo extends CommonReceive implements Serializable {
	public String curVer;
	public String orderId;
	public String orderNo;
	public String totalPrice;
	public String consigner;
	public String amount;
	public String amountUnit;
	public String valUnit;
	public String priceType;
	public String prepay;
	public String prepaydate;
	public String unitName;
	public String amountUnitValue;
	public String tradeType;
	public String tradeMode;
	/**
	 * tradeMode and trade_mode are distinct fields; setting one leaves the other unchanged, so
	 * code must read whichever one was filled.
	 */
	public String trade_mode;
	public String freightage;
	public String goodsType;
	public String goodsSource;
	public String intel;
	public String weightPer;
	public String remark;
	public String purStatus;
	public String tstcInd;
	public String carrybail;
	public String lastBidPrice;
	public String bidType;
	/**
	 * goodsClassValue here and goods_class_value further down form a separate pair with no link
	 * between them, as do payTypeValue and pay_type_value.
	 */
	public String goodsTypeValue;
	public String goodsClassValue;
	public String payType;
	public String busiType;
	public String validity;
	public String weightUnit;
	public String weightUnitValue;
	public String weightLeft;
	public String custRe;
	public String phoneRe;
	/**
	 * The St group and the Re group repeat the same province, city, county and address shape, and
	 * the N and Name variants are kept apart from the code-like fields.
	 */
	public String provinceSt;
	public String citySt;
	public String addrSt;
	public String provinceStN;
	public String cityStName;
	public String custCon;
	public String custId;
	public String phoneCon;
	public String provinceRe;
	public String cityRe;
	public String countySt;
	public String countyRe;
	public String addrRe;
	public String provinceReN;
	public String cityReName;
	public String countyStN;
	public String countyReN;
	public String weightFrz;
	public String s10;
	public String n1;
	public String n2;
	public String n3;
	public String n4;
	public String n5;
	public String recipients;
	public String linkaddress;
	public String pay_type_value;
	public String cr_num2;
	public String deliverydate;
	public String givedate;
	public String validates;
	public String firstBid;
	public String credit;
	public String fund;
	public String pay_type;
	public String num3_value;
	public String logis_mode_name;
	public String invoiceTypeValue;
	public String poundage;
	public String goodsId;
	public String inte_all;
	public String contactphone;
	public String logis_resource_name;
	public String freightdate;
	public String clientId;
	public String clientName;
	public String n7;
	public String goodsName;
	public String address;
	public String n7_lab;
	public String payTypeValue;

	public String n12;

	public String goods_logis_value;//车源类型:0 自有车1 货拉拉 2 联通 3联运
	/**
	 * This uses the same 0/1 coding as n6 below, but the two are separate fields and nothing here
	 * keeps them in step.
	 */
	public String d4;//卸货类型:0 自卸 1 装卸


	public String s19;
	public String s20;

	public String goods_class_value;
	public String ladestart;
	public String ladeend;
	public String finish;
	public String date1;
	public String date2;
	public String domainNo;
	public String dealId;
	public String dealType;
	public String damage;
	public String load;
	public String operNo;
	public String seq_id;
	public String operTime; //最迟到货时间
	public String operIp;
	public String operName;
	public String operAcct;
	public String operProductNo;
	public String startTime;
	public String endTime;
	public String status_v; //订单状态
	public String selectTime;
	public String spaces;
	public String n6;  //卸货方式，0 自卸 1 装卸
	public String logisMode;//物流方式
	public String n15_value;
	public String weight_num;//可配载重量
	public String statusValue;//货源状态
	public String arrive_type;
	public String weight_unit_value;
	public String price1;
	public String price2;
	public String price2_unit_value;
	public String status;
	public String cr_image;
	public String date3;
	public String transit_time;
	public String trade_type_value;
	public String poundageF;
	public String unittime;
	public String n11;
	public String n13; //停储时间
	public String n14; // 是否上传签收回单
	public String n8;
	public String n9;
	public String poundageNode;
	public String n10;
	public String cc;
	public String num1;
	public String num2;
	public String num3;
	public String num4;
	public String urls;
	public InvoiceInfo invoice;//发票信息

	public String weight;
	public String linkman;//联系人
	public String type;
	/**
	 * retStatus and retMsg are kept apart from the inherited isSucc and errorDesc, and none of
	 * them is derived from another.
	 */
	public String retStatus;
	public String retMsg;

	public String fileCode;// 积分值

	/**
	 * The list is null until assigned, so callers must check it before iterating.
	 */
	public List<Yunplain> yunplains;

	public String n15;//集装箱尺寸
	public String n16;
	public String n17;

	public String orderType;
	public String n18;
	public String n18_value;
	public String n19;
	public String n19_value;
	public String n20;
	public String n20_value;

	public String att51; //审核来源
	public String att52; //审核状态
	public String att65; //货主类型
	public String att53;
	public String att56;
	public String att54;
	public String att55;
	public String att57;
	public String att58;
	public String att59;
	public String att60;
	public String d1;
	public String d2;
	public String d3;
	public String d5;
	public String d6;

	/**
	 * Unlike the other fields this one is private, so outside code reaches it only through the
	 * accessors below; it starts null.
	 */
	private TrxOrderGoodsExt trxOrderGoodsExt;//干线关联类

	public TrxOrderGoodsExt getTrxOrderGoodsExt() {
		return trxOrderGoodsExt;
	}

	public void setTrxOrderGoodsExt(TrxOrderGoodsExt trxOrderGoodsExt) {
		// Stores the given reference without a null check or copy, so later changes to that object
		// show through this field.
		this.trxOrderGoodsExt = trxOrderGoodsExt;
	}
}
