/*
 * Popup with three linked wheels for province, city and district, built from a list of
 * ProvinceModel trees. The constructor fills parallel name and id lists for the first province,
 * its first city and that city's first district, and takes those entries as the current selection.
 * When mtype is 1, a "全部" entry with an empty id is put at the head of each level. Turning the
 * province wheel rebuilds the city and district lists and adapters, and turning the city wheel
 * rebuilds the district ones. Turning the district wheel only updates the selection. The confirm
 * button passes the selected names and ids to whichever of the two callbacks are set.
 */
package com.miterel.driver.ui.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.mine.AddressTextAdapter;
import com.miterel.driver.view.wheelwidget.OnWheelChangedListener;
import com.miterel.driver.view.wheelwidget.WheelView;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 选择地区
 */
public class AddressPopUpWindow extends PopupWindow {

	private View popView;	//popwindow的视图
	private LayoutInflater inflater;	//布局解析器
	private WheelView province;		//省
	private WheelView city;		//市
	private WheelView county;	//区
	private Button sure;	//确定按钮
	private Context context;//上下文

	private popsure popSure;	//第一个监听接口

	/**
	 * These six fields hold the current selection, which the wheel listeners keep in step and the
	 * confirm button reads; an empty id means nothing real is chosen at that level.
	 */
	private String textPro = "";	//存储当前省名
	private String textCity = "";	//存储当前市名
	private String textCounty = "";	//存储当前区名
	private String idPro = "";	//存储当前省id
	private String idCity = "";	//存储当前市id
	private String idCounty = "";	//存储当前区id

	private AddressTextAdapter proAdapter;	//省适配器
	private AddressTextAdapter countyAdapter;	//区适配器
	private AddressTextAdapter cityAdapter;		//市适配器

	private List<ProvinceModel> proList;		//省实体类list
	private List<CityModel> cityList;			//市实体类list
	private List<DistrictModel> disList;		//区实体类list

	/**
	 * Each pair is parallel: index i of pList and pId describe the same province, and the same
	 * holds for cList/cId and dList/dId, matching the wheel positions.
	 */
	private List<String> pList = new ArrayList<String>();	//省名list
	private List<String> pId = new ArrayList<String>();		//省id list
	private List<String> cList = new ArrayList<String>();	//市名list
	private List<String> cId = new ArrayList<String>();		//市id list
	private List<String> dList = new ArrayList<String>();	//区名list
	private List<String> dId = new ArrayList<String>();		//区id list
	/**
	 * A value of 1 puts a "全部" placeholder with an empty id at the head of each level; any other
	 * value shows the data as given.
	 */
	private int mtype;

	private OnAddressSureClickListener onAddressSureClickListener;


