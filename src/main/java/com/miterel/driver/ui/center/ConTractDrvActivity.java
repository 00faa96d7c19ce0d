/*
 * Lists the dispatch records passed in by the caller and opens a details screen for a tapped one.
 * initdata reads the list, the unit and tstc_ind from the launching Intent; the list and unit go
 * to DrvAdapter, and each row tap starts Truking_Details_Activity with the row's number as "id"
 * plus the same tstc_ind.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.carsource.adapter.DrvAdapter;
import com.miterel.driver.view.wheelwidget.data.DrvInfo;

import java.util.List;

/**
 * 已派车单  列表页
 */
public class ConTractDrvActivity extends BaseActivity{
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.canleapply_list)
    private ListView mListView;
    private Context mContext;
    private BaseApplication mApplication;
    /**
     * Comes from the Intent's "list" extra; the row position of a tap indexes it directly.
     */
    private List<DrvInfo> list;
    private DrvAdapter adapter;
    /**
     * Not used on this screen beyond being passed on unchanged to the details screen.
     */
    private String tstc_ind;
    private String unit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.canleapplyactivity);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplication) getApplication();

        initTitile("派车单信息", titleLayout, 3);
        init();
    }

    @Override
    protected void initdata() {
        Intent data=getIntent();
        list = (List<DrvInfo>) data.getSerializableExtra("list");
        unit = data.getStringExtra("unit");
        tstc_ind = data.getStringExtra("tstc_ind");

        adapter = new DrvAdapter(mContext, list,unit);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Bundle bundle = new Bundle();
                // The tapped row's getNo() value is the "id" the details screen receives.
                bundle.putString("id", list.get(position).getNo());
                bundle.putString("tstc_ind",tstc_ind);
                UIHelper.startActivity(mContext, Truking_Details_Activity.class,bundle);

            }
        });
    }
}
