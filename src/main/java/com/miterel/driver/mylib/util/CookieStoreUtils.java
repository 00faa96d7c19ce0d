/*
 * Keeps HTTP client cookies in the private "cookies" SharedPreferences file as Gson JSON keyed by
 * cookie name. saveCookies writes them there, and initCookieStore reads every stored entry back
 * into a CookieStore.
 */
package com.miterel.driver.mylib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.miterel.driver.mylib.application.BaseApplicationOne;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * cookie的同步
 */

public class CookieStoreUtils {

	public static CookieStore initCookieStore(CookieStore store) {
		SharedPreferences preferences = BaseApplicationOne.getIntance()
				.getSharedPreferences("cookies", Context.MODE_PRIVATE);
		Map<String, String> map = (Map<String, String>) preferences.getAll();
		if (map != null) {
			Set<String> set = map.keySet();
			Iterator<String> iterator = set.iterator();
			Gson gson = new Gson();
			while (iterator.hasNext()) {
				String cookieString = map.get(iterator.next());
				if (cookieString != null) {
					// Each stored value is parsed back as a BasicClientCookie, whatever cookie
					// class was originally saved.
					store.addCookie(gson.fromJson(cookieString,
							BasicClientCookie.class));
				}
			}
		}
		// Returns the same store instance it was given, now holding the restored cookies.
		return store;

	}

	public static void saveCookies(List<Cookie> cookies) {
		SharedPreferences.Editor editor = BaseApplicationOne.getIntance()
				.getSharedPreferences("cookies", Context.MODE_PRIVATE).edit();
		Gson gson = new Gson();
		for (Cookie cookie : cookies) {
			// Entries are keyed by name alone, so cookies sharing a name overwrite one another;
			// stored names absent from the list are kept.
			editor.putString(cookie.getName(), gson.toJson(cookie));
		}
		editor.commit();
	}

}
