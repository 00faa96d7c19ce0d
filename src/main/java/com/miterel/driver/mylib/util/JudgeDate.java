/*
 * Static helpers that test a string against a SimpleDateFormat pattern and convert between Date
 * objects and formatted strings, building a new formatter on each call.
 */
package com.miterel.driver.mylib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 判断日期
 *
 */
public class JudgeDate {
    /**
     * 判断字符串是否是日期
     * @param str
     * @param formatStr
     * @return
     */
    public static boolean isDate(String str,String formatStr){
        boolean flag=false;
        if(!isNull(str)){
            SimpleDateFormat sdf=new SimpleDateFormat(formatStr);
            // Strict parsing rejects out-of-range fields, so a month of 13 throws instead of
            // rolling into the next year; any parse failure yields false.
            sdf.setLenient(false);
            try {
                String format = sdf.format(sdf.parse(str));
                return true;
            } catch (Exception e) {
                flag=false;
            }
        }
        return flag;
    }

    /**
     * 格式化日期
     * @param date
     * @param format
     * @return
     */
    public static String formatDate(Date date,String format){
        SimpleDateFormat dateFormat=new SimpleDateFormat(format);
        return  dateFormat.format(date);
    }

    /**
     * 格式化日期
     * @param date
     * @param patternBefore 原始日期格式
     * @param patternAfter 目标日期格式
     * @return
     */
    public static String formatDate(String date,String patternBefore,String patternAfter){
    	SimpleDateFormat dateFormat=new SimpleDateFormat(patternBefore);
    	SimpleDateFormat dateFormat2=new SimpleDateFormat(patternAfter);
    	Date d=null;
    	try {
			d=dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// Parse failures are reported by returning null, so callers must check the result
			// before using it.
			return null;
		}
        return dateFormat2.format(d);
    }


    /**
     * Only null counts here; an empty string goes on to parsing, where it fails.
     */
    public static boolean isNull(String str){
        return str==null;
    }
}
