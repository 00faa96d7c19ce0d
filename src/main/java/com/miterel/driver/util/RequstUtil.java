/*
 * Helpers for network calls: one reports a failed request to the user, and the other fills in the
 * session fields a request carries.
 */
package com.miterel.driver.util;

import android.app.Activity;
import android.content.Context;

import com.cyveno.common.OkHttpException;
import com.cyveno.common.entity.DriverLoginReceive;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.utils.UIHelper;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.BaseApplicationOne;

public class RequstUtil {
    /**
     * data must be an OkHttpException or the cast throws. The loading dialog is closed before the
     * message is shown.
     */
    public static void ShowError(Activity mactivity, Object data) {
        OkHttpException e = (OkHttpException) data;
        UIHelper.closeLoadingDialog();
        UIHelper.ToastMessage(mactivity,e.getEmsg() );
        e.getEcode().equals("0100");
    }

    /**
     * When offline, it shows a no-network toast and returns null, so callers must check the result
     * before sending. Otherwise it adds login fields from mdriverloginreceive when the trade login
     * flag is set, or the same keys as empty strings when it is not, and returns the same params
     * object.
     */
    public static RequestParams setNameValuePair(RequestParams mrequestParams, Context mactivity, DriverLoginReceive mdriverloginreceive) {
        if (!UIHelper.isNetConnet(mactivity)) {
            UIHelper.ToastMessage(mactivity, mactivity.getResources().getString(R.string.tip_no_network));
            return null;
        }
        BaseApplication.getIntance();
        if (BaseApplicationOne.USER_LOGINING_TRADE) {
            mrequestParams.put("emp_no", mdriverloginreceive.emp_no);
            mrequestParams.put("cust_id", mdriverloginreceive.cust_id);
            mrequestParams.put("cust_no", mdriverloginreceive.cust_id);
            mrequestParams.put("sessionid", mdriverloginreceive.sessionid);
            mrequestParams.put("domain_no", "2300");
            mrequestParams.put("emp_acct",mdriverloginreceive.emp_no);
            mrequestParams.put("domainNo", "2300");
        } else {
            mrequestParams.put("cust_id", "");
            mrequestParams.put("sessionid", "");
            mrequestParams.put("emp_no", "");
            mrequestParams.put("domain_no", "");
            mrequestParams.put("cust_no", "");
        }
        return mrequestParams;
    }

}
