/*
 * Binds each TaskBean of the home list to the item_index layout and reuses recycled row views.
 * Every call rewrites the text fields, the planned amount and the status colour. The credit and
 * goods images are loaded with Glide from Constants.FILE_URL plus a relative path.
 */
package com.miterel.driver.ui.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyveno.common.baseclass.MyBaseAdapter;
import com.cyveno.common.baseclass.ViewHolder;
import com.cyveno.common.utils.NumberUtils;
import com.miterel.driver.R;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.TaskBean;

import java.util.List;

/**
 * Description  :首页列表的布局复用
 *
 */
public class IndexAdapter extends MyBaseAdapter {

    public IndexAdapter(Context context, List data) {
        super(context, data);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflater is created lazily, the first time a row view has to be inflated.
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // Inflating with a null parent drops the item root's layout parameters; the lint
            // warning for this is suppressed above.
            convertView = inflater.inflate(R.layout.item_index, null);
        }
        // data must hold TaskBean objects; any other element type fails this cast.
        TaskBean wb = (TaskBean) data.get(position);

        // Views are looked up through ViewHolder.get on a possibly recycled convertView, so every
        // field below is set on each call to overwrite the previous row's values.
        ImageView img_icon = ViewHolder.get(convertView, R.id.img_icon);
        TextView tv_shipper_name = ViewHolder.get(convertView,R.id.tv_shipper_name);
        ImageView img_rank = ViewHolder.get(convertView,R.id.img_rank);
        TextView tv_status = ViewHolder.get(convertView,R.id.tv_status);
        TextView tv_city_start = ViewHolder.get(convertView,R.id.tv_city_start);
        TextView tv_address_start = ViewHolder.get(convertView,R.id.tv_address_start);
        TextView tv_city_end = ViewHolder.get(convertView,R.id.tv_city_end);
        TextView tv_address_end = ViewHolder.get(convertView,R.id.tv_address_end);
        TextView tv_goods_name = ViewHolder.get(convertView,R.id.tv_goods_name);
        TextView tv_plan_num = ViewHolder.get(convertView,R.id.tv_plan_num);



        tv_shipper_name.setText("托运方："+wb.client_name);
        tv_status.setText(wb.status_value);
        tv_city_start.setText(wb.province_st_n+" "+wb.city_st_name);
        tv_address_start.setText(wb.county_st_n);
        tv_city_end.setText(wb.province_re_n+" "+wb.city_re_name);
        tv_address_end.setText(wb.county_re_n);
        tv_goods_name.setText("货物名称："+wb.goods_name);
        // Cleared first so that a recycled row never keeps an older amount when weight is empty or
        // null.
        tv_plan_num.setText("");
        // With a unit value, the unit is appended after the formatted weight; without one, only
        // the formatted number is shown, and for weight 12.5 the value 12.5 is passed to
        // String2String3 in both cases.
        if(wb.weight_unit_value!=null){
            if(wb.weight!=null&&!"".equals(wb.weight)){
                // Double.parseDouble throws NumberFormatException for non-numeric weight. An empty
                // or null weight leaves tv_plan_num empty.
                tv_plan_num.setText("计划量："+ NumberUtils.String2String3(Double.parseDouble(wb.weight))+wb.weight_unit_value);
            }

        }else if(wb.weight!=null&&!"".equals(wb.weight)){
            tv_plan_num.setText("计划量："+ NumberUtils.String2String3(Double.parseDouble(wb.weight))+"");

        }
        // The credit image has no placeholder, unlike the goods icon below.
        Glide.with(context).load(Constants.FILE_URL+wb.client_credit).into(img_rank);
        // Status 3 shows red text and every other status the theme colour; setting the colour in
        // both branches resets recycled rows.
        if ("3".equals(wb.status)) {
            tv_status.setTextColor(context.getResources().getColorStateList(R.color.red));
        } else {
            tv_status.setTextColor(context.getResources().getColorStateList(R.color.theme_color));
        }
        //货物图标
        Glide.with(context).load(Constants.FILE_URL+wb.s1)
                .placeholder(R.drawable.img_goods)
                .error(R.drawable.img_goods)
                .into(img_icon);

        return convertView;
    }


}
