/*
 * List adapter that shows one settlement per row. getView inflates a row only when no recycled
 * view is passed in, looks up its fields through ViewHolder, and fills them from the
 * SettlementItemInfo at that position. The tstc_ind given to the constructor picks whether the
 * name row shows the payee or the payer. A status code picks the state label, and freight is
 * formatted only when present.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.ui.center.entity.SettlementItemInfo;
import com.miterel.driver.view.CustomCommonView;

import java.util.List;

/**
 * 功能:   结算单列表
 * 
 */
public class finalStatementAdapter extends MyBaseAdapter {
	private String tstc_ind;//1收款  2付款

	public finalStatementAdapter(Context context, List<SettlementItemInfo> data,String tstc_ind) {
		super(context);
		setData(data);
		this.tstc_ind = tstc_ind;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The fields set below are written on every call, so a recycled row does not keep text
		// from its previous item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_statementlist_layout, null);
		}
		CustomCommonView item_statement_number = ViewHolder.get(convertView, R.id.item_statement_number);
		CustomCommonView item_statement_contractno = ViewHolder.get(convertView, R.id.item_statement_contractno);
		CustomCommonView item_statement_name = ViewHolder.get(convertView, R.id.item_statement_name);
		TextView item_statement_state = ViewHolder.get(convertView, R.id.item_statement_state);
		CustomCommonView item_statement_time = ViewHolder.get(convertView, R.id.item_statement_time);
		CustomCommonView item_statement_deadline = ViewHolder.get(convertView, R.id.item_statement_deadline);
		CustomCommonView item_statement_realityfreight = ViewHolder.get(convertView, R.id.item_statement_realityfreight);
		CustomCommonView item_statement_alreadyfreight = ViewHolder.get(convertView, R.id.item_statement_alreadyfreight);
		SettlementItemInfo settlementItemInfo = ((SettlementItemInfo) getData().get(position));
		item_statement_number.setContent("结算单编号：", settlementItemInfo.getSettlement_no());//结算单编号
		item_statement_contractno.setContent("合同编号：", settlementItemInfo.getContract_no());//合同
		// Only "1" shows the payee; any other value, not just "2", takes the payer branch.
		if(tstc_ind.equals("1")){
			item_statement_name.setContent("收款会员：",settlementItemInfo.getPayee_cust_name());//收款会员
		}else{
			item_statement_name.setContent("付款会员：",settlementItemInfo.getPayer_cust_name());//付款会员
		}
		
		// Status 1, 2 and 3 map to awaiting payment, paying and payment failed; every other value,
		// unknown ones included, shows as completed.
		if(settlementItemInfo.getStatus().equals("1")){
			item_statement_state.setText("待支付");
		}else if(settlementItemInfo.getStatus().equals("2")){
			item_statement_state.setText("支付中");
		}else if(settlementItemInfo.getStatus().equals("3")){
			item_statement_state.setText("支付失败");
		}else{
			item_statement_state.setText("已完成");
		}
		item_statement_time.setContent("生成时间：", DateUtil.timedate1(settlementItemInfo.getCreate_time()));//生成时间
		item_statement_deadline.setContent("付款截止日：", DateUtil.timedate1(settlementItemInfo.getPay_deadline()));//付款截止时间
		// Freight is parsed as a double, formatted by NumberUtils.String2String2 and given a yuan
		// suffix. Empty text shows a blank instead, so parseDouble never sees an empty string.
		if(!TextUtils.isEmpty(settlementItemInfo.getFreightage_real_v())){//运费
			item_statement_realityfreight.setContent("运费：", NumberUtils.String2String2(Double.parseDouble(settlementItemInfo.getFreightage_real_v())) + "元");
		}else{
			item_statement_realityfreight.setContent("运费：", "");
		}
			
		
		return convertView;
	}
}
