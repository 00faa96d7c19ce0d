/*
 * Lists saved addresses with name, phone, full address and a default-address checkbox. Taps on the
 * checkbox, edit and delete controls go to an Onclick callback set through setOnclick. Rows reuse
 * views through an ItemView holder in the tag, but all three listeners are attached again on every
 * bind so they capture the current row's AddressInfo and position. The callback must be set before
 * any row is tapped, because the listeners call it without a null check.
 */
package com.miterel.driver.ui.carsource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.util.List;

public class PushMessageAdapter extends MyBaseAdapter {
    private Context context;
    private List<AddressInfo> addressInfos;
    private BaseApplication mApplication;
    public PushMessageAdapter(Context context, List<AddressInfo> addressInfos, BaseApplication mApplication) {
        super(context);
        this.context = context;
        this.addressInfos = addressInfos;
        this.mApplication = mApplication;
    }
    @Override
    public int getCount() {
        if (addressInfos == null) {
            return 0;
        }
        return addressInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return addressInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ItemView holder;
        if (view == null) {
            holder = new ItemView();
            view = LayoutInflater.from(context).inflate(R.layout.item_push_message,
                    null);
            holder.tv_moren = (TextView) view.findViewById(R.id.tv_moren);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            holder.tv_site = (TextView) view.findViewById(R.id.tv_site);
            holder.tv_edite = (TextView) view.findViewById(R.id.tv_edite);
            holder.tv_detele = (TextView) view.findViewById(R.id.tv_detele);
            holder.check = (CheckBox) view.findViewById(R.id.check);
            view.setTag(holder);
        } else {
            holder = (ItemView) view.getTag();
        }
        final AddressInfo addressInfo = addressInfos.get(position);
        holder.tv_name.setText(""+addressInfo.getName());
        holder.tv_phone.setText(""+addressInfo.getPhone());
        holder.tv_site.setText(""+addressInfo.getProvinceName()+" "+addressInfo.getCityName()+" "
                +addressInfo.getCountyName()+" "+addressInfo.getAddress());
        // An address whose common value reads 1 is the default. Its box is checked and disabled so
        // it cannot be unchecked, and its label turns main_green. Every other row is reset, which
        // matters for recycled views.
        if ("1".equals(addressInfo.getCommon().toString())) {
            holder.check.setChecked(true);
            holder.tv_moren.setTextColor(context.getResources().getColorStateList(R.color.main_green));
            holder.check.setEnabled(false);
        } else {
            holder.check.setChecked(false);
            holder.tv_moren.setTextColor(context.getResources().getColorStateList(R.color.black_3));
            holder.check.setEnabled(true);
        }
        // Final copy of the holder for the anonymous listener to read.
        final ItemView itemView = holder;
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when onClick runs. Only a tap that checks it reports
                // the new default; a tap that unchecks it reports nothing.
                if (itemView.check.isChecked()) {
                    onclick.check(addressInfo,position);
                }

            }
        });
        holder.tv_edite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclick.edite(addressInfo);
            }
        });

        holder.tv_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the address id and the bound row position.
                onclick.detele(addressInfo.getId(),position);
            }
        });
        return view;
    }

    private class ItemView {
        TextView tv_moren;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_site;
        TextView tv_edite;
        TextView tv_detele;
        CheckBox check;

    }

    /**
     * Null until setOnclick is called.
     */
    private Onclick onclick;

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    public interface Onclick {
        /**
         * choose receives the position of the row whose box was checked.
         */
        void check(AddressInfo addressInfo, int choose);//默认选中
        void edite(AddressInfo addressInfo);// 修改
        void detele(String id,int position);// 删除
    }
}
