/*
 * Lists Master names in item_master rows and colours the first row green. getView inflates a row
 * only when no view can be reused, keeps its TextView and the text colours it had at inflation in
 * a holder stored as the tag, and sets both colour and text on every bind, so a recycled former
 * first row returns to the layout colours.
 */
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
            // Captured before any colour is set, so it is the layout's own colour list, which the
            // else branch below restores on reused rows.
            itemViews.defaultColors = itemViews.tv_ma.getTextColors();
            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemView) convertView.getTag();
        }
        // Green text is applied to position 0; other rows get the layout's own text colour.
        if (position == 0) {
            ColorStateList greenColors = context.getResources().getColorStateList(R.color.green);
            itemViews.tv_ma.setTextColor(greenColors);
        } else {
            itemViews.tv_ma.setTextColor(itemViews.defaultColors);
        }

        Master master = masters.get(position);
        // Appending "" turns a null name into the text null instead of passing null to setText.
        itemViews.tv_ma.setText(master.name + "");
        return convertView;
    }

    private class ItemView {
        TextView tv_ma;
        ColorStateList defaultColors;
    }
}
