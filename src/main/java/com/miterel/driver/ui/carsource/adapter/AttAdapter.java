/*
 * Backs a list of attachment rows from a list of CarInfo entries. Each row shows the entry's name
 * and phone, and uses Glide to load the papers image from Constants.IMAG_URL plus the papers path.
 * Tapping the image opens an Enlarge_Dialog for that same entry's papers path.
 */
package com.miterel.driver.ui.carsource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.view.Enlarge_Dialog;

import java.util.List;

public class AttAdapter extends BaseAdapter {
    private Context context;
    private List<CarInfo> list;

    public AttAdapter(Context context,List<CarInfo> list){
        this.context = context;
        this.list = list;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused, so nothing
        // carries over between rows.
        view = LayoutInflater.from(context).inflate(R.layout.attfile_item,null);
        ImageView img = ViewHolder.get(view,R.id.att_img);
        TextView user = ViewHolder.get(view,R.id.att_user);
        TextView time = ViewHolder.get(view,R.id.att_time);
        user.setText(list.get(i).getName());
        time.setText(list.get(i).getPhone());
        Glide.with(context).load(Constants.IMAG_URL+list.get(i).getPapers()).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The dialog gets the bare papers path, without the IMAG_URL prefix used for the
               // thumbnail. i is final, so this listener reads the row it was bound to.
               new Enlarge_Dialog(context,list.get(i).getPapers()).show();
            }
        });
        return view;
    }
}
