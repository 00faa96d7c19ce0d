/*
 * Shows a three-wheel province, city and district picker in a title-less dialog and reports the
 * chosen names and ids to a listener. The constructor copies the names and ids of the given
 * provinces into parallel string lists. It preselects the first province, that province's first
 * city and that city's first district, then builds one AddressTextAdapter per wheel. Changing a
 * higher wheel rebuilds the lists and adapter of each wheel below it and moves them back to item
 * 0, so the text and id fields follow the current selection. The confirm button joins the three
 * texts, passes them with the three ids to the popsure callback if one is set, and dismisses the
 * dialog.
 */
package com.miterel.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

public class ScreenDialog extends Dialog {
    //地区选择的监听接口
    private popsure popSure;

    private Context context;
    private LayoutInflater inflater;
    private View popView;
    private WheelView province;
    private WheelView city;
    private WheelView county;
    private Button sure;

    private AddressTextAdapter proAdapter;
    private AddressTextAdapter cityAdapter;
    private AddressTextAdapter countyAdapter;

    private List<ProvinceModel> proList;
    private List<CityModel> cityList;
    private List<DistrictModel> disList;

    /**
     * Current selection; an empty text means nothing is chosen at that level. Ids can also be
     * empty for single-item levels, or "0" when a province has no cities.
     */
    private String textPro = "";
    private String textCity = "";
    private String textCounty = "";
    private String idPro = "";
    private String idCity = "";
    private String idCounty = "";
    /**
     * Parallel name and id lists: index i of a name list, of its id list and of the wheel's item
     * all refer to the same entry, because the listeners read ids by the wheel's current index.
     */
    private List<String> pList = new ArrayList<>();
    private List<String> pId = new ArrayList<>();
    private List<String> cList = new ArrayList<>();
    private List<String> cId = new ArrayList<>();
    private List<String> dList = new ArrayList<>();
    private List<String> dId = new ArrayList<>();

