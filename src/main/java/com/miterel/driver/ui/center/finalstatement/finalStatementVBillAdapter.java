/*
 * Fills each row of an invoice list with four labeled fields: invoice type, amount, tax rate and
 * received date. getView reuses a recycled row when one is passed and otherwise inflates
 * item_statementbill. It then finds each CustomCommonView through ViewHolder.get and writes a
 * label and a formatted value taken from the BillInfo at that position.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.view.CustomCommonView;

import java.util.List;

public class finalStatementVBillAdapter extends MyBaseAdapter {

	/**
	 * Hands the list to MyBaseAdapter; getView casts every element back to BillInfo.
	 */
	public finalStatementVBillAdapter(Context context, List<BillInfo> list) {
		super(context);
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_statementbill, null);
		}
		CustomCommonView bill_type = (CustomCommonView) ViewHolder.get(convertView, R.id.bill_type);
		CustomCommonView bill_money = (CustomCommonView) ViewHolder.get(convertView, R.id.bill_money);
		CustomCommonView bill_tax_rate = (CustomCommonView) ViewHolder.get(convertView, R.id.bill_tax_rate);
		CustomCommonView bill_date = (CustomCommonView) ViewHolder.get(convertView, R.id.bill_date);
		
		// An element of any other type throws ClassCastException here.
		BillInfo info = (BillInfo) getData().get(position);
		// Looks up the invoice type name by id in the application's list and stops at the first
		// match. With no match bill_type stays empty, and a null invoice type throws here.
		bill_type.setContent("发票类型：", "");
		for(int i=0;i<((BaseApplicationOne)context.getApplicationContext()).getTakertList().size();i++){
			if(info.getInvoice_type().equals(((BaseApplicationOne)context.getApplicationContext()).getTakertList().get(i).id)){
				bill_type.setContent("发票类型：", ((BaseApplicationOne)context.getApplicationContext()).getTakertList().get(i).name);
				break;
			}
		}
		// A null or empty amount leaves the field blank. Otherwise the text is parsed and divided
		// by 100, so "12345" becomes 123.45 before String2String2 formats it. Non-numeric text
		// throws NumberFormatException.
		if(!TextUtils.isEmpty(info.getInvoice_amount())){
			bill_money.setContent("发票金额：",NumberUtils.String2String2(Double.parseDouble(info.getInvoice_amount())/100)+"元");
		} else {
			bill_money.setContent("发票金额：", "");
		}
		// The rate is shown as stored with a percent sign appended, so a null rate prints as
		// "null%".
		bill_tax_rate.setContent("税率：",info.getTax_rate()+"%");
		bill_date.setContent("收到发票日期：",DateUtil.timedate(info.getReceived_invoice_time()));
		
		return convertView;
	}
}
