/*
 * Shows the tracking entries of one dispatch order in a list. onCreate injects the views, and then
 * initialize fills the header from Intent extras and keeps the id, status and tstcind. initdata
 * shows a loading dialog and sends a "TRUCKING_TAIL_AFTER" request for that id. handleUiData
 * receives the reply under the same key and either fills the list through Tail_After_Adapter or
 * shows an empty message that depends on status. A returning activity that reports RESULT_OK
 * repeats the request.
 */
package com.miterel.driver.ui.center.trucking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.TailsAdterInfo;

import java.util.List;

public class Trucking_Tail_After_Activity extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.tail_after_data)
    private ListView tail_after_data;
    /**
     * Read once from the Intent. status and tstcind must be present, because equals is called on
     * them.
     */
    private String dvrid, status, tstcind;
    private Tail_After_Adapter tail_After_Adapter;
    private List<TailsAdterInfo> tailsAdterInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trucking_tail_after_layout);
        // inject must run before initialize, which passes titleLayout to initTitile.
        ViewUtils.inject(this);
        initialize();
        init();
    }

    @OnClick({R.id.tail_after_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tail_after_back:
                finish();
                break;
        }
    }

    private void initialize() {
        initTitile("派车单跟踪", titleLayout, 3);
        dvrid = getIntent().getStringExtra("dvrid");
        status = getIntent().getStringExtra("status");
        tstcind = getIntent().getStringExtra("tstcind");

        // "1" labels the other party as carrier and shows dvrname. Any other value labels it as
        // shipper and shows carryname.
        if (tstcind.equals("1")) {
            getTextView(R.id.tail_after_shipper_text).setText("承运方：");
            getTextView(R.id.tail_after_shipper).setText(
                    getIntent().getStringExtra("dvrname"));
        } else {
            getTextView(R.id.tail_after_shipper_text).setText("托运方：");
            getTextView(R.id.tail_after_shipper).setText(
                    getIntent().getStringExtra("carryname"));
        }
        getTextView(R.id.tail_after_number).setText(
                getIntent().getStringExtra("dvrnumber"));

    }

    @Override
    protected void initdata() {
        UIHelper.showLoadingDialog(context);
        baseApplication.sendRequest(this, "TRUCKING_TAIL_AFTER", dvrid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            initdata();
        }
    }

    /**
     * Replies under other keys are ignored. obj is cast unchecked to a list of TailsAdterInfo.
     */
    @Override
    public void handleUiData(Object str, Object obj) {
        if (str.equals("TRUCKING_TAIL_AFTER")) {
            tailsAdterInfos = (List<TailsAdterInfo>) obj;
            // A null or empty list keeps the old adapter and reveals the message view instead.
            if (tailsAdterInfos != null && tailsAdterInfos.size() > 0) {

                tail_After_Adapter = new Tail_After_Adapter(context,
                        tailsAdterInfos, status);

                tail_after_data.setAdapter(tail_After_Adapter);

            } else {

                getTextView(R.id.tail_after_message).setVisibility(
                        View.VISIBLE);
                // Status "9" gets one wording, and every other status gets the other.
                if (status.equals("9")) {
                    getTextView(R.id.tail_after_message).setText(
                            "对不起，尚未添加派车单跟踪信息");
                } else {
                    getTextView(R.id.tail_after_message).setText(
                            "对不起，此派车单未添加派车单跟踪信息");
                }
            }
        }
    }
}
