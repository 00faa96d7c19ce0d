package com.cyveno.common.utils;

/**
 * The shared library's name for mylib's NetUtil (getNetWorkState).
 */
public class NetUtil extends com.miterel.driver.mylib.util.NetUtil {
}
