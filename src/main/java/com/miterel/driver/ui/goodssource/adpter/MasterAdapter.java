package com.miterel.driver.ui.goodssource.adpter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Master;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;

import java.util.List;

/**
 * Lists Master names, one text row each.
 */
public class MasterAdapter extends MyBaseAdapter {
    private Context context;
    private List<Master> masters;
    private BaseApplication mApplication;

    public MasterAdapter(Context context, List<Master> masters, BaseApplication mApplication) {
        super(context);
        this.context = context;
        this.masters = masters;
        this.mApplication = mApplication;
    }

    @Override
    public int getCount() {
        if (masters == null) {
            return 0;
        }
        return masters.size();
    }

    @Override
    public Object getItem(int position) {
        return masters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemViews;
        if (convertView == null) {
            itemViews = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_master, null);
            itemViews.tv_ma = (TextView) convertView.findViewById(R.id.tv_ma);
            // Green text is applied only when a row is inflated for position 0. The colour stays
            // with that view object if it is later reused for another position.
            if (position == 0) {
                ColorStateList greenColors = context.getResources().getColorStateList(R.color.green);
                itemViews.tv_ma.setTextColor(greenColors);
            }
            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemView) convertView.getTag();
        }

        Master master = masters.get(position);
        // Appending "" makes a null name show as the text "null".
        itemViews.tv_ma.setText(master.name + "");
        return convertView;
    }

    private class ItemView {
        TextView tv_ma;
    }
}
