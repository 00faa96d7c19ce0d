/*
 * Renders goods listings as rows showing origin and destination addresses, client name, a
 * vehicle-type label, an optional rating image and two prices. Rows reuse views through an
 * ItemView holder kept in each view's tag. The vehicle label is resolved against the shared list
 * returned by BaseApplication.getCarspanList(), so that list must be available whenever rows are
 * drawn. Prices are stored in hundredths and shown divided by 100.
 */
package com.miterel.driver.ui.carsource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.List;

public class CarAdapter extends MyBaseAdapter {
    private Context context;
    private List<Goods> goods;
    private BaseApplication mApplication;

    public CarAdapter(Context context, List<Goods> goods, BaseApplication mApplication) {
        super(context);
        this.context = context;
        this.goods = goods;
        this.mApplication = mApplication;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        if (goods == null) {
            return 0;
        }
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ItemView holder;
        // Child views are looked up only when a row is first inflated. Recycled rows take the
        // holder back from the tag.
        if (view == null) {
            holder = new ItemView();
            view = LayoutInflater.from(context).inflate(R.layout.item_car, null);
            holder.img_rat = (ImageView) view.findViewById(R.id.img_rat);
            holder.tv_yun = (TextView) view.findViewById(R.id.tv_yun);
            holder.img_phone = (ImageView) view.findViewById(R.id.img_phone);
            holder.tv_start = (TextView) view.findViewById(R.id.tv_start);
            holder.tv_end = (TextView) view.findViewById(R.id.tv_end);
            holder.tv_clientName = (TextView) view.findViewById(R.id.tv_clientName);
            holder.tv_car = (TextView) view.findViewById(R.id.tv_car);
            holder.tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
            holder.tv_price1_value = (TextView) view.findViewById(R.id.tv_price1_value);
            holder.tv_price2 = (TextView) view.findViewById(R.id.tv_price2);
            holder.tv_price2_value = (TextView) view.findViewById(R.id.tv_price2_value);
            view.setTag(holder);
        } else {
            holder = (ItemView) view.getTag();
        }

        // This local shadows the goods field for the rest of the method.
        Goods goods = this.goods.get(position);

        // 货主/收货人
        holder.tv_clientName.setText("" + goods.client_name);

        // String concatenation prints any null part as the text null.
        holder.tv_start.setText(goods.province_st_n + " " + goods.city_st_name + " " + goods.county_st_n + " " + goods.addr_st);
        holder.tv_end.setText(goods.province_re_n + " " + goods.city_re_name + " " + goods.county_re_n + " " + goods.addr_re);

        List<Bill> carspanList = mApplication.getCarspanList();
        // Cleared first because a recycled row still holds the previous item's label and may find
        // no match below.
        holder.tv_car.setText("");
        // This is a linear scan by id. If several bills share the id, the last one's name is the
        // one that stays.
        for (int i = 0; i < carspanList.size(); i++) {

            if (goods.logis_resource.equals(carspanList.get(i).id)) {
                holder.tv_car.setText(carspanList.get(i).name);
            }
        }

        // 评级
        if (goods.cr_image == null || "".equals(goods.cr_image)) {
            holder.img_rat.setVisibility(View.GONE);
        } else {
            holder.img_rat.setVisibility(View.VISIBLE);
            new ImageUtil(context).display(
                    holder.img_rat, Constants.IMAG_URL + goods.cr_image);
        }
        // A price that is empty or 0 shows the not-entered label and hides the unit view.
        // Otherwise the stored value is divided by 100 before NumberUtils.String2String2 formats
        // it, so 12345 becomes 123.45.
        if ("".equals("" + goods.price1) || "0".equals("" + goods.price1)) {
            holder.tv_price1.setText("未录入");
            holder.tv_price1_value.setVisibility(View.GONE);
        } else {
            holder.tv_price1.setText("" + NumberUtils.String2String2(Double.parseDouble(goods.price1) / 100));
            holder.tv_price1_value.setVisibility(View.VISIBLE);
            holder.tv_price1_value.setText("元");
        }
        if ("".equals("" + goods.price2) || "0".equals("" + goods.price2)) {
            holder.tv_price2.setText("未录入");
            holder.tv_price2_value.setVisibility(View.GONE);
        } else {
            // Same rule as price1, except the unit text reads per price2_unit_value.
            holder.tv_price2.setText("" + NumberUtils.String2String2(Double.parseDouble(goods.price2) / 100));
            holder.tv_price2_value.setVisibility(View.VISIBLE);
            holder.tv_price2_value.setText("元/" + goods.price2_unit_value);
        }
        return view;
    }

    private class ItemView {
        ImageView img_rat;
        TextView tv_yun;
        ImageView img_phone;
        TextView tv_start;
        TextView tv_end;
        TextView tv_clientName;
        TextView tv_car;
        TextView tv_price1;
        TextView tv_price1_value;
        TextView tv_price2;
        TextView tv_price2_value;
    }
}
