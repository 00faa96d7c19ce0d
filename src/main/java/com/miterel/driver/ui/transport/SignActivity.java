/*
 * Lets a driver confirm receipt (sign) of the dispatch order whose id arrives in the "dvr_id"
 * extra. requestData loads the task details into fields that the later steps read: shipmentCode,
 * n12, isNeedInvoice and the enterprise values. Tapping the sign button opens a confirmation
 * dialog. When both the driver's custNum4 and isNeedInvoice are "1", the shipment status is read
 * through MDPLocationCollectionManager; an UNLOADED shipment is first signed there with the
 * current location and goods before the server sign call. Every other case goes straight to
 * initsingn, whose success opens ReturnActivity and closes this screen.
 */
package com.miterel.driver.ui.transport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.ShipmentStatusEnum;
import com.baidu.location.BDLocation;
import com.cyveno.common.OkHttpException;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.IndexTail;
import com.miterel.driver.entity.MockBean;
import com.miterel.driver.entity.MockGoods;
import com.miterel.driver.entity.MockGoodsBean;
import com.miterel.driver.entity.MockLocation;
import com.miterel.driver.ui.DriverBaseActivity;
import com.miterel.driver.ui.LoginActivity;
import com.miterel.driver.ui.MyLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The loading dialog opened when signing is confirmed stays up across the asynchronous chain, and
 * it is closed only by the callbacks where the chain ends.
 */
public class SignActivity extends DriverBaseActivity {
    @ViewInject(R.id.tv_sign)
    private TextView tv_sign;//签收

