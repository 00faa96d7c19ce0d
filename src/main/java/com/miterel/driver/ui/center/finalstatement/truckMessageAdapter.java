/*
 * Fills each row of a list of dispatch records with eight labeled fields: order number, plate,
 * goods name, freight, start and arrival quantities, settlement basis and settlement quantity.
 * getView reuses a recycled row or inflates item_truck_message. It looks up each CustomCommonView
 * through ViewHolder.get and writes text taken from the DvrDetailList at that position. The
 * settlement quantity is not read from the record; it is copied from one of the two quantities,
 * chosen by the basis text.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.ui.center.entity.DvrDetailList;
import com.miterel.driver.view.CustomCommonView;

import java.util.List;

public class truckMessageAdapter extends MyBaseAdapter {

	/**
	 * Elements must be DvrDetailList, since getView casts each one.
	 */
	public truckMessageAdapter(Context context, List<DvrDetailList> list) {
		super(context);
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_truck_message, null);
		}
		CustomCommonView message_truck_number = (CustomCommonView) ViewHolder.get(convertView, R.id.message_truck_number);
		CustomCommonView message_truck_licence = (CustomCommonView) ViewHolder.get(convertView, R.id.message_truck_licence);
		CustomCommonView message_truck_goodsname= (CustomCommonView) ViewHolder.get(convertView, R.id.message_truck_goodsname);
		CustomCommonView message_truck_freight = (CustomCommonView) ViewHolder.get(convertView, R.id.message_truck_freight);
		CustomCommonView message_truck_startweight = (CustomCommonView) ViewHolder.get(convertView, R.id.message_truck_startweight);
		CustomCommonView message_truck_endweight = (CustomCommonView) ViewHolder.get(convertView, R.id.message_truck_endweight);
		CustomCommonView message_truck_according = (CustomCommonView) ViewHolder.get(convertView, R.id.message_truck_according);
		CustomCommonView message_truck_settleweight = (CustomCommonView) ViewHolder.get(convertView, R.id.message_truck_settleweight);
		
		DvrDetailList info = (DvrDetailList) getData().get(position);
		message_truck_number.setContent("派车单编号：",info.getDvr_no());
		message_truck_licence.setContent("车牌号：",info.getCar_no());
		message_truck_goodsname.setContent("品名：",info.getGoods_name());
		// The freight text is shown as returned, with no scaling, and 元 is appended.
		message_truck_freight.setContent("运费：",info.getFreightage_real_v()+"元");
		// Quantity and unit text are joined with no separator between them.
		message_truck_startweight.setContent("起运量：",info.getNum4()+info.getWeight_unit_v());
		message_truck_endweight.setContent("运达量：",info.getWeight_real()+info.getWeight_unit_v());
		message_truck_according.setContent("结算依据：",info.getN19_v());
		// Only the exact text 起运量 selects the start quantity. Any other basis uses the arrival
		// quantity, and a null basis throws NullPointerException.
		if(info.getN19_v().equals("起运量")){
			message_truck_settleweight.setContent("结算量：",info.getNum4()+info.getWeight_unit_v());
		}else{
			message_truck_settleweight.setContent("结算量：",info.getWeight_real()+info.getWeight_unit_v());
		}
		
		return convertView;
	}
}
