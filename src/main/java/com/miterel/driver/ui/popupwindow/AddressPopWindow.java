/*
 * Shows a popup with three linked wheels for choosing a province, a city in it and a district in
 * that city, built from a list of ProvinceModel. The constructor fills parallel name and id lists
 * for the first province and its first city, then binds one AddressTextAdapter to each wheel. A
 * change on the province wheel rebuilds the city and district lists, and a change on the city
 * wheel rebuilds only the districts. Each change rewrites the current text and id fields. The
 * confirm button hands those six values to the popsure callback set through setpop, which also
 * receives the dismiss event.
 */
package com.miterel.driver.ui.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

public class AddressPopWindow extends PopupWindow {

    private LayoutInflater inflater;
    private View popView;

    private WheelView province, city, county;
    private AddressTextAdapter proAdapter, cityAdapter, countyAdapter;
    private Context context;

    /**
     * Current selection, read by the confirm button. An id is left empty when its list holds
     * exactly one entry, and a province with no cities sets both lower ids to "0".
     */
    private String textPro = "", textCity = "", textCounty = "", idPro = "", idCity = "", idCounty = "";

    private List<ProvinceModel> proList;
    private List<CityModel> cityList2;
    private List<DistrictModel> disList2;
    /**
     * Names and ids are kept in parallel lists, so one wheel position indexes both. The city and
     * district pairs are replaced with new lists on each wheel change rather than cleared.
     */
    private List<String> pList = new ArrayList<String>(),
            pId = new ArrayList<String>();

    private List<String> cList = new ArrayList<String>(), cId = new ArrayList<String>();

    private List<String> dList = new ArrayList<String>(), dId = new ArrayList<String>();

    private Button sure;
    private popsure popSure;

