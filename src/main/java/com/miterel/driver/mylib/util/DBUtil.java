/*
 * Reads and writes province, city and district records in "province.db" through one shared xUtils
 * DbUtils handle, created on first use and released by close(). getProvinces builds a three-level
 * tree: each province gets its cities by pid, and each city its districts by cid. The result is
 * also stored on the application. When the static save flag is false, every database method does
 * nothing and getProvinces returns null. saveObject and readObject stand apart from the database
 * and serialize a single object to or from a private app file.
 */
package com.miterel.driver.mylib.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 数据库相关操作
 *
 */
public class DBUtil {

    /**
     * Shared by all methods; close() sets it back to null so the next call reopens the database.
     */
    private static DbUtils dbUtils;

    private static String DB_NAME = "province.db";
    /**
     * Public switch that turns the read and both save methods into no-ops when false.
     */
    public static boolean save = true;

    /**
     * 查询所有省表中的数据
     */
    public static List<ProvinceModel> getProvinces(Context context) {
        if (!save) {
            return null;
        }
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context, DB_NAME);
        }
        List<ProvinceModel> list = null;
        try {
            // 找到所有省表中的数据
            list = dbUtils.findAll(ProvinceModel.class);
            // 遍历所有的省数据
            for (ProvinceModel model : list) {
                // 得到省表中的每一条数据
                String pid = model.getId();
                // 用每一条数据中的id进行判断，查询所有和id相等的数据
                Selector selector = Selector.from(CityModel.class).where("pid", "==", pid);
                // 找到所有和id相等的城市数据
                List<CityModel> list1 = dbUtils.findAll(selector);
                // 把查到的城市放到省数据集中去
                model.setCityList(list1);
                // Each city costs one more query; e.g. 30 provinces holding 300 cities make 1 + 30
                // + 300 = 331 queries.
                for (CityModel model1 : list1) {
                    // 得到城市表中的每一条数据
                    String cid = model1.getId();
                    // 用每一条数据中的id进行判断，查询所有和id相等的数据
                    Selector selector1 = Selector.from(DistrictModel.class).where("cid", "==", cid);
                    List<DistrictModel> list2 = dbUtils.findAll(selector1);
                    model1.setDistrictList(list2);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, so the list may be null or hold provinces whose child
            // lists were never filled.
            e.printStackTrace();
        }
        // The application receives the list only when the province query returned one.
        if (list != null) {//把获取到的数据集放到application中去
            ((BaseApplicationOne)context.getApplicationContext()).setProvinceList(list);
        }
        return list;
    }

    /**
     * 保存对象数据
     */
    public static void saveProvince(Context context, Object model) {
        if (!save) {
            return;
        }
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context, DB_NAME);
        }
        try {
            // Any object xUtils can map to a table may be passed here, not only a province.
            dbUtils.save(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存集合数据
     */
    public static void saveProvinces(Context context, List<?> list) {
        if (!save) {
            return;
        }
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context, DB_NAME);
        }
        try {
            dbUtils.saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭数据库
     */
    public static void close() {
        if (dbUtils != null) {
            dbUtils.close();
            // Cleared so a later call creates a fresh handle instead of using a closed one.
            dbUtils = null;
        }
    }

    /**
     * 将对象转换成文件缓存
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        ObjectOutputStream ObjOutputStream = null;
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any earlier contents of the file.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            ObjOutputStream = new ObjectOutputStream(fos);
            ObjOutputStream.writeObject(ser);
            ObjOutputStream.flush();
            // The finally block still closes both streams before this true is returned; any
            // exception leads to false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Each stream is closed in its own try so a failure closing one still lets the
                // other close.
                ObjOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 从文件缓存中读取到对象数据
     */
    public static Serializable readObject(Context context, String file) {
        FileInputStream fis = null;
        ObjectInputStream ais = null;
        try {
            fis = context.openFileInput(file);
            ais = new ObjectInputStream(fis);
            return (Serializable) ais.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            // A missing file is caught by the empty handler above and returns null without
            // logging; every other failure is logged.
            e.printStackTrace();
            // 缓存的类版本不一致时删除旧文件
            if (e instanceof InvalidClassException) {
                // A cache written by an incompatible class version is deleted, so the next read
                // finds no file and returns null quietly.
                File data = context.getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ais.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
