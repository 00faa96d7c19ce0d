/*
 * Binds OrientVip entries to mine_orientvip_item rows, setting the name, link_name and link_phone
 * texts from each entry.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.entity.OrientVip;

import java.util.List;

public class MineOrientVipAdapter extends MyBaseAdapter{

    public MineOrientVipAdapter(Context context, List<OrientVip> data) {
        super(context);
        this.context=context;
        setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is recycled; for a reused view ViewHolder returns the cached
        // TextViews, so only setText runs again.
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.mine_orientvip_item, null);
        }
        TextView name =ViewHolder.get(convertView, R.id.name);
        TextView link_name =ViewHolder.get(convertView, R.id.link_name);
        TextView link_phone =ViewHolder.get(convertView, R.id.link_phone);

        OrientVip orientVip=(OrientVip) getData().get(position);
        name.setText(orientVip.name);
        link_name.setText(orientVip.link_name);
        link_phone.setText(orientVip.link_phone);

        return convertView;
    }

}
