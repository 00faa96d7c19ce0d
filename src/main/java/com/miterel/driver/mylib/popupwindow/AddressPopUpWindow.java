/*
 * Shows a full-width popup of three linked wheels for choosing a province, city and county from a
 * ProvinceModel tree, and reports the choice through the popsure callback. The constructor fills
 * parallel name and id lists from the first province, its first city and that city's first
 * district. It binds each name list to a wheel through an AddressTextAdapter and wires the change
 * listeners. A province change rebuilds the city and county lists, a city change rebuilds only the
 * county list, and a county change just updates the current county, while the text and id fields
 * track the selection that the confirm button sends.
 */
package com.miterel.driver.mylib.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.mine.AddressTextAdapter;
import com.miterel.driver.view.mylib.wheelwidget.OnWheelChangedListener;
import com.miterel.driver.view.mylib.wheelwidget.WheelView;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class AddressPopUpWindow extends PopupWindow {
	private Context context;
	private WheelView province, city, county;
	private LayoutInflater inflater;
	private View popView;
	private Button sure;
	private AddressTextAdapter proAdapter, cityAdapter, countyAdapter;
	/**
	 * Receives both the confirmed selection and the dismiss event; it must be set through setpop
	 * before either happens, since both listeners call it without a null check.
	 */
	private popsure popSure;
	/**
	 * The current selection's text and ids start empty; when a wheel change leaves a level with no
	 * entries, that level's id becomes "0" and its text empty.
	 */
	private String textPro = "";
	private String textCity = "";
	private String textCounty = "";

	private String idPro = "";
	private String idCity = "";
	private String idCounty = "";
	private List<ProvinceModel> proList;
	private List<CityModel> cityList;
	private List<DistrictModel> disList;
	/**
	 * Names and ids are kept at matching indexes, so row i of a wheel maps to pId.get(i); the city
	 * and district pairs are replaced, not cleared, on each change.
	 */
	private List<String> pList = new ArrayList<String>();
	private List<String> pId = new ArrayList<String>();

	private List<String> cList = new ArrayList<String>();
	private List<String> cId = new ArrayList<String>();

	private List<String> dList = new ArrayList<String>();
	private List<String> dId = new ArrayList<String>();

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Joins the three names with single spaces, so province "P", city "C" and an empty
			// county give "P C ".
			popSure.popSure(textPro + " " + textCity + " " + textCounty,
					idPro, idCity, idCounty);
		}

	};

	public AddressPopUpWindow(Context context, List<ProvinceModel> proList) {
		// A null proList leaves every list empty, so the wheels show nothing, but the layout below
		// is still built.
		if (proList != null) {
			this.context = context;
			this.proList = proList;
			for (int i = 0; i < proList.size(); i++) {
				pList.add(this.proList.get(i).getName());
				pId.add(this.proList.get(i).getPro_id());
			}
			if (pList.size() != 0) {
				textPro = pList.get(0);
				idPro = pId.get(0);
				cityList = proList.get(0).getCityList();
				for (int i = 0; i < cityList.size(); i++) {
					cList.add(cityList.get(i).getName());
					cId.add(cityList.get(i).getCity_id());
				}
				if (cList.size() != 0) {
					textCity = cList.get(0);
					idCity = cId.get(0);
					// Pre-filling only descends through index 0 at each level and stops at the
					// first empty level, leaving that level's text and id as empty strings.
					disList = proList.get(0).getCityList().get(0)
							.getDistrictList();
					if (disList.size() != 0) {
						for (int i = 0; i < disList.size(); i++) {
							dList.add(disList.get(i).getName());
							dId.add(disList.get(i).getDistrict_id());
						}
						textCounty = dList.get(0);
						idCounty = dId.get(0);
					}

				}
			}
		}

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.addresspopwindow, null);

		setContentView(popView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);

		setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				(Bitmap) null));

		setAnimationStyle(R.style.AnimationFade);
		province = (WheelView) popView.findViewById(R.id.pop_province);
		city = (WheelView) popView.findViewById(R.id.pop_city);
		county = (WheelView) popView.findViewById(R.id.pop_county);
		sure = (Button) popView.findViewById(R.id.pop_sure);
		sure.setOnClickListener(listener);
		// The trailing 16 and 12 match the sizes setTextviewSize gives the selected and unselected
		// rows.
		proAdapter = new AddressTextAdapter(context, pList, 0, 16, 12);
		province.setVisibleItems(5);
		province.setViewAdapter(proAdapter);

		cityAdapter = new AddressTextAdapter(context, cList, 0, 16, 12);
		city.setVisibleItems(5);
		city.setViewAdapter(cityAdapter);

		countyAdapter = new AddressTextAdapter(context, dList, 0, 16, 12);
		county.setVisibleItems(5);
		county.setViewAdapter(countyAdapter);

		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				popSure.popDiss();
			}
		});
		province.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Fresh lists are built for the province at newValue, and cityList is reassigned
				// because the city listener indexes into it.
				cList = new ArrayList<String>();
				cId = new ArrayList<String>();
				cityList = proList.get(newValue).getCityList();
				for (int i = 0; i < cityList.size(); i++) {
					cList.add(cityList.get(i).getName());
					cId.add(cityList.get(i).getCity_id());
				}
				textPro = (String) proAdapter.getItemText(wheel
						.getCurrentItem());
				idPro = pId.get(wheel.getCurrentItem());
				setTextviewSize(textPro, proAdapter);

				// A new adapter is needed because cList now refers to a new list; the city wheel
				// is set back to its first entry.
				cityAdapter = new AddressTextAdapter(context, cList, 0, 16, 12);
				city.setVisibleItems(5);
				city.setViewAdapter(cityAdapter);
				city.setCurrentItem(0);

				dList = new ArrayList<String>();
				dId = new ArrayList<String>();
				// A province without cities clears the city and county, sets both ids to "0" and
				// gives the county wheel an empty adapter.
				if (cityList.size() == 0) {
					idCity = "0";
					textCity = "";
					idCounty = "0";
					textCounty = "";
					dList = new ArrayList<String>();
					dId = new ArrayList<String>();
					countyAdapter = new AddressTextAdapter(context, dList, 0,
							16, 12);
					county.setVisibleItems(5);
					county.setViewAdapter(countyAdapter);
				} else {

					// Otherwise the county wheel shows the first city's districts, and the city
					// and county default to their first entries.
					disList = cityList.get(0).getDistrictList();
					for (int i = 0; i < disList.size(); i++) {
						dList.add(disList.get(i).getName());
						dId.add(disList.get(i).getDistrict_id());
					}
					countyAdapter = new AddressTextAdapter(context, dList, 0,
							16, 12);
					county.setVisibleItems(5);
					county.setViewAdapter(countyAdapter);
					county.setCurrentItem(0);
					textCity = cList.get(0);
					idCity = cId.get(0);
					if (dList.size() == 0) {
						textCounty = "";
						idCounty = "0";
					} else {
						textCounty = dList.get(0);
						idCounty = dId.get(0);

					}
				}

			}
		});

		city.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				dList = new ArrayList<String>();
				dId = new ArrayList<String>();
				// newValue indexes the cityList of the province chosen last, which is the list
				// behind the city wheel's current adapter.
				disList = cityList.get(newValue).getDistrictList();
				for (int i = 0; i < disList.size(); i++) {
					dList.add(disList.get(i).getName());
					dId.add(disList.get(i).getDistrict_id());
				}

				textCity = (String) cityAdapter.getItemText(wheel
						.getCurrentItem());
				// The id is read by getCurrentItem; cId and cityAdapter share indexes, so the name
				// and id stay paired.
				idCity = cId.get(wheel.getCurrentItem());
				setTextviewSize(textCity, cityAdapter);
				countyAdapter = new AddressTextAdapter(context, dList, 0, 16, 12);
				county.setVisibleItems(5);
				county.setViewAdapter(countyAdapter);
				county.setCurrentItem(0);
				if (dList.size() == 0) {
					textCounty = "";
					idCounty = "0";
				} else {
					textCounty = dList.get(0);
					idCounty = dId.get(0);
				}

			}
		});

		county.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				textCounty = (String) countyAdapter.getItemText(wheel
						.getCurrentItem());
				// Only the county fields change here; the district lists themselves are rebuilt by
				// the two listeners above.
				idCounty = dId.get(wheel.getCurrentItem());
				setTextviewSize(textCounty, countyAdapter);
			}
		});
	}

	/**
	 * Sets every row view the adapter holds to size 16 if its text equals the given item and to 12
	 * otherwise, so rows with duplicate names are all enlarged.
	 */
	public void setTextviewSize(String curriteItemText,
			AddressTextAdapter adapter) {
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(16);
			} else {
				textvew.setTextSize(12);
			}
		}
	}

	public void setpop(popsure popSure) {
		this.popSure = popSure;
	}

	/**
	 * Receiver of the confirm button's joined text and three ids, and of the window's dismissal.
	 */
	public interface popsure {

		void popSure(String text, String proId, String cityId, String countryId);

		void popDiss();
	}

}
