/*
 * Builds an ALCT Image from a MockBean's fields and stamps it with the time of the call.
 */
package com.miterel.driver.entity;

import com.alct.mdp.model.Image;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MockImage {

    public static Image init(MockBean mockBean) {
        Image image = new Image();
        image.setFileName(mockBean.fileName);
        image.setFileExt(mockBean.fileExt);
        image.setFileData(mockBean.fileData);
        image.setLocation(mockBean.location);//地址
        image.setBaiduLatitude(mockBean.baiduLatitude);//百度地图纬度
        image.setBaiduLongitude(mockBean.baiduLongitude);//百度地图经度
        // Uses the device's default time zone and writes no offset, in the form year-month-day, a
        // literal T, then 24-hour hours:minutes:seconds.
        image.setImageTakenDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));//图像拍摄日期
        return image;
    }
}