    /**
     * With a null or empty province list the selection stays empty and the wheels get empty
     * adapters. Otherwise the first province and its first city seed the wheels. For example, a
     * first province with three cities gives textCity the first city's name and idCity its id.
     */
    public AddressPopWindow(Context context, List<ProvinceModel> proList) {
        super();
        if (proList != null && proList.size() != 0) {
            this.context = context;
            this.proList = proList;
            for (int i = 0; i < proList.size(); i++) {
                pList.add(this.proList.get(i).getName());
                pId.add(this.proList.get(i).getPro_id());
            }
            if (pList.size() != 0){
                textPro = pList.get(0);
                idPro = pId.get(0);
                cityList2 = proList.get(0).getCityList();

                for (int i = 0; i < cityList2.size(); i++) {
                    cList.add(cityList2.get(i).getName());
                    cId.add(cityList2.get(i).getCity_id());
                }
                if (cList.size() != 0) {
                    textCity = cList.get(0);//默认代入textCity

                    // A province with only one city leaves idCity empty, while textCity still
                    // shows that city.
                    if (cList.size() == 1) {
                        idCity = "";
                    } else {
                        idCity = cId.get(0);
                    }

                    // Districts come from the first city of the first province, which matches the
                    // city wheel's starting row. Unlike in the wheel listeners, a single district
                    // here keeps its own name as textCounty.
                    disList2 = proList.get(0).getCityList().get(0).getDistrictList();
                    if (disList2.size() != 0) {
                        for (int i = 0; i < disList2.size(); i++) {
                            dList.add(disList2.get(i).getName());
                            dId.add(disList2.get(i).getDistrict_id());
                        }

                        textCounty = dList.get(0);
                        if (dList.size() == 1) {
                            idCounty = "";
                        } else {
                            idCounty = dId.get(0);
                        }

                    }
                }
            }
        }

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popView = inflater.inflate(R.layout.addresspopwindow, null);
        this.setContentView(popView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);// 设置PopupWindow可获得焦点
        this.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
        this.setTouchable(true);// 设置PopupWindow可触摸
        // A non-null background drawable is set, because PopupWindow needs one on older Android
        // versions to close on outside touches.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        this.setAnimationStyle(R.style.AnimationFade);

        province = (WheelView) popView.findViewById(R.id.pop_province);
        city = (WheelView) popView.findViewById(R.id.pop_city);
        county = (WheelView) popView.findViewById(R.id.pop_county);


        sure = (Button) popView.findViewById(R.id.pop_sure);
        sure.setOnClickListener(listener);

        // Each wheel shows five rows. The 14 and 11 given to each adapter are the same sizes that
        // setTextviewSize applies to the selected row and to the other rows.
        proAdapter = new AddressTextAdapter(context, pList, 0, 14, 11);
        province.setVisibleItems(5);
        province.setViewAdapter(proAdapter);

        cityAdapter = new AddressTextAdapter(context, cList, 0, 14, 11);
        city.setVisibleItems(5);
        city.setViewAdapter(cityAdapter);

        countyAdapter = new AddressTextAdapter(context, dList, 0, 14, 11);
        county.setVisibleItems(5);
        county.setViewAdapter(countyAdapter);


        // setpop must be called before the window is closed or confirmed, because both this
        // listener and the confirm button call popSure without a null check.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                popSure.popDiss();
            }
        });

        // newValue indexes proList directly, so pList and proList must stay in the same order. The
        // city list is rebuilt for that province, and the city wheel gets a new adapter reset to
        // its first row. The district wheel is then rebuilt from that first city.
        province.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cList = new ArrayList<String>();
                cId = new ArrayList<String>();
                cityList2 = AddressPopWindow.this.proList.get(newValue)
                        .getCityList();

                for (int i = 0; i < cityList2.size(); i++) {
                    cList.add(cityList2.get(i).getName());
                    cId.add(cityList2.get(i).getCity_id());
                }
                textPro = (String) proAdapter.getItemText(wheel.getCurrentItem());
                idPro = pId.get(wheel.getCurrentItem());

                setTextviewSize(textPro, proAdapter);

                cityAdapter = new AddressTextAdapter(context, cList, 0, 14, 11);
                city.setVisibleItems(5);
                city.setViewAdapter(cityAdapter);
                city.setCurrentItem(0);

                dList = new ArrayList<String>();
                dId = new ArrayList<String>();

                // When the province has cities, the first city and its districts become the
                // selection. For example, two cities give idCity the first city's id, while one
                // city leaves it empty.
                if (cityList2.size() != 0) {
                    disList2 = cityList2.get(0).getDistrictList();
                    for (int i = 0; i < disList2.size(); i++) {
                        dList.add(disList2.get(i).getName());
                        dId.add(disList2.get(i).getDistrict_id());
                    }

                    countyAdapter = new AddressTextAdapter(context, dList, 0, 14, 11);
                    county.setVisibleItems(5);
                    county.setViewAdapter(countyAdapter);
                    county.setCurrentItem(0);

                    textCity = cList.get(0);
                    if (cList.size() == 1) {
                        idCity = "";
                    } else {
                        idCity = cId.get(0);
                    }

                    // A single district is shown as 全部 with an empty id, several districts select
                    // the first one, and no districts leaves both values empty.
                    if (dList.size() == 1) {
                        textCounty = "全部";
                        idCounty = "";
                    } else if (dList.size() > 1) {
                        textCounty = dList.get(0);
                        idCounty = dId.get(0);
                    } else {
                        textCounty = "";
                        idCounty = "";
                    }

                } else {
                    // A province without cities clears both names, marks both ids "0" and empties
                    // the district wheel. The city wheel already received an empty adapter above.
                    idCity = "0";
                    textCity = "";
                    idCounty = "0";
                    textCounty = "";
                    dList = new ArrayList<String>();
                    dId = new ArrayList<String>();
                    countyAdapter = new AddressTextAdapter(context, dList, 0, 14, 11);
                    county.setVisibleItems(5);
                    county.setViewAdapter(countyAdapter);
                }

            }
        });

        // cityList2 is replaced on every province change, so newValue indexes the cities of the
        // province currently shown. The district wheel is rebuilt and reset to its first row,
        // using the same single, several or none rule as the province listener.
        city.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                dList = new ArrayList<String>();
                dId = new ArrayList<String>();

                disList2 = cityList2.get(newValue).getDistrictList();

                for (int i = 0; i < disList2.size(); i++) {
                    dList.add(disList2.get(i).getName());
                    dId.add(disList2.get(i).getDistrict_id());
                }

                textCity = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                idCity = cId.get(wheel.getCurrentItem());

                setTextviewSize(textCity, cityAdapter);

                countyAdapter = new AddressTextAdapter(context, dList, 0, 14, 11);
                county.setVisibleItems(5);
                county.setViewAdapter(countyAdapter);
                county.setCurrentItem(0);

                if (dList.size() == 1) {
                    textCounty = "全部";
                    idCounty = "";
                } else if (dList.size() > 1) {
                    textCounty = dList.get(0);
                    idCounty = dId.get(0);
                } else {
                    textCounty = "";
                    idCounty = "";
                }
            }
        });

        // Only the district changes here. dId was rebuilt together with countyAdapter, so the
        // current position indexes both.
        county.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                textCounty = (String) countyAdapter.getItemText(wheel.getCurrentItem());
                idCounty = dId.get(wheel.getCurrentItem());

                setTextviewSize(textCounty, countyAdapter);

            }
        });

    }

    /**
     * 设置被选中条目的文字大小
     */
    public void setTextviewSize(String curriteItemText,
                                AddressTextAdapter adapter) {
        // Walks the adapter's views and sets size 14 on each view whose text equals the given item
        // and 11 on the rest. Matching is by text, so two rows with the same name would both be
        // enlarged.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            currentText = textView.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textView.setTextSize(14);
            } else {
                textView.setTextSize(11);
            }
        }

    }

    /**
     * Turns the 全部 label back into an empty name before reporting, so a single-entry level reaches
     * the caller with both its text and its id empty. The click does not dismiss the popup.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (textCity.equals("全部")) {
                textCity = "";
            }
            if (textCounty.equals("全部")) {
                textCounty = "";
            }

            popSure.popSure(textPro, textCity, textCounty, idPro, idCity, idCounty);
        }

    };


    public void setpop(popsure PopSure) {
        this.popSure = PopSure;
    }

    /**
     * popDiss runs whenever the window is dismissed, and popSure runs on each confirm click, with
     * the names first and the ids second.
     */
    public interface popsure {
        public void popDiss();

        public void popSure(String pro, String city, String county, String idpro, String idcity, String idcounty);
    }
}
