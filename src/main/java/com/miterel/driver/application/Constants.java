/*
 * Holds fixed codes and server URLs; the URLs are read from properties through BaseApplication
 * when the class is set up, then joined with fixed paths.
 */
package com.miterel.driver.application;

/**
 * 常量类
 *
 */
public class Constants {
    public final static String USER_LEVEL_0 = "-1";
    public final static String USER_LEVEL_1 = "0";
    public final static String USER_LEVEL_2 = "1";
    public static final int LOGINOUT = 1001;

    public final static String SERVICE_URL = BaseApplication.getIntance().getproperties("SERVICE_URL");
    /**
     * This must stay below SERVICE_URL: static fields are set in order, so moving it higher would
     * build "null/filepool".
     */
    public final static String FILE_URL = SERVICE_URL + "/filepool";
    public static final String SERVICE_PIC_UPLOAD_URL
            = SERVICE_URL + "/upload/upload.asp?model_no=fortrtsapp&sid=";
    public final static String DRIVER_URL = Constants.SERVICE_URL + "/api/wljy_driver/driver/";
    public final static String TRADE_URL = SERVICE_URL + "/forecom/mobile/interface.shtml";


    public final static String ALCT_URL = BaseApplication.getIntance().getproperties("ALCT_URL");

    public final static String CLIENT_TYPE = "0";
    public final static String CLIENT_NO = "202";
}
