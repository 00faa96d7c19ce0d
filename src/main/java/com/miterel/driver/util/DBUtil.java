/*
 * Reads and writes the province, city and district tables through one lazily opened xUtils DbUtils
 * handle shared by all the static methods. getProvinces loads every province, then queries its
 * cities by pid and each city's districts by cid, attaches those lists, and caches the result on
 * the application object. The save methods insert rows, and close releases the handle so the next
 * call reopens it. When the save flag is false, every read and write is skipped.
 */
package com.miterel.driver.util;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.List;

public class DBUtil {
    /**
     * Opened on first use with whichever Context reaches it first; close sets it back to null.
     */
    static private DbUtils dbUtils;
    private static String DB_NAME = "province.db";
    //true时读写本地省市区数据库,false时跳过
    public static boolean save=true;
    /**
     * Returns null when save is false or when any query throws, and one failure discards the whole
     * tree. The application cache is replaced only on success. It runs one query per province and
     * one per city, so 34 provinces with 300 cities cost 1 + 34 + 300 = 335 queries.
     */
    public static List<ProvinceModel> getProvinces(Context mContext) {
        List<ProvinceModel> list = null;
        if (save) {
            if (dbUtils==null) {
                dbUtils = DbUtils.create(mContext, DB_NAME);
            }
            try {
                list = dbUtils.findAll(ProvinceModel.class);
                for (ProvinceModel pro : list
                        ) {
                    String pid=pro.getId();
                    Selector cSelector= Selector.from(CityModel.class).where("pid","==",pid);
                    List<CityModel> cityModels=dbUtils.findAll(cSelector);
                    pro.setCityList(cityModels);

                    for (CityModel city:cityModels
                         ) {
                        String cid=city.getId();
                        Selector cSelector2= Selector.from(DistrictModel.class).where("cid","==",cid);
                        List<DistrictModel> districtModels=dbUtils.findAll(cSelector2);
                        city.setDistrictList(districtModels);
                    }
                }
                Log.i("Test","获取省市下完毕");
            } catch (Exception e) {
                list = null;
                Log.e("Test", "获取省市区失败", e);
            }
            if (list!=null) {
                ((BaseApplication) mContext.getApplicationContext()).setProvinceList(list);
            }
            Log.i("Test","获取省市下完毕dd");
        }
        return list;
    }

    public static void saveProvince(Context mContext , Object obj) {
        if (save) {
            if (dbUtils==null) {
                dbUtils = DbUtils.create(mContext, DB_NAME);
            }
            try {
                  dbUtils.save(obj);

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Failures are printed, not thrown, so callers cannot tell whether the rows were stored.
     */
    public static void saveProvinces(Context mContext , List<?> list) {
        if (save) {
            if (dbUtils == null) {
                dbUtils = DbUtils.create(mContext, DB_NAME);
            }
            try {
                dbUtils.saveAll(list);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static void close() {
        if (dbUtils != null) {
            dbUtils.close();
            dbUtils = null;
        }
    }

}