    /**
     * Location data for the MDPLocationCollectionManager sign call, rebuilt from each location fix
     * in hxsingn.
     */
    private MockBean mockBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ViewUtils.inject(this);//注入view和事件!
        initTitileNew("签收", 2);
        // Bundle.getString returns null for a missing key, which replaces the "" defaults of
        // dvr_id and status.
        dvr_id = getIntent().getExtras().getString("dvr_id");
        status = getIntent().getExtras().getString("status");
        init();
    }

    /**
     * Stays "" until requestData succeeds, so a sign tapped before then passes an empty code to
     * the status and sign calls.
     */
    private String shipmentCode = "";//订单号


    @Override
    protected void requestData() {
        UIHelper.showLoadingDialog(mContext);
        RequestParams params = new RequestParams();
        // dvr_id goes in the path and the session id in the query, and the body params are empty;
        // the response is parsed into IndexTail, which is also kept for building the goods list in
        // hxsingn.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "gettaskinfo/" + dvr_id + "?sessionid=" + BaseApplication.driverLoginReceive.sessionid, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UIHelper.closeLoadingDialog();
                indexTail = (IndexTail) responseObj;
                n12 = indexTail.n12;
                shipmentCode = indexTail.dvr_no; //司机后去派车单获得订单号
                enterpriseCode = indexTail.enterpriseCode;
                enterpriseIdentity = indexTail.enterpriseIdentity;
                enterpriseKey = indexTail.enterpriseKey;
                isNeedInvoice = indexTail.isNeedInvoice;

            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException e = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, e.getEmsg());
                // For this error code the driver is sent to LoginActivity with request code 1001
                // and FIST_LOGINING is cleared; any other code only gets the toast.
                if ("MLL-0000000003".equals(e.getEcode())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                    application.FIST_LOGINING = false;
                }
            }
        }, IndexTail.class));
    }


    private String enterpriseCode;
    private String enterpriseIdentity;
    private String enterpriseKey;
    private String isNeedInvoice;
    private String dvr_id = "";
    private String status = "";

    /**
     * Closes the loading dialog on either outcome and does nothing more.
     */
    private OnResultListener getOnResultListener() {
        return new OnResultListener() {
            public void onSuccess() {
                UIHelper.closeLoadingDialog();
            }

            public void onFailure(String errorCode, String errorMessage) {
                UIHelper.closeLoadingDialog();
                String str = "失败 \nerror code:" + errorCode + "\nerror message:" + errorMessage;
            }
        };
    }

    @OnClick({R.id.tv_sign})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign:
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle("提示").setMessage("是否签收？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIHelper.showLoadingDialog(mContext);
                        // Both values must equal the string "1" exactly; a null or any other value
                        // sends the driver directly to the server sign in initsingn.
                        if ("1".equals(BaseApplication.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice)) {
                            gainStatus();
                        } else {
                            initsingn();
                        }
                        // The dialog closes right away while the started requests finish
                        // asynchronously behind the loading dialog.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create();
                alert.show();
                break;
        }
    }

    /**
     * 获取状态
     */
    private void gainStatus() {
        /**
         * 获取status
         */
        MDPLocationCollectionManager.getShipmentStatus(this, shipmentCode, new OnDownloadResultListener<ShipmentStatusEnum>() {
            public void onSuccess(ShipmentStatusEnum status) {
                // Only a shipment already reported as UNLOADED is signed through
                // MDPLocationCollectionManager first; for any other status that step is skipped
                // and only the server sign runs.
                if (status.equals(ShipmentStatusEnum.UNLOADED)) {
                    hxsingn();
                } else {
                    initsingn();
                }

            }

            // A failed status lookup ends the chain here, so no sign request of either kind is
            // sent.
            public void onFailure(String s, String s1) {
                Log.d("DischargeActivity", "s:" + s + "        s1:" + s1);
                UIHelper.closeLoadingDialog();
                UIHelper.ToastMessage(mContext, "获取状态失败，请重试！");
            }
        });
    }


    private void hxsingn() {
        // The callback registered below does the sign work once a location fix arrives, so nothing
        // is sent until then.
        mLocationClient.start();
        /**
         *司机签收时获取位置信息
         */

        myListener.setOnLocationclich(new MyLocationListener.OnLocationclich() {
            @Override
            public void obtain(BDLocation location) {
                // A new MockBean and goods list are built for each fix, so a repeated fix sends a
                // fresh sign request rather than reusing the previous data.
                mockBean = new MockBean();
                mockBean.baiduLatitude = location.getLatitude();
                mockBean.baiduLongitude = location.getLongitude();
                mockBean.location = location.getAddrStr();
                mockGoodsBeanList = new ArrayList<>();
                MockGoodsBean mockGoodsBean = new MockGoodsBean();
                // The shipment is reported as a single line item with no damaged or lost goods.
                mockGoodsBean.setItemNo(1);
                mockGoodsBean.setDamageQuantity(0);
                mockGoodsBean.setLostQuantity(0);
                if (indexTail != null) {
                    mockGoodsBean.setGoodsName(indexTail.goods_name);
                    if (indexTail.num4 != null && !"".equals(indexTail.num4)) {
                        // num4 is parsed as a decimal and truncated toward zero, so "12.7" becomes
                        // 12; shipped and received quantities are set to the same value.
                        mockGoodsBean.setQuantity((int) Double.parseDouble(indexTail.num4));
                        mockGoodsBean.setReceivedQuantity((int) Double.parseDouble(indexTail.num4));
                    }
                    // If indexTail is null, the item carries only its number and the zero damage
                    // and lost counts.
                    mockGoodsBean.setUnit(indexTail.weight_unit_value);
                }


                mockGoodsBeanList.add(mockGoodsBean);

                /**
                 * 签收
                 */
                MDPLocationCollectionManager.sign(SignActivity.this, shipmentCode, MockLocation.init(mockBean), MockGoods.init(mockGoodsBeanList), getOnResultListener(shipmentCode, "Sign"));
                mLocationClient.stop();
            }
        });
    }

    /**
     * shipmentCode and action are not read by the listener. On success it moves on to the server
     * sign, and the loading dialog stays open for it; on failure it shows the error message and
     * closes the dialog, so the server sign is never sent.
     */
    private OnResultListener getOnResultListener(String shipmentCode, String action) {
        return new OnResultListener() {

            @Override
            public void onSuccess() {
                mLocationClient.stop();
                initsingn();
            }


            @Override
            public void onFailure(String errorCode, String errorMessage) {
                mLocationClient.stop();
                String str = "失败 \nerror code:" + errorCode + "\nerror message:" + errorMessage;
                UIHelper.ToastMessage(mContext, errorMessage);
                UIHelper.closeLoadingDialog();
            }

        };
    }

    private List<MockGoodsBean> mockGoodsBeanList;
    private IndexTail indexTail = null;
    /**
     * Request code used when opening ReturnActivity after a successful sign.
     */
    public int INDEXTAIL = 11;
    /**
     * Copied from the task info and sent back unchanged as the "n12" field of the sign request.
     */
    private String n12 = "";


    /**
     * Posts the server sign for dvr_id. Every path to signing ends here, either directly or after
     * a successful MDPLocationCollectionManager sign.
     */
    private void initsingn() {
        RequestParams params = new RequestParams();
        params.put("dvr_id", dvr_id);
        params.put("n12", n12);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "sign?sessionid=" + BaseApplication.driverLoginReceive.sessionid, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UIHelper.closeLoadingDialog();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("dvr_id", dvr_id);
                    bundle.putString("status", status);
                    bundle.putBoolean("IsFist", true);
                    // ReturnActivity receives the same dvr_id and status with IsFist set to true.
                    // The RESULT_OK that follows tells the caller the sign went through, and
                    // finish removes this screen from the back stack.
                    startActivityForResult(new Intent(mContext, ReturnActivity.class).putExtras(bundle), INDEXTAIL);
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException e = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, e.getEmsg());
                // Uses the same login redirect as requestData for this error code.
                if ("MLL-0000000003".equals(e.getEcode())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                    application.FIST_LOGINING = false;


                }


            }
        }));
    }


    private void hsregesit() {
    }

}
