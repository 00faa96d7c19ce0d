/*
 * Binds Goods records into reused item_fragmentpush rows showing start and destination regions,
 * goods name, weight with its unit, price per unit and status text. The price is num2 divided by
 * 100. A goods-type badge takes its letter and one of two backgrounds from the application's type
 * list. Each call to getView fills every one of these fields for the given position.
 */
package com.miterel.driver.ui.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.HashMap;
import java.util.List;

/**
 *我推
 */
public class CenterPushAdapter extends MyBaseAdapter  {
	private boolean flag;
	@SuppressWarnings("unused")
	private String status;
	public HashMap<String,String> map1=new HashMap<String,String>();
	private boolean checkflag;
	private CheckboxClick click;
	private BaseApplication mApplication;
	public CenterPushAdapter(Context context,List<Goods> list,String status,BaseApplication mApplication) {
		super(context);
		this.context = context;
		setData(list);
		this.status = status;
		this.mApplication=mApplication;
		
	}
	public void selectCheck(boolean flag){
		this.flag=flag;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		// A supplied convertView is reused, so each field set below overwrites what the row showed
		// for its previous position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fragmentpush, null);
		}
		/*起始地*/
		TextView itemstart = ViewHolder.get(convertView, R.id.item_negotation_start);
		/*目的地*/
		TextView itemend = ViewHolder.get(convertView, R.id.item_negotation_end);
		TextView itemtranport = ViewHolder.get(convertView, R.id.item_negotation_state);
		TextView itemtranport1 = ViewHolder.get(convertView, R.id.item_negotation_state1);
		
		/*单位重量*/
		TextView itemUnit = ViewHolder.get(convertView, R.id.item_negotation_weight);
		TextView itemName = ViewHolder.get(convertView, R.id.item_negotation_goodsname);
		/*单价*/ 
		TextView itemPrice= ViewHolder.get(convertView, R.id.item_negotation_price);
		final Goods temp =(Goods) getData().get(position);
		// Region parts are joined with single spaces. A null part appears as the text null, as
		// Java string concatenation gives.
		itemstart.setText(temp.province_st_n +" "+temp.city_st_name+" "+temp.county_st_n);
		itemend.setText(temp.province_re_n +" "+temp.city_re_name+" "+temp.county_re_n);
		itemName.setText(temp.goods_name);
		itemUnit.setText(NumberUtils.String2String3(Double.parseDouble(temp.weight))+temp.weight_unit_value);
		TextView tv = ViewHolder.get(convertView, R.id.tv);
		tv.setText("元/"+temp.weight_unit_value);
		// Example: a num2 of 980 divided by 100.0 gives 9.8 before NumberUtils formats it. weight
		// and num2 must parse as numbers, or parseDouble throws.
		itemPrice.setText(NumberUtils.String2String2(Double.parseDouble(""+temp.num2 )/100.0));
		itemtranport.setText(temp.status_value);
		
		List<Bill>typeList=mApplication.getTypesList();
		
		// goods_type is looked up by name in the application's type list. A match shows the type's
		// first character on draw_circle1 at odd indexes and draw_circle2 at even ones, so index 0
		// gives draw_circle2. When nothing matches, the badge keeps whatever a reused view last
		// showed.
		for (int j = 0; j <typeList.size(); j++) {

			if (typeList.get(j).name.equals(temp.goods_type)) {
				
				if (j%2!=0) {
				
			itemtranport1.setText(temp.goods_type.substring(0, 1));
			itemtranport1.setBackgroundResource(R.drawable.draw_circle1);
				}else {
					itemtranport1.setText(temp.goods_type.substring(0, 1));
					itemtranport1.setBackgroundResource(R.drawable.draw_circle2);
				}
				
			}

		}
		
			return convertView;
		
	}	

	public void setCheckBox(CheckboxClick click){
		
		
		this.click=click;
		
		
	}
	public interface CheckboxClick{
		
		void setcheckbaxClick(boolean isChecked);
		
		
	}
	
}
