package com.miterel.driver.entity;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MockLocation {

    /**
     * The location reported with pickup, unload, sign and pod, as JSON: the Baidu fix and its
     * address, stamped with the current device time in the same form as MockImage.
     */
    public static String init(MockBean mockBean) {
        mockBean.time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());//定位时间
        return new Gson().toJson(mockBean);
    }
}
