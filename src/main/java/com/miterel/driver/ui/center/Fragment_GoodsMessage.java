/*
 * Shows the goods side of one order and lets the user edit this trade's quantity when tstc_ind and
 * status allow it. onCreateView fills the views from the DetailsInfo argument, then attaches a
 * TextWatcher to the quantity field. The watcher copies each value into the static
 * Negotation_Details_Activity.wei, sets goodsmeg when the value differs from the order's weight,
 * and trims over-long input. For every other tstc_ind/status pair, check() makes the field
 * read-only.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.ui.center.entity.DetailsInfo;

/**
 * 商品信息
 */
@SuppressLint("ValidFragment")
public class Fragment_GoodsMessage extends Fragment {
	@ViewInject(R.id.goods_tv_type)
	private TextView type;// 商品类型
	@ViewInject(R.id.goods_star)
	private TextView goods_star;
	@ViewInject(R.id.goods_tv_pinzhong)
	private TextView classify;// 产地品种
	@ViewInject(R.id.goods_tv_minweight)
	private TextView minweight;// 起订重量
	@ViewInject(R.id.goods_tv_pinming)
	private TextView name;// 名称

	@ViewInject(R.id.goods_tv_kecheng)
	private TextView weightleft;// 库存
	@ViewInject(R.id.goods_num)
	private TextView goods_num;//被订数
	@ViewInject(R.id.goods_tv_num)
	private TextView goods_tv_num;// 基准数量
	@ViewInject(R.id.goods_tv_allprice)
	private TextView goods_tv_allprice;//金额
	@ViewInject(R.id.goods_tv_weight)
	public EditText weight;// 本次交易数量
	@ViewInject(R.id.goods_weightvalue1)
	private TextView weight1;
	@ViewInject(R.id.goods_weightvalue2)
	private TextView weight2;
	@ViewInject(R.id.goods_weightvalue)
	private TextView weight3;
	@ViewInject(R.id.goods_tv_weightlin)
	private LinearLayout goods_tv_weightlin;
	@ViewInject(R.id.goods_price)
	private TextView goods_price;
	@ViewInject(R.id.lay_kecheng)
	private LinearLayout lay_kecheng;
	@ViewInject(R.id.lay_tv_num)
	private LinearLayout lay_tv_num;
	private String tstc_ind;

	private DetailsInfo info;
	/**
	 * Public flag that the watcher sets to 0 or 1. It is 1 when the edited quantity differs from
	 * info.getWeight() or cannot be compared, and it stays 0 until the first edit.
	 */
	public int goodsmeg = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_details_xia, null);
		ViewUtils.inject(this, root);
		Bundle bundle = getArguments();
		tstc_ind = bundle.getString("tstcind");
		info = (DetailsInfo) bundle.getSerializable("info");
		// Blank papers hide the base-quantity, quantity and stock rows.
		if(info.getPapers().trim().equals("")){
			lay_tv_num.setVisibility(View.GONE);
			goods_tv_weightlin.setVisibility(View.GONE);
			lay_kecheng.setVisibility(View.GONE);
		}
		try{
		// The price row is hidden when the total is empty or is zero after dividing by 100. A
		// parse failure leaves both views as inflated.
		if("".equals(info.getTotalPrice())||Double.parseDouble(info.getTotalPrice())/100==0.0){
			goods_price.setVisibility(View.GONE);
		}else{
			goods_tv_allprice.setText(NumberUtils.String2String2(Double.parseDouble(info.getTotalPrice())/100));
		}
			}catch(Exception e){
			}	
		//本次数量
		try{
			goods_tv_num.setText(NumberUtils.String2String3(Double.parseDouble(info.getOrderWeight())));	
		}catch(Exception e){
		}
		goods_num.setText(info.getMyevaluate());
		
		type.setText(info.getGoodsType());
		// 商品类别
		classify.setText(info.getGoodsClass());
		// 品名
		name.setText(info.getGoodsName());
		// 起订重量
		try{
		minweight.setText(NumberUtils.String2String3(Double.parseDouble(info.getMinOrder())));
		}catch(NumberFormatException e){
			minweight.setText("");
		}
		// 交易重量
		try{
		// The field is filled before the watcher is attached, so this initial text does not set
		// goodsmeg or wei.
		weight.setText(NumberUtils.String2String3(Double.parseDouble(info.getWeight())));
		}catch(NumberFormatException e){
			weight.setText("");
		}
		try{
			
		weightleft.setText(NumberUtils.String2String3(Double.parseDouble(info.getWeightLeft())));
		
			}catch(Exception e){
			}	
		// All three weight labels take their text from getMyevaluate, the same value as goods_num.
		weight1.setText(info.getMyevaluate());
		weight2.setText(info.getMyevaluate());
		weight3.setText(info.getMyevaluate());
		weight.addTextChangedListener(watcher);
		// Only tstc_ind "1" with status "11", or tstc_ind "2" with status "1", keeps the quantity
		// field editable.
		if ((tstc_ind.equals("1") && info.getStatus().equals("11"))
				|| (tstc_ind.equals("2") && info.getStatus().equals("1"))) {

		} else {
			check();
		}
		return root;
	}

	@SuppressLint("NewApi")
	void check() {
		// Removing focusability, enabled state and background makes the field read like plain
		// text. The required-field star is hidden with it.
		weight.setFocusable(false);
		weight.setEnabled(false);
		weight.setBackground(null);
		goods_star.setVisibility(View.GONE);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			goodsmeg = 0;
			if (weight.getText().toString().equals("")
					|| weight.getText().toString().equals(".")) {
				// An empty field or a lone dot counts as 0, because parseDouble would throw on
				// either.
				Negotation_Details_Activity.wei = 0;
			} else {
				Negotation_Details_Activity.wei = Double.parseDouble(weight
						.getText().toString());
			}
         try{
			// Unparsable text, such as "1.2.3", lands in the catch block and also marks the
			// quantity as changed.
			if (Double.parseDouble(weight.getText().toString())!=Double.parseDouble(info.getWeight()))
				goodsmeg = 1; 
			}catch(Exception e){
				goodsmeg = 1;
			}
			// 整数部分最多 9 位，小数部分最多 3 位
			String temp = s.toString();
			int posDot = temp.indexOf(".");
			// No dot. Ten or more characters lose the tenth, so "1234567890"
			// becomes "123456789".
			if (posDot < 0) {
				if (s.length() >= 10) {
					s.delete(9, 10);
					return;
				}
				return;
			}
			// A dot at index 10 or later means the integer part is too long, so the character at
			// index 9 is removed.
			if (posDot >= 10) {
				s.delete(9, 10);
				return;
			}
			// More than three fractional digits lose the fourth one: "1.2345" has posDot 1 and
			// length 6, so 6-1-1 = 4 > 3, and delete(5, 6) leaves "1.234". Editing s makes this
			// watcher run again on the shorter text.
			if (temp.length() - posDot - 1 > 3) {
				s.delete(posDot + 4, posDot + 5);
			}
		}
	};
}
