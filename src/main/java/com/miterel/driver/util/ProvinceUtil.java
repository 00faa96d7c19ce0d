/*
 * Parses a province, city and district JSON tree into model objects and gives each a sequential
 * local id. Each child is linked to its parent by that id. Each level is stored through DBUtil,
 * and the provinces are appended to the application's shared data list, which is returned.
 */
package com.miterel.driver.util;

import android.content.Context;

import com.cyveno.common.utils.JsonUtils;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceUtil {

    /**
     * These counters are shared across calls and never reset, so a second call continues numbering
     * where the first stopped. Each is pre-incremented, so the first id issued is 0.
     */
    private static int pid = -1, cid = -1,did=-1;

    /**
     * Expects an array under "resultlist", with each province holding "citylist" and each city
     * holding "distirctlist", with keys spelled as read here. Any parse error stops processing and
     * is printed, and provinces already appended stay in the list. The list is returned either
     * way.
     */
    public static List<ProvinceModel> getProvinces(Context mContext, JSONObject json) {
        try {
            ProvinceModel provinceModel=new ProvinceModel();
            CityModel cityModel=new CityModel();
            DistrictModel districtModel=new DistrictModel();
            JSONArray jsonArray = json.getJSONArray("resultlist");
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.getJSONObject(i);
                provinceModel = new ProvinceModel();
                provinceModel.setId((++pid) + "");
                String provinceName = JsonUtils.getJsonValueToKey(object, "pro_name");
                String pro_id = JsonUtils.getJsonValueToKey(object, "pro_id");
                provinceModel.setName(provinceName);
                provinceModel.setPro_id(pro_id);
                provinceModel.setCityList(new ArrayList<CityModel>());
                JSONArray cityArray = object.getJSONArray("citylist");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject object1 = cityArray.getJSONObject(j);
                    cityModel = new CityModel();
                    cityModel.setId((++cid) + "");
                    // pid was just incremented for this province, so the city's pid equals the
                    // province id, which is the column DBUtil.getProvinces joins on.
                    cityModel.setPid(pid + "");
                    String cityId = JsonUtils.getJsonValueToKey(object1, "city_id");
                    cityModel.setCity_id(cityId);
                    String cityName = JsonUtils.getJsonValueToKey(object1, "city_name");
                    cityModel.setName(cityName);
                    cityModel.setDistrictList(new ArrayList<DistrictModel>());
                    JSONArray districtArray = object1.getJSONArray("distirctlist");
                    for (int k = 0; k < districtArray.length(); k++) {
                        JSONObject object2 = districtArray.getJSONObject(k);
                        districtModel = new DistrictModel();
                        districtModel.setId((++did) + "");
                        // Likewise, cid holds the enclosing city's id: the third city parsed gets
                        // id "2", and all of its districts get cid "2".
                        districtModel.setCid(cid + "");
                        String district_id = JsonUtils.getJsonValueToKey(object2, "distirct_id");
                        districtModel.setDistrict_id(district_id);
                        String districName = JsonUtils.getJsonValueToKey(object2, "distirct_name");
                        districtModel.setName(districName);
                        cityModel.getDistrictList().add(districtModel);
                    }
                    DBUtil.saveProvinces(mContext,cityModel.getDistrictList());
                    provinceModel.getCityList().add(cityModel);
                }
                DBUtil.saveProvinces(mContext,provinceModel.getCityList());
                BaseApplication.getIntance().getDataList().add(provinceModel);
            }
            // Saves the whole shared list, which may include provinces appended by earlier calls.
            DBUtil.saveProvinces(mContext,BaseApplication.getIntance().getDataList());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return BaseApplication.getIntance().getDataList();
    }

}
