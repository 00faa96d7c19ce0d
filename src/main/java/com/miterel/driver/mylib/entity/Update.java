/*
 * Version check reply: version, a forced-update flag held as a String, notes and APK URL.
 */
package com.miterel.driver.mylib.entity;

public class Update extends CommonReceive {
    public String version;
    public String isforced_updating;
    public String update_content;
    public String apk_url;
}
