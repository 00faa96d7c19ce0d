/*
 * Holds one image's file fields, place text, Baidu coordinates and time, for MockImage.init to
 * copy.
 */
package com.miterel.driver.entity;

public class MockBean {

    public String fileName;

    public String fileData;

    public String fileExt;

    public String location;

    public double baiduLatitude;

    public double baiduLongitude;

    public String time;

}
