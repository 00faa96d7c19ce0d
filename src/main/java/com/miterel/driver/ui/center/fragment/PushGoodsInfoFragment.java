/*
 * Shows a goods listing held in a GoodsDetailInfo passed through the fragment arguments, with
 * spinners and fields for editing it. onCreateView injects the annotated views. initrr then fills
 * the type, pinzhong, pinming and danwei spinners from a fixed pair and from lists held by
 * BaseApplication, and init writes the listing's current values into the read-only labels.
 * Choosing a pinzhong rebuilds the pinming spinner from that entry's goods, and choosing a unit
 * copies its name into both unit labels. As a TextWatcher, the fragment trims input to two
 * decimals and copies two edit fields back into the GoodsDetailInfo on each change.
 */
package com.miterel.driver.ui.center.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.entity.GoodsList;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布货源信息界面
 *
 */
@SuppressLint("ValidFragment")
public class PushGoodsInfoFragment extends BaseFragment implements TextWatcher
{
	@ViewInject(R.id.sp_type)
	private Spinner sp_type;

	@ViewInject(R.id.tv_type)
	private TextView tv_type;

	@ViewInject(R.id.sp_pinzhong)
	private Spinner sp_pinzhong;

	@ViewInject(R.id.tv_pinzhong)
	private TextView tv_pinzhong;

	@ViewInject(R.id.sp_pinming)
	private Spinner sp_pinming;

	@ViewInject(R.id.tv_pinmin)
	private TextView tv_pinmin;

	@ViewInject(R.id.sp_danwei)
	private Spinner sp_danwei;

	@ViewInject(R.id.tv_goodsNum)
	private TextView tv_goodsNum;

	@ViewInject(R.id.edt_goodsNum)
	private EditText edt_goodsNum;

	@ViewInject(R.id.dan_qiNum)
	private TextView dan_qiNum;

	@ViewInject(R.id.tv_qiNum)
	private TextView tv_qiNum;

	@ViewInject(R.id.edt_qiNum)
	private EditText edt_qiNum;

	@ViewInject(R.id.dan_keNum)
	private TextView dan_keNum;

	@ViewInject(R.id.edt_keNum)
	private EditText edt_keNum;

	@ViewInject(R.id.tv_Allprice)
	private TextView tv_Allprice;

	@ViewInject(R.id.edt_Allprice)
	private EditText edt_Allprice;

	/**
	 * Written by onTextChanged. init dereferences it, so a missing argument fails there with a
	 * NullPointerException.
	 */
	public GoodsDetailInfo goodsDetailInfo = null;
	
	/**
	 * Each name list is index-aligned with its id list: position i in a spinner's names pairs with
	 * position i in the ids.
	 */
	List<String> typeName = null;
	List<String> typeId = null;
	private ArrayAdapter<String> typeAdapter = null;

	List<GoodsClass> pinzhongList = new ArrayList<GoodsClass>();
	List<String> pinzhongName = null;
	List<String> pinzhongId = null;
	private ArrayAdapter<String> pinzhongAdapter = null;

	List<GoodsList> pinmingList = new ArrayList<GoodsList>();
	List<String> pinmingName = null;
	List<String> pinmingId = null;
	private ArrayAdapter<String> pinmingAdapter = null;

	List<Bill> danList = new ArrayList<Bill>();
	List<String> danName = null;
	List<String> danId = null;
	private ArrayAdapter<String> danAdapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.item_master_goods, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();

		// The arguments must carry "goodsDetailInfo". The spinner listeners below do not write into
		// this object, which the host passes on to the bid screen.
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");

		// Both calls use mContext, mApplication and the injected views, so they must follow the
		// lines above.
		initrr();
		init();

