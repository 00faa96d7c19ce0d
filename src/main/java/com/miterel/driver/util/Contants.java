/*
 * Two shared constants: a package name string and a debug switch.
 */
package com.miterel.driver.util;

/**
 * 代表系统进程存活app
 */
public class Contants {
    public static final String PACKAGE_NAME = "com.jiangdg.keepappalive";
    public static final boolean DEBUG = true;       // 测试标记
}
