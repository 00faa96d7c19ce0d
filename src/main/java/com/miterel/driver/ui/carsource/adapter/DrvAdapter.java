/*
 * Lists driver records, one row per DrvInfo, showing id, state and three quantities. The
 * quantities are start weight (S12), end weight (S13) and plan (S11), each followed by the unit
 * given to the constructor. A quantity that is empty or zero is left blank.
 */
package com.miterel.driver.ui.carsource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.view.wheelwidget.data.DrvInfo;

import java.util.List;

public class DrvAdapter extends BaseAdapter{
    private Context context;
    private List<DrvInfo> list;
    /**
     * Appended directly after each non-zero quantity, so 12.5 with unit t shows as 12.5t.
     */
    private String unit;
    public DrvAdapter(Context context,List<DrvInfo> list,String unit){
        this.context = context;
        this.list = list;
        this.unit= unit;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated fresh on each call; the recycled view is ignored.
        view = LayoutInflater.from(context).inflate(R.layout.drv_item,null);
        TextView tv1_1 = ViewHolder.get(view,R.id.drv_no);//司机id
        TextView tv2_1 = ViewHolder.get(view,R.id.drv_state_no);//司机状态
        TextView startNo = ViewHolder.get(view,R.id.drv_start_no);//起点称重数
        TextView endNo = ViewHolder.get(view,R.id.drv_end_no);//终点称重数
        TextView planNo = ViewHolder.get(view,R.id.drv_plan_no);//计划数
        TextView tv11 = ViewHolder.get(view,R.id.drv_tv11);//计划

        tv1_1.setText(list.get(i).getId());
        tv2_1.setText(list.get(i).getState());
        // The three quantities are checked in order: start, end, plan. If one is not a number,
        // parseDouble throws and the catch swallows the exception, so that field and the ones
        // after it keep the text from the layout.
        try {
            //如果起点实际称重数没填或填了0就置空
            if (TextUtils.isEmpty(list.get(i).getS12()) || Double.parseDouble(list.get(i).getS12()) == 0) {
                startNo.setText("");
            } else {
                startNo.setText(list.get(i).getS12() + unit);
            }

            if (TextUtils.isEmpty(list.get(i).getS13()) || Double.parseDouble(list.get(i).getS13()) == 0) {
                endNo.setText("");
            } else {
                endNo.setText(list.get(i).getS13() + unit);
            }

            // Values such as 0 or 0.00 parse to zero and leave the plan field blank.
            if (TextUtils.isEmpty(list.get(i).getS11()) || Double.parseDouble(list.get(i).getS11()) == 0) {
                planNo.setText("");
            } else {
                planNo.setText(list.get(i).getS11() + unit);
            }
        }catch (Exception e){

        }





        return view;
    }
}