	public AddressPopUpWindow(final Context c, List<ProvinceModel> list,int mtype) {
		this.mtype=mtype;
		context = c;
		// A null or empty list leaves every list empty and every selection an empty string, so the
		// wheels show nothing.
		if (list != null && list.size() != 0) {
			// The placeholder goes into a new list, so the caller's list is not changed by the
			// insert.
			if (this.mtype == 1) {
				this.proList = new ArrayList<ProvinceModel>();
				ProvinceModel PModel = new ProvinceModel();
				PModel.setName("全部");
				PModel.setPro_id("");
				PModel.setCityList(new ArrayList<CityModel>());
				this.proList.add(PModel);
				this.proList.addAll(list);
			} else {
				// Otherwise the caller's list is used directly and is shared with it.
				this.proList = list;
			}
			for (int i = 0; i < proList.size(); i++) {
				pList.add(proList.get(i).getName());	//省名
				pId.add(proList.get(i).getPro_id());	//省id
			}
			if (pList.size() != 0) {
				textPro = pList.get(0);
				idPro = pId.get(0);
				// With mtype 1 the first province is the placeholder, whose city list is empty, so
				// only the city placeholder is offered until the province wheel moves.
				if (this.mtype == 1) {
					cityList = new ArrayList<CityModel>();
					CityModel CModel = new CityModel();
					CModel.setName("全部");
					CModel.setCity_id("");
					CModel.setDistrictList(new ArrayList<DistrictModel>());
					cityList.add(CModel);
				} else {
					cityList = list.get(0).getCityList();
				}
				for (int i = 0; i < cityList.size(); i++) {
					cList.add(cityList.get(i).getName());	//读取市名
					cId.add(cityList.get(i).getCity_id());	//读取市id
				}
				if (cList.size() != 0) {
					textCity = cList.get(0);
					idCity = cId.get(0);
					if (this.mtype == 1) {
						disList = new ArrayList<DistrictModel>();
						DistrictModel DModel = new DistrictModel();
						DModel.setName("全部");
						DModel.setDistrict_id("");
						disList.add(DModel);
					} else {
						// Safe to index because cList is non-empty here, which means the first
						// province has at least one city.
						disList = list.get(0).getCityList().get(0).getDistrictList();
					}
					for (int i = 0; i < disList.size(); i++) {
						dList.add(disList.get(i).getName());	//读取区名
						dId.add(disList.get(i).getDistrict_id());	//读取区id
					}
					if (dList.size() != 0) {
						textCounty = dList.get(0);
						idCounty = dId.get(0);
					}
				}
			}
		}

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	//获取系统服务,得到布局解析器
		popView = inflater.inflate(R.layout.addresspopwindow, null);	//获取popwindow的视图
		setContentView(popView);	//设置视图
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);	//设置popwindow的高
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);	//设置popwindow的宽
		setFocusable(true);	//设置启用内置事件
		setOutsideTouchable(true);
		setTouchable(true);
		// A non-null background (with no image) is set so the window can react to the outside
		// touches enabled above.
		setBackgroundDrawable(new BitmapDrawable(c.getResources(), (Bitmap) null));	//设置popwindow的背景
		setAnimationStyle(R.style.AnimationFade);	//设置自定义动画

		//初始化控件及添加监听
		province = (WheelView) popView.findViewById(R.id.pop_province);	//获取省控件
		city = (WheelView) popView.findViewById(R.id.pop_city);	//获取市控件
		county = (WheelView) popView.findViewById(R.id.pop_county);	//获取区控件
		sure = (Button) popView.findViewById(R.id.pop_sure);	//获取确定按钮

		sure.setOnClickListener(listener);	//添加确定按钮的监听

		// The sizes 16 and 12 match those setTextviewSize gives the selected item and all the
		// others.
		proAdapter = new AddressTextAdapter(c, pList, 0, 16, 12);	//省适配器
		province.setVisibleItems(5);	//设置省控件可见的item数量
		province.setViewAdapter(proAdapter);	//配置省适配器

		cityAdapter = new AddressTextAdapter(c, cList, 0, 16, 12);	//市适配器
		city.setVisibleItems(5);	//设置市控件可见的item数量
		city.setViewAdapter(cityAdapter);	//配置市适配器

		countyAdapter = new AddressTextAdapter(c, dList, 0, 16, 12);	//区适配器
		county.setVisibleItems(5);	//设置区控件可见的item数量
		county.setViewAdapter(countyAdapter);	//配置区适配器

		// popDiss is sent however the window closes, whether by confirm, back key or outside
		// touch.
		setOnDismissListener(new OnDismissListener() {	//popwindow消失监听

			@Override
			public void onDismiss() {
				if (popSure != null) {
					popSure.popDiss();	//执行pop接口的popDiss()方法
				}
			}
		});


		province.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Fresh lists are created rather than cleared, so the lists held by the old
				// adapters stay untouched until the adapters are replaced below.
				cList = new ArrayList<String>();
				cId = new ArrayList<String>();

				if (mtype == 1) {
					cityList = new ArrayList<CityModel>();
					CityModel CModel = new CityModel();
					CModel.setName("全部");
					CModel.setCity_id("");
					CModel.setDistrictList(new ArrayList<DistrictModel>());
					cityList.add(CModel);
					// Example: choosing the placeholder at index 0 adds nothing after the new
					// "全部", because its city list is empty.
					cityList.addAll(proList.get(newValue).getCityList());
				} else {
					cityList = proList.get(newValue).getCityList();
				}

				for (int i = 0; i < cityList.size(); i++) {
					cList.add(cityList.get(i).getName());
					cId.add(cityList.get(i).getCity_id());
				}

				// The name comes from the adapter and the id from pId at the same index, which
				// relies on the lists being parallel.
				textPro = (String) proAdapter.getItemText(wheel.getCurrentItem());	//省名
				idPro = pId.get(wheel.getCurrentItem());//省id
				setTextviewSize(textPro, proAdapter);	//设置文字大小
				cityAdapter = new AddressTextAdapter(context, cList, 0, 16, 12);	//获取新市适配器
				city.setVisibleItems(5);	//设置市控件可见item数量
				city.setViewAdapter(cityAdapter);	//给市控件配置适配器
				// Both lower wheels are reset to index 0 so the stored selection matches what they
				// show.
				city.setCurrentItem(0);	//将滑轮滚到list的0位置

				dList = new ArrayList<String>();
				dId = new ArrayList<String>();
				// Only possible when mtype is not 1 and the province has no cities; with mtype 1
				// the city placeholder is always present.
				if (cityList.size() != 0) {
					if (mtype == 1) {
						disList = new ArrayList<DistrictModel>();
						DistrictModel DModel = new DistrictModel();
						DModel.setName("全部");
						DModel.setDistrict_id("");
						disList.add(DModel);
						disList.addAll(cityList.get(0).getDistrictList());
					} else {
						disList = cityList.get(0).getDistrictList();
					}
					for (int i = 0; i < disList.size(); i++) {
						dList.add(disList.get(i).getName());
						dId.add(disList.get(i).getDistrict_id());
					}
					countyAdapter = new AddressTextAdapter(context, dList, 0, 16, 12);	//获取新区适配器
					county.setVisibleItems(5);	//设置区控件可见item数量
					county.setViewAdapter(countyAdapter);	//给区控件配置适配器
					county.setCurrentItem(0);	//将滑轮滚到list的0位置
					textCity = cList.get(0);
					idCity = cId.get(0);
					// A city with no districts leaves the district selection empty instead of
					// holding a stale value.
					if (dList.size() == 0) {
						textCounty = "";
						idCounty = "";
					} else {
						textCounty = dList.get(0);
						idCounty = dId.get(0);
					}
				} else {
					idCity = "";
					textCity = "";
					idCounty = "";
					textCounty = "";
					dList = new ArrayList<String>();
					dId = new ArrayList<String>();
					countyAdapter = new AddressTextAdapter(context, dList, 0, 16, 12);	//获取新区适配器
					county.setVisibleItems(5);	//设置区控件可见item数量
					county.setViewAdapter(countyAdapter);
				}

			}
		});

		city.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				dList = new ArrayList<String>();
				dId = new ArrayList<String>();
				if (mtype == 1) {
					disList = new ArrayList<DistrictModel>();
					DistrictModel DModel = new DistrictModel();
					DModel.setName("全部");
					DModel.setDistrict_id("");
					disList.add(DModel);
					// newValue indexes cityList, which the province listener keeps equal to what
					// the city wheel currently shows.
					disList.addAll(cityList.get(newValue).getDistrictList());
				} else {
					disList = cityList.get(newValue).getDistrictList();
				}
				for (int i = 0; i < disList.size(); i++) {
					dList.add(disList.get(i).getName());
					dId.add(disList.get(i).getDistrict_id());
				}
				textCity = (String) cityAdapter.getItemText(wheel.getCurrentItem());	//市名
				idCity = cId.get(wheel.getCurrentItem());	//市id
				setTextviewSize(textCity, cityAdapter);
				countyAdapter = new AddressTextAdapter(context, dList, 0, 16, 12);	//获取新区适配器
				county.setVisibleItems(5);	//设置区控件可见item数量
				county.setViewAdapter(countyAdapter);	//给区控件配置适配器
				county.setCurrentItem(0);	//将滑轮滚到list的0位置
				if (dList.size() == 0) {
					textCounty = "";
					idCounty = "";
				} else {
					textCounty = dList.get(0);
					idCounty = dId.get(0);
				}
			}
		});

		county.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only the district selection changes here; the upper levels stay as they are.
				textCounty = (String) countyAdapter.getItemText(wheel.getCurrentItem());
				idCounty = dId.get(wheel.getCurrentItem());
				setTextviewSize(textCounty, countyAdapter);
			}
		});
	}

	/**
	 * @说明 设置列表中文字的大小
	 * @参数 s :存在控件中数据集的当前值
	 * @参数 a :滑轮控件配置的适配器
	 **/
	public void setTextviewSize(String s, AddressTextAdapter a) {
		// Each view the adapter returns is compared by text: a match is set to 16 and every other
		// view to 12, so duplicate names would all be enlarged.
		ArrayList<View> arrayList = a.getTestViews();
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			if (s.equals(textvew.getText().toString())) {
				textvew.setTextSize(16);
			} else {
				textvew.setTextSize(12);
			}
		}
	}

	/**
	 * Example: ids P, C and an empty district id with names A and B give "A-B"; an empty id also
	 * blanks its stored name, and that change stays in the field afterwards.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (popSure != null) {
				String add="";
				if (idPro.equals("")) {
					textPro = "";
					add = add+textPro;
				} else {
					add = add + textPro;
				}
				Log.e("TAG", "idCity===" + idCity);
				if (idCity.equals("")) {
					textCity = "";
				} else {
					add = add + "-" + textCity;
				}
				Log.e("TAG", "idCounty===" + idCounty);
				if (idCounty.equals("")) {
					textCounty = "";
				} else {
					add = add + "-" + textCounty;
				}
				popSure.popSure(add,idPro,idCity,idCounty);	//执行pop接口的popSure()方法
			}
			// dismiss runs only when this listener is set; with only popsure set, the window stays
			// open after confirm.
			if (onAddressSureClickListener != null) {
				// Each name has any "-" removed, unlike the dash-joined string given to popSure.
				onAddressSureClickListener.OnAddressSureClick(textPro.replace("-", ""), textCity.replace("-", ""),
						textCounty.replace("-", ""), idPro, idCity, idCounty);
				dismiss();
			}
		}
	};

	//pop接口
	public interface popsure {
		/**
		 * Receives the dash-joined name string, then the province, city and district ids.
		 */
		public void popSure(String textAddress, String pro_id, String city_id, String county_id);

		/**
		 * Called from the dismiss listener.
		 */
		public void popDiss();
	}

	//pop接口赋值
	public void setpop(popsure popSure) {
		this.popSure = popSure;
	}

	//地址点击确定的监听接口
	public interface OnAddressSureClickListener {
		/**
		 * Receives the province, city and district names, then their three ids in the same order.
		 */
		void OnAddressSureClick(String towntxt, String towntxt2, String towntxt3, String pro_id, String city_id, String county_id);
	}

	public void setOnAddressSureClickListener(OnAddressSureClickListener onAddressSureClickListener) {
		this.onAddressSureClickListener = onAddressSureClickListener;
	}
}
