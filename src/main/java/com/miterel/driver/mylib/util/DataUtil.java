/*
 * Converts a value between two parallel string-array resources: with flag "id" a match in the keys
 * array returns the same index of the values array, and with flag "name" the lookup runs the other
 * way. An unmatched value or any other flag returns an empty string.
 */
package com.miterel.driver.mylib.util;

import android.content.Context;

import java.util.HashMap;

/**
 * 在名称与对应的常量之间进行转换
 */
public class DataUtil {
	
	public static String name2Id(String id,int keys,int values,String flag,Context context){
		String data = "";
		String[] datas = context.getResources().getStringArray(keys);
		String[] datas2 = context.getResources().getStringArray(values);
		HashMap<String, String> map = new HashMap<String, String>();
		for(int i=0;i<datas.length;i++){
			if(flag.equals("name")){//name--名称
				map.put(datas2[i],datas[i]);//得到map
			}else if(flag.equals("id")){//id--常量
				map.put(datas[i],datas2[i]);//得到map
			}
		}
		if(map.containsKey(id)){//判断这个id是否存在于map中，如果存在，将对应的name取出来进行冲值
			data = map.get(id);
		}
		return data;
	}
}
