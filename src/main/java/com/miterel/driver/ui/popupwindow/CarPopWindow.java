/*
 * Shows a full-screen filter panel with a client-name field, limited to 50 characters, and a grid
 * of vehicle types taken from the application's getCarspanList; the grid is built but set to GONE.
 * xUtils injection binds the views and routes the clicks. Picking a type records its id in
 * logis_resource, and confirm reports the name and that id through CarOnclick before closing.
 * Reset clears both values and reports empty ones. A rightward swipe of more than 150 pixels, or a
 * tap on back or yinying, closes the panel.
 */
package com.miterel.driver.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsType;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.carsource.adapter.GoodsTypeAdapter;
import com.miterel.driver.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class CarPopWindow extends PopupWindow {
    private Context context;

    private GoodsTypeAdapter goodsTypeAdapter;

    private List<Bill> bills = new ArrayList<>();

    private List<GoodsType> goodsTypes = new ArrayList<>();
    /**
     * Id of the chosen vehicle type. It is null until a type is picked and becomes empty after a
     * reset.
     */
    private String logis_resource;
    private String client_name;
    private boolean ischeck = false;

    @ViewInject(R.id.edt_clientName)
    private EditText edt_clientName;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    @ViewInject(R.id.tv_reset)
    private TextView tv_reset;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.gv_type)
    private NoScrollGridView gv_type;
    /**
     * Raw screen x at touch-down, compared with each later move to detect a rightward swipe.
     */
    private float xDown;
    private float xMove;


    private final int XSPEED_MIN = 200;

    /**
     * Pixels the finger must travel to the right before the panel closes.
     */
    private final int XDISTANCE_MIN = 150;

    public CarOnclick carOnclick;

    /**
     * Must be set before reset or confirm is tapped, because both call carOnclick without a null
     * check.
     */
    public void setCarOnclick(CarOnclick carOnclick) {
        this.carOnclick = carOnclick;
    }

    public interface CarOnclick {
        public void sures(String client_name, String logis_resource);

    }

    private BaseApplication mApplication;
    private View mMenuView;

    public CarPopWindow(Context context, final BaseApplication application) {
        super(context);
        mApplication = application;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.car, null);

        // Injection must come before setEditMaxLengh and init, which use the injected fields. It
        // also wires the @OnClick handler below.
        ViewUtils.inject(this, mMenuView);
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);

        this.setAnimationStyle(R.style.AnimationFade1);//设置动画

        this.setBackgroundDrawable(null);
        //限制输入长度为50
        UIHelper.setEditMaxLengh(edt_clientName,50);

        init(context, application);

        // 向右滑动超过一定距离时关闭弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("==sasa==", "fdfdfd");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        xDown = event.getRawX();

                        break;

                    case MotionEvent.ACTION_MOVE:

                        xMove = event.getRawX();

                        // Only rightward movement counts. A touch-down at 100 and a move at 260
                        // give 160, which is above 150, so the panel closes; leftward moves give
                        // negative values.
                        int distanceX = (int) (xMove - xDown);

                        if (distanceX > XDISTANCE_MIN) {
                            dismiss();
                        }
                        break;
                }
                // Returning true consumes the down event, which this view needs in order to keep
                // receiving the move events.
                return true;
            }
        });

    }

    private void init(final Context context, BaseApplication application) {
        // Index 0 is a fixed header entry with id "-1", so each vehicle type sits at its bill
        // index plus one.
        bills = application.getCarspanList();

        GoodsType goodsTypes1 = new GoodsType();
        goodsTypes1.name = "车辆类型 : ";
        goodsTypes1.id = "-1";
        goodsTypes.add(goodsTypes1);
        for (int i = 0; i < bills.size(); i++) {
            GoodsType goodsTyp2 = new GoodsType();
            goodsTyp2.name = bills.get(i).name;
            goodsTyp2.id = bills.get(i).id;
            goodsTypes.add(goodsTyp2);
        }

        goodsTypeAdapter = new GoodsTypeAdapter(context, goodsTypes, application);
        gv_type.setAdapter(goodsTypeAdapter);
        gv_type.setVisibility(View.GONE);
        gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Starting at 1 leaves the header untouched. The clicked item toggles between
                // selected and plain, and every other item is reset to plain. The child at index i
                // is treated as the item at adapter position i.
                for (int i = 1; i < parent.getCount(); i++) {
                    RelativeLayout rel = (RelativeLayout) parent.getChildAt(i);
                    TextView textView = (TextView) rel.findViewById(R.id.type_name);


                    if (position == i) {

                        TRTSLog.i("===ischeck=111==" + ischeck);
                        if (!goodsTypes.get(i).ischeck) {
                            textView.setTextColor(context.getResources().getColorStateList(R.color.title_green1));
                            textView.setBackgroundResource(R.drawable.type_pao);
                            goodsTypes.get(i).ischeck = true;
                            // Only selecting writes logis_resource; unselecting changes just the
                            // flag and the styling.
                            logis_resource = goodsTypes.get(position).id;
                            TRTSLog.i("===ischeck=" + ischeck);

                        } else {
                            TRTSLog.i("===ischeck==position=" + ischeck);
                            textView.setTextColor(context.getResources().getColorStateList(R.color.black_6));
                            textView.setBackgroundResource(R.drawable.type_zhong);
                            goodsTypes.get(i).ischeck = false;

                        }
                    } else {
                        textView.setTextColor(context.getResources().getColorStateList(R.color.black_6));
                        textView.setBackgroundResource(R.drawable.type_zhong);
                        goodsTypes.get(i).ischeck = false;
                    }

                }

            }
        });

    }

    @OnClick(value = {R.id.back, R.id.tv_sure, R.id.tv_reset, R.id.yinying})
    public void Onclik(View view) {
        switch (view.getId()) {
            case R.id.yinying:
                dismiss();
                break;
            case R.id.back:
                dismiss();
                break;
            // Reset clears the name, the type id and every selection flag, refreshes the grid and
            // reports empty values, but keeps the panel open.
            case R.id.tv_reset:
                edt_clientName.setText("");
                logis_resource = "";
                for (int i = 0; i < goodsTypes.size(); i++) {
                    goodsTypes.get(i).ischeck = false;
                }
                goodsTypeAdapter.notifyDataSetChanged();
                carOnclick.sures("", "");
                break;
            case R.id.tv_sure:

                // Confirm reports the typed name and whatever logis_resource currently holds, then
                // closes the panel.
                client_name = edt_clientName.getText().toString();
                carOnclick.sures(client_name, logis_resource);
                dismiss();
                break;
        }
    }

}
