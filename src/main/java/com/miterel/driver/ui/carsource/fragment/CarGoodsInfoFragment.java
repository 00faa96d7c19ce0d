/*
 * Fills four spinners from lists held by BaseApplication and two number fields, and writes each
 * choice into the static goodsDetailInfo that is read from the fragment arguments. The variety
 * spinner drives the product-name spinner: picking a variety rebuilds the name list and its
 * listener. Both edit texts trim their input in afterTextChanged. The weight is parsed into
 * CarDetailActivity.wei, which is set to 0 when there is no number to parse.
 */
package com.miterel.driver.ui.carsource.fragment;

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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.entity.GoodsList;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.carsource.CarDetailActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CarGoodsInfoFragment extends BaseFragment implements TextWatcher {

	/**
	 * Static, so every instance of this fragment shares it, along with any other code that reads
	 * it. It is replaced on each onCreateView, and every listener below writes into it.
	 */
	public static GoodsDetailInfo goodsDetailInfo;

	@ViewInject(R.id.sp_type)
	private Spinner sp_type;// 货物类型
	@ViewInject(R.id.sp_danwei)
	private Spinner sp_danwei;// 单位
	@ViewInject(R.id.edt_edt_weight)
	private EditText edt_edt_weight;// 吨数
	@ViewInject(R.id.edt_edt_all)
	private EditText edt_edt_all;// 总价

	private List<Bill> typeBills = new ArrayList<Bill>();// 货物类型
	private List<String> goodsTypeIds = new ArrayList<String>();// 货物id
	private List<String> goodsTypeNames = new ArrayList<String>();// 货物名称
	private ArrayAdapter<String> typeAdapter = null;// 货物类型adapter

	private List<Bill> danList = new ArrayList<Bill>();// 单位
	private List<String> danNames = new ArrayList<String>();// 单位
	private List<String> danIds = new ArrayList<String>();// 单位id
	private ArrayAdapter<String> danAdapter = null;// 单位adapter

	@ViewInject(R.id.sp_pinzhong)
	private Spinner sp_pinzhong;

	private List<GoodsClass> classes = null;// 品种
	private List<String> typeName = null;// 种类名称
	private List<String> typeId = null;// 种类id
	private ArrayAdapter<String> tyAdapter = null;// 品种adapter

	@ViewInject(R.id.sp_pingming)
	private Spinner sp_pingming;
	private List<GoodsList> goodsLists = null;// 品名
	private List<String> goodsName = null;// 品名名称
	private List<String> goodsId = null;// 品名id
	private ArrayAdapter<String> gAdapter = null;// 品名adapter

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.car_goods_info, container, false);
		// Injection must run before init(), because init() uses the spinner and edit-text fields
		// that it fills in.
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// This has to be assigned before init(). The spinner callbacks that init() registers write
		// into this object as soon as they fire.
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable(
				"goodsDetailInfo");
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		classes = mApplication.getGoodspanList();
		typeName = new ArrayList<String>();
		typeId = new ArrayList<String>();
		// typeName and typeId are parallel lists, so index i in each one comes from the same
		// GoodsClass. A spinner position therefore maps straight to its id.
		for (int i = 0; i < classes.size(); i++) {
			typeName.add(classes.get(i).getType_name());
			typeId.add(classes.get(i).getType_id());
		}

		tyAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, typeName);
		sp_pinzhong.setAdapter(tyAdapter);
		sp_pinzhong
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// arg2 is the variety position, so it is also the index into classes and
						// typeId. A fresh adapter and listener are set on sp_pingming each time,
						// so the product-name lists always belong to the variety currently picked.
						goodsLists = classes.get(arg2).getGoodsLists();
						goodsName = new ArrayList<String>();
						goodsId = new ArrayList<String>();
						for (int i = 0; i < goodsLists.size(); i++) {
							goodsName.add(goodsLists.get(i).getGoods_name());
							goodsId.add(goodsLists.get(i).getGoods_id());
						}

						goodsDetailInfo.goods_class_value =typeId.get(arg2);
						gAdapter = new ArrayAdapter<String>(mContext,
								R.layout.spinner_item_layout2, goodsName);
						sp_pingming.setAdapter(gAdapter);
						sp_pingming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// goodsId and goodsName are replaced on every variety change
								// before this listener is installed. That keeps the indices in
								// line with the adapter now showing.
								goodsDetailInfo.goodsId = goodsId.get(arg2);
								goodsDetailInfo.goodsName = goodsName.get(arg2);
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		typeBills = mApplication.getTypesList();
		goodsTypeNames = new ArrayList<String>();
		goodsTypeIds = new ArrayList<String>();
		// This uses the same parallel-list layout as the variety lists, with names for display and
		// ids at matching positions.
		for (int i = 0; i < typeBills.size(); i++) {
			goodsTypeNames.add(typeBills.get(i).name);
			goodsTypeIds.add(typeBills.get(i).id);
		}
		typeAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, goodsTypeNames);
		sp_type.setAdapter(typeAdapter);
		sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {// 货物类型
				goodsDetailInfo.goods_logis_value = goodsTypeIds.get(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		danList = mApplication.getDanspanList();
		danNames = new ArrayList<String>();
		danIds = new ArrayList<String>();
		for (int i = 0; i < danList.size(); i++) {
			danNames.add(danList.get(i).name);
			danIds.add(danList.get(i).id);
		}
		danAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, danNames);
		sp_danwei.setAdapter(danAdapter);
		sp_danwei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {// 单位
				// The unit id and its display name are stored together from the same position.
				goodsDetailInfo.amountUnit = danIds.get(arg2);
				goodsDetailInfo.amountUnitValue = danNames.get(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// The fragment itself is the weight watcher (see the three TextWatcher methods at the
		// end). The price field gets its own anonymous watcher below.
		edt_edt_weight.addTextChangedListener(this);

		edt_edt_all.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {// 总价
				// The raw text is stored on every change. When afterTextChanged trims a digit, the
				// deletion fires the watcher again, so totalPrice ends up holding the trimmed
				// value.
				goodsDetailInfo.totalPrice = edt_edt_all.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// 限制整数位数和最多两位小数
				int posDot = temp.indexOf(".");
				// A result of 0 (leading dot) still counts as a dot, so a value such as
				// ".12345" is held to two decimals. With no dot, more than 9 digits removes the
				// last character, e.g. "1234567890" becomes "123456789".
				if (posDot < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}
				// More than 9 integer digits before the dot removes the digit just left of the
				// dot.
				if (posDot > 9) {
					s.delete(posDot - 1, posDot);
					return;
				}
				// More than two decimals removes the third decimal. For example, "12.345" has
				// posDot 2 and deletes index 5, giving "12.34".
				if (temp.length() - posDot - 1 > 2) {
					s.delete(posDot + 3, posDot + 4);
				}
			}
		});
	}

	@Override
	public void handleUiData(Object msg, Object obj) {
		super.handleUiData(msg, obj);
	}

	@Override
	public void handleError(Object msg, Object obj) {
		super.handleError(msg, obj);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {// 重量
		// The untrimmed text is stored first. afterTextChanged overwrites it once any trimming is
		// done.
		goodsDetailInfo.amount = edt_edt_weight.getText().toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty string or a lone "." would make Double.parseDouble throw, so both are sent to
		// the else branch, which sets wei to 0.
		if (!edt_edt_weight.getText().toString().equals("")
				&& !edt_edt_weight.getText().toString().equals(".")) {
			// The parse runs before any trimming. Each s.delete below fires this watcher again, so
			// wei is then re-parsed from the shortened text.
			CarDetailActivity.wei = Double.parseDouble(edt_edt_weight
					.getText().toString());

			String temp = s.toString();
			int posDot = temp.indexOf(".");
			// 小数点不存在时，输入的数字不能大于999999999
			if (posDot < 0) {
				if (temp.length() > 9) {
					// With no dot, a tenth digit is removed. For example, "1234567890" becomes
					// "123456789".
					s.delete(temp.length() - 1, temp.length());
				}
				goodsDetailInfo.amount = edt_edt_weight.getText().toString();
				return;
			}
			if (posDot > 9) {
				// With more than 9 integer digits, the digit just before the dot is dropped. For
				// example, "1234567890.5" has posDot 10 and loses index 9. This branch returns
				// without setting amount, but the deletion runs the watcher again and it is stored
				// then.
				s.delete(posDot - 1, posDot);
				return;
			}
			// Weight allows three decimals, one more than the price field. For example, "12.3456"
			// has posDot 2 and four decimals, so index 6 is deleted, giving "12.345".
			if (temp.length() - posDot - 1 > 3) {
				s.delete(posDot + 4, posDot + 5);
			}
			goodsDetailInfo.amount = edt_edt_weight.getText().toString();
		} else {
			CarDetailActivity.wei = 0;
		}
		TRTSLog.e("===CarDetailActivity.wei===" + CarDetailActivity.wei);
	}
}
