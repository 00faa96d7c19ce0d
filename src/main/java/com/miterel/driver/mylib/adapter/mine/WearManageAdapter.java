/*
 * Binds WearHouseModel records to item_wearmanage rows in one of two modes, chosen once by the
 * constructor's flag. With flag 1, the price and useable views are hidden, three labels are
 * renamed, and the state code is translated to text and a color. With any other flag, the useable
 * value is shown and the state is colored by its text as given. The text colors of the first
 * inflated state view are kept, so rows with unmapped codes can be put back to the layout default
 * after a recycled row was tinted.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.view.wheelwidget.data.WearHouseModel;

import java.util.List;

/**
 * 仓库列表显示
 *
 */
public class WearManageAdapter extends MyBaseAdapter {

    private int flag = 0;
    private Resources resources;
    private ColorStateList defaultStateColor;

    public WearManageAdapter(Context context, List<WearHouseModel> list,
            int flag) {
        super(context);
        this.context = context;
        this.setData(list);
        this.flag = flag;
        // Kept for the color lookups that getView makes on every bind.
        resources = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_wearmanage, null);
            // Captured before any setTextColor call touches the view, so it holds the layout's own
            // colors; later inflations keep this first value.
            if (defaultStateColor == null) {
                defaultStateColor = ((TextView) convertView
                        .findViewById(R.id.itemwear_state)).getTextColors();
            }
        }

        TextView wearNumber = ViewHolder.get(convertView,
                R.id.itemwear_wearnumber);
        TextView wearName = ViewHolder.get(convertView, R.id.itemwear_wearname);
        TextView goods = ViewHolder.get(convertView, R.id.itemwear_goodsname);
        TextView wearAge = ViewHolder
                .get(convertView, R.id.itemwear_registeration);
        TextView tv6 = ViewHolder.get(convertView, R.id.itemwear_useable);
        TextView wearModel = ViewHolder.get(convertView,
                R.id.itemwear_registtime);
        TextView timeView = ViewHolder.get(convertView, R.id.item_weartime);
        TextView state = ViewHolder.get(convertView, R.id.itemwear_state);
        TextView wearUseTimes = ViewHolder.get(convertView, R.id.tv3);
        TextView wearPrice = ViewHolder.get(convertView, R.id.tv4);
        TextView wearRegist = ViewHolder.get(convertView, R.id.tv1);

        // getState must be non-null in both modes, since equals and trim are called on it below.
        WearHouseModel warehouse = (WearHouseModel) getData().get(position);
        // These changes are never undone, which works only because flag cannot change after
        // construction, so every row, new or recycled, gets the same labels.
        if (flag == 1) {
            wearPrice.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
            wearUseTimes.setText("可用量:");
            wearRegist.setText("库存编号:");
            timeView.setText("入库日期:");
        }
        wearNumber.setText(warehouse.getNumber());
        goods.setText(warehouse.getGoodsName());
        wearName.setText(warehouse.getName());
        wearAge.setText(warehouse.getRegist());
        state.setText(warehouse.getState());
        wearModel.setText(warehouse.getTime());
        if (flag != 1) {
            tv6.setText(warehouse.getUseable());
        }
        // Only "0", "99" and "-1" are mapped. Any other code keeps the raw value set above, shown in
        // the layout's default color.
        if (flag == 1) {
            if (warehouse.getState().equals("0")) {
                state.setText("清卡");
                state.setTextColor(resources.getColor(R.color.red));
            } else if (warehouse.getState().equals("99")) {
                state.setText("正常");
                state.setTextColor(resources.getColor(R.color.green));
            } else if (warehouse.getState().equals("-1")) {
                state.setText("已质押");
                state.setTextColor(resources.getColor(R.color.blue));
            } else {
                // Needed because a recycled row may still show red, green or blue from the record
                // it displayed before; a code of "5", for example, keeps the text "5" in the
                // default colors.
                state.setTextColor(defaultStateColor);
            }
        } else {
            // Only this check trims, so " 正常" with a leading space turns green while " 注销" falls
            // through to blue.
            if (warehouse.getState().trim().equals("正常")) {
                state.setTextColor(resources.getColor(R.color.green));
            } else if (warehouse.getState().equals("注销")
                    || warehouse.getState().equals("清卡")) {
                state.setTextColor(resources.getColor(R.color.red));
            } else {
                // Every other state text, including an empty one, is shown in blue.
                state.setTextColor(resources.getColor(R.color.blue));
            }
        }
        return convertView;
    }

}
