/*
 * Translates between display names and codes held in two parallel string-array resources.
 */
package com.cyveno.common.utils;

import android.content.Context;

import java.util.HashMap;

public class DataUtil {

    public static String name2Id(String inName, int arrayDataRes, int arrayCodeRes, String view, Context act) {
        String code = "";
        String[] array = act.getResources().getStringArray(arrayDataRes);
        String[] arrayCode = act.getResources().getStringArray(arrayCodeRes);
        HashMap<String, String> res = new HashMap<String, String>();
        for (int i = 0; i < array.length; i++) {
            // "name" maps code to name and "id" maps name to code; any other view leaves the map
            // empty, so "" is returned. Example: names {"A","B"}, codes {"1","2"}, view "id",
            // inName "B" gives "2".
            if (view.equals("name")) {
                res.put(arrayCode[i], array[i]);
            } else if (view.equals("id")) {
                res.put(array[i], arrayCode[i]);
            }

        }
        if (res.containsKey(inName)) {
            code = res.get(inName);
        }
        return code;
    }
}