		return super.onCreateView(inflater, container, savedInstanceState);
	}
	//选择货物类型、品种、品名和单位
	private void initrr()
	{
		// Two fixed entries whose ids, "0" and "1", equal their positions.
		typeName = new ArrayList<String>();
		typeId = new ArrayList<String>();
		typeName.add("重货");
		typeName.add("泡货");
		typeId.add("0");
		typeId.add("1");

		typeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, typeName);
		sp_type.setAdapter(typeAdapter);
		sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int id, long index) 
			{
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{

			}
		});

		// Each GoodsClass entry also carries the goods list that feeds the pinming spinner on
		// selection.
		pinzhongList = mApplication.getGoodspanList();
		pinzhongName = new ArrayList<String>();
		pinzhongId = new ArrayList<String>();
		for (int i = 0; i < pinzhongList.size(); i++) {
			pinzhongName.add(pinzhongList.get(i).getType_name());
			pinzhongId.add(pinzhongList.get(i).getType_id());
		}

		pinzhongAdapter = new ArrayAdapter<String>(mContext,R.layout.spinner_item_layout2, pinzhongName);
		sp_pinzhong.setAdapter(pinzhongAdapter);
		// Android passes the selected position as the int argument, here named id, so it indexes
		// pinzhongList directly and must stay within its size.
		sp_pinzhong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int id, long index) 
			{
				// 发布品种，联动品名
				pinmingList = pinzhongList.get(id).getGoodsLists();
				// Fresh lists and a fresh adapter on each selection, so names from the previously
				// chosen pinzhong never remain in the pinming spinner.
				pinmingName = new ArrayList<String>();
				pinmingId = new ArrayList<String>();
				for (int i = 0; i < pinmingList.size(); i++) 
				{
					pinmingName.add(pinmingList.get(i).getGoods_name());
					pinmingId.add(pinmingList.get(i).getGoods_id());
				}

				pinmingAdapter = new ArrayAdapter<String>(mContext,R.layout.spinner_item_layout2, pinmingName);
				sp_pinming.setAdapter(pinmingAdapter);
				sp_pinming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
				{
					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int id, long index) 
					{
					}

					@Override
					public void onNothingSelected(AdapterView<?> patent) 
					{

					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{

			}
		});

		danList = mApplication.getDanspanList();
		danName = new ArrayList<String>();
		danId = new ArrayList<String>();
		for (int i = 0; i < danList.size(); i++) 
		{
			danName.add(danList.get(i).name);
			danId.add(danList.get(i).id);
		}

		danAdapter = new ArrayAdapter<String>(mContext,R.layout.spinner_item_layout2, danName);
		sp_danwei.setAdapter(danAdapter);
		sp_danwei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int id, long index) 
			{
				// Both unit labels show the chosen unit's name; picking position 2 shows
				// danName.get(2) in each.
				dan_keNum.setText(danName.get(id));
				dan_qiNum.setText(danName.get(id));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{

			}
		});
	}

	
	private void init()
	{
		// Finds the listing's type name in the application's type list. The match's index parity
		// picks the style: an odd index such as 1 gives orange text on huo_pao, an even index such
		// as 0 gives blue on huo_zhong. With no match the label keeps its layout text; with
		// duplicate names the last match wins.
		List<Bill> typeList = mApplication.getTypesList();
		for(int i=0;i<typeList.size();i++)
		{
			if(typeList.get(i).name.equals(goodsDetailInfo.goodsTypeValue))
			{
				if (i % 2 != 0) 
				{
					tv_type.setText(goodsDetailInfo.goodsTypeValue);
					tv_type.setTextColor(getResources().getColor(R.color.orange));
					tv_type.setBackgroundResource(R.drawable.huo_pao);
				}
				else
				{
					tv_type.setText(goodsDetailInfo.goodsTypeValue);
					tv_type.setTextColor(getResources().getColor(R.color.textBlue));
					tv_type.setBackgroundResource(R.drawable.huo_zhong);
				}
			}
		}
		
		tv_pinzhong.setText(goodsDetailInfo.goodsClassValue);
		tv_pinmin.setText(goodsDetailInfo.goodsName);
		
		// A null or empty weight leaves the label untouched. Any other non-numeric text makes
		// Double.parseDouble throw NumberFormatException.
		if (goodsDetailInfo.weight != null && !"".equals(goodsDetailInfo.weight)) 
		{
			double price=Double.parseDouble(goodsDetailInfo.weight);
			String pricef=NumberUtils.String2String3(price);
			tv_goodsNum.setText(pricef+goodsDetailInfo.weightUnitValue);
		}
		
		// Skips null, empty and zero totals. The stored value is divided by 100 before formatting,
		// so "12345" becomes 123.45 given to String2String2, and 元 is appended.
		if(goodsDetailInfo.totalPrice!=null&&!"".equals(goodsDetailInfo.totalPrice)&&Double.parseDouble(goodsDetailInfo.totalPrice)!=0)
		{
			double price=Double.parseDouble(goodsDetailInfo.totalPrice);
			tv_Allprice.setText(NumberUtils.String2String2(price/100)+"元");
		}
	}

	/**
	 * Both callbacks only delegate to BaseFragment.
	 */
	@Override
	public void handleUiData(Object output, Object parameter) 
	{
		super.handleUiData(output, parameter);

	}

	@Override
	public void handleError(Object output, Object parameter) 
	{
		super.handleError(output, parameter);
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
		// Trims input beyond two decimal places. For "12.345", dotIndex is 2 and the fraction
		// "345" has length 3, so delete(5, 6) removes the third decimal, leaving "12.34".
		String inputText = s.toString();
		int dotIndex = inputText.indexOf(".");

		// 没有小数点或第一个字符就是小数点，则返回不处理
		if (dotIndex <= 0) {
			return;
		}

		// 如果包括小数点，那么比较小数位长度
		String tempValue = inputText.substring(dotIndex + 1);
		if (tempValue.length() > 2) { // 长度，判断大于2则删除该字符
			// Only one character goes per call. Editable.delete notifies attached watchers again,
			// so "1.2345" becomes "1.235" and then "1.23" on the next pass.
			s.delete(dotIndex + 2 + 1, dotIndex + 3 + 1);
			return;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{

	}

	/**
	 * Runs for whichever watched field changed, and both edit fields are reread each time. weight
	 * and weightLeft therefore hold the raw text of edt_goodsNum and edt_keNum, unformatted and
	 * possibly empty.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		    goodsDetailInfo.weight=edt_goodsNum.getText().toString();
		    goodsDetailInfo.weightLeft=edt_keNum.getText().toString();
	}

}
