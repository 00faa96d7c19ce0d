package com.miterel.driver.entity;

/**
 * 页面说明类
 */
public class Explain {
    public String content;//说明列表内容
    public String baseUrl;//说明baseurl

    /**
     * Both fields start as empty strings rather than null, so they can be shown without a null
     * check.
     */
    public Explain() {
        baseUrl = ""; //说明
        content = ""; //说明列表内容
    }
}