    public ScreenDialog(Context context, List<ProvinceModel> pro) {
        super(context);
        // A null or empty province list leaves every list and selection field empty, but the
        // layout below is still built, with empty wheels.
        if (pro == null || pro.size() == 0) {
        } else {
            this.context = context;
            this.proList = pro;
            for (int i = 0; i < proList.size(); i++) {
                //设置省列表
                pList.add(proList.get(i).getName());
                pId.add(proList.get(i).getPro_id());
            }
            if (pList.size() == 0) {
                return;
            }
            textPro = pList.get(0);
            idPro = pId.get(0);
            //每个省默认显示省的第一个市
            cityList = pro.get(0).getCityList();
            for (int i = 0; i < cityList.size(); i++) {
                cList.add(cityList.get(i).getName());
                cId.add(cityList.get(i).getCity_id());
            }
            if (cList.size() == 0) {
            } else {
                textCity = cList.get(0);
                // A province with exactly one city gets an empty city id instead of that city's
                // id; districts follow the same rule below.
                if (cList.size() == 1) {
                    idCity = "";
                } else {
                    idCity = cId.get(0);
                }
                // Districts come from the first city of the first province, which matches the
                // preselected city.
                disList = pro.get(0).getCityList().get(0).getDistrictList();
                if (disList.size() == 0) {
                } else {
                    for (int i = 0; i < disList.size(); i++) {
                        dList.add(disList.get(i).getName());
                        dId.add(disList.get(i).getDistrict_id());

                    }
                    //每个市默认显示市的第一个区
                    textCounty = dList.get(0);
                    if (dList.size() == 1) {
                        idCounty = "";
                    } else {
                        idCounty = dId.get(0);
                    }
                }

            }

        }

        // Must come before setContentView, because a Dialog window's features have to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.addresspopwindow, null);
        setContentView(popView);
        setCanceledOnTouchOutside(true);
        /**
         * 控件实例化
         * */
        province = (WheelView) popView.findViewById(R.id.pop_province);
        city = (WheelView) popView.findViewById(R.id.pop_city);
        county = (WheelView) popView.findViewById(R.id.pop_county);
        sure = (Button) popView.findViewById(R.id.pop_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // City or district texts equal to this escaped string are cleared before joining,
                // while their ids stay. Example: "P", "C" and a district text equal to the string
                // give the result "PC".
                if (popSure != null) {
                    if (textCity.equals("\u5168\u90e8")){
                        textCity = "";
                    }
                    if (textCounty.equals("\u5168\u90e8")){
                        textCounty = "";
                    }
                    popSure.popSure(textPro + textCity + textCounty, idPro, idCity, idCounty);
                }
                dismiss();
            }
        });
        proAdapter = new AddressTextAdapter(context, pList, 0, 13, 10);
        // Each wheel shows five rows, and each adapter wraps the name list built above, so wheel
        // item i is list entry i.
        province.setVisibleItems(5);// 设置可见条目数量
        province.setViewAdapter(proAdapter);
        cityAdapter = new AddressTextAdapter(context, cList, 0, 13, 10);
        city.setVisibleItems(5);
        city.setViewAdapter(cityAdapter);
        countyAdapter = new AddressTextAdapter(context, dList, 0, 13, 10);
        county.setVisibleItems(5);
        county.setViewAdapter(countyAdapter);
        /**
         * 省级滚轮切换时刷新市、区列表
         * */
        province.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the city names and ids from the newly selected province; newValue
                // indexes proList the same way it indexes pList.
                cList = new ArrayList<>();
                cId = new ArrayList<>();
                cityList = proList.get(newValue).getCityList();
                for (int i = 0; i < cityList.size(); i++) {
                    cList.add(cityList.get(i).getName());
                    cId.add(cityList.get(i).getCity_id());
                }
                textPro = (String) proAdapter.getItemText(wheel.getCurrentItem());
                // The text and the id are both taken at the wheel's current index, so they
                // describe the same province.
                idPro = pId.get(wheel.getCurrentItem());
                setTextviewSize(textPro, proAdapter);
                cityAdapter = new AddressTextAdapter(context, cList, 0, 13, 10);
                city.setVisibleItems(5);
                city.setViewAdapter(cityAdapter);
                city.setCurrentItem(0);

                dList = new ArrayList<>();
                dId = new ArrayList<>();
                // A province with no cities clears both texts, sets both ids to "0" and gives the
                // district wheel an empty adapter.
                if (cityList.size() == 0) {
                    idCity = "0";
                    textCity = "";
                    idCounty = "0";
                    textCounty = "";
                    dList = new ArrayList<>();
                    dId = new ArrayList<>();
                    countyAdapter = new AddressTextAdapter(context, dList, 0, 13, 10);
                    county.setVisibleItems(5);
                    county.setViewAdapter(countyAdapter);
                } else {
                    // Districts come from the first city, matching the city wheel reset to item 0
                    // above.
                    disList = cityList.get(0).getDistrictList();
                    for (int i = 0; i < disList.size(); i++) {
                        dList.add(disList.get(i).getName());
                        dId.add(disList.get(i).getDistrict_id());
                    }
                    countyAdapter = new AddressTextAdapter(context, dList, 0, 13, 10);
                    county.setVisibleItems(5);
                    county.setViewAdapter(countyAdapter);
                    county.setCurrentItem(0);
                    textCity = cList.get(0);
                    if (cList.size()==1){
                        idCity = "";
                    }else {
                        idCity = cId.get(0);
                    }
                    // No districts gives empty text and id. Exactly one gives the escaped string
                    // with an empty id, which the confirm button then removes from the result.
                    // Otherwise the first district is chosen. Example: dList [X] sets textCounty
                    // to the escaped string and idCounty to "".
                    if (dList.size() == 0) {
                        textCounty = "";
                        idCounty = "";
                    } else if (dList.size() == 1) {
                        textCounty = "\u5168\u90e8";
                        idCounty = "";
                    } else {
                        textCounty = dList.get(0);
                        idCounty = dId.get(0);
                    }
                }

            }
        });
        /**
         * 回调方法获取市级地址
         * */
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                dList = new ArrayList<>();
                dId = new ArrayList<>();
                // newValue indexes cityList, which the province listener last set for the current
                // province, so it matches the city adapter.
                disList = cityList.get(newValue).getDistrictList();
                for (int i = 0; i < disList.size(); i++) {
                    dList.add(disList.get(i).getName());
                    dId.add(disList.get(i).getDistrict_id());
                }
                textCity = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                idCity = cId.get(wheel.getCurrentItem());
                setTextviewSize(textCity, cityAdapter);
                countyAdapter = new AddressTextAdapter(context, dList, 0, 13, 10);
                county.setVisibleItems(5);
                county.setViewAdapter(countyAdapter);
                county.setCurrentItem(0);
                // Same district rule as in the province listener.
                if (dList.size() == 0) {
                    textCounty = "";
                    idCounty = "";
                } else if (dList.size() == 1) {
                    textCounty = "\u5168\u90e8";
                    idCounty = "";
                } else {
                    textCounty = dList.get(0);
                    idCounty = dId.get(0);
                }
            }
        });
        /**
         *  回调方法获取区级地址
         * */
        county.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Text comes from the adapter and the id from dId at the same index; both come
                // from the lists built by the last province or city change.
                textCounty = (String) countyAdapter.getItemText(wheel.getCurrentItem());
                idCounty = dId.get(wheel.getCurrentItem());

                setTextviewSize(textCounty, countyAdapter);
            }
        });
    }


    /**
     * 选中项放大显示，其余项缩小显示
     **/
    public void setTextviewSize(String curriteItemText,
                                AddressTextAdapter adapter) {
        // Matches views by text, not by position: every adapter view whose text equals the given
        // one gets size 13 and the rest get 10, so duplicate names are all enlarged.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String curriteText = textvew.getText().toString();
            if (curriteItemText.equals(curriteText)) {
                textvew.setTextSize(13);
            } else {
                textvew.setTextSize(10);
            }
        }
    }

    /**
     * 地址的选择结果监听
     *
     * @param picOnclick 调用该方法设置地址的选择结果监听
     */
    public void setpop(popsure picOnclick) {
        popSure = picOnclick;
    }

    /**
     * 地址选择结果接口
     */
    public interface popsure {
        /**
         * result is the province, city and district texts joined together; the ids may be empty or
         * "0", as set by the wheel listeners.
         */
        void popSure(String result, String idPro, String idCity, String idCounty);
    }
}
