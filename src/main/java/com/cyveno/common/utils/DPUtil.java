package com.cyveno.common.utils;

/**
 * The shared library's name for mylib's DPUtil (Dp2Px).
 */
public class DPUtil extends com.miterel.driver.mylib.util.DPUtil {
}
