package com.cyveno.common.utils;

/**
 * The shared library's name for mylib's NumberUtils (String2String3 and the other formats).
 */
public class NumberUtils extends com.miterel.driver.mylib.util.NumberUtils {
}
