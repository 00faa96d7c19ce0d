/*
 * Shows MasterResult records in item_master_result rows and reports a chosen row through the
 * MasterOnclick callback. getView fills number, status, carrier, price and time, then uses the
 * type string given at construction to choose between a selection button and the status text.
 * Clicking the selection button passes that row's discussid to the callback registered through
 * setMasterOnclick.
 */
package com.miterel.driver.ui.goodssource.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.MasterResult;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.List;

public class MasterResultAdapter extends MyBaseAdapter {
    private Context context;
    private List<MasterResult> masterResults;
    private BaseApplication mApplication;
    /**
     * Stays null until setMasterOnclick is called; the click listener in getView calls it without
     * a check, so it must be set before any row can be clicked.
     */
    private MasterOnclick masterOnclick;
    /**
     * Compared only with "2"; any other value, including null, gives the status-text layout.
     */
    private String type;

    public MasterResultAdapter(Context context, List<MasterResult> masterResults, BaseApplication mApplication, String type) {
        super(context);
        this.context = context;
        this.masterResults = masterResults;
        this.mApplication = mApplication;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (masterResults == null) {
            return 0;
        }
        return masterResults.size();
    }

    @Override
    public Object getItem(int position) {
        return masterResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemViews;
        if (convertView == null) {
            itemViews = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_master_result, null);
            itemViews.tv_bianhao = (TextView) convertView.findViewById(R.id.tv_bianhao);
            itemViews.tv_chengjiao = (TextView) convertView.findViewById(R.id.tv_chengjiao);
            itemViews.tv_chengyun = (TextView) convertView.findViewById(R.id.tv_chengyun);
            itemViews.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            itemViews.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            itemViews.tv_xuanze = (TextView) convertView.findViewById(R.id.tv_xuanze);
            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemView) convertView.getTag();
        }

        final MasterResult masterResult = masterResults.get(position);
        itemViews.tv_bianhao.setText(masterResult.discuss_no);
        itemViews.tv_chengjiao.setText(masterResult.status_value);
        itemViews.tv_chengyun.setText(masterResult.logis_name);
        // Null or empty num2 leaves the price blank; otherwise it is divided by 100, so "250"
        // becomes 2.5 before formatting, and 元/ plus the unit is appended.
        if (masterResult.num2 != null && !"".equals(masterResult.num2)) {
            itemViews.tv_money.setText(NumberUtils.String2String2(Double.parseDouble(masterResult.num2) / 100) + "元/" + masterResult.weight_unit_value);
        } else {
            itemViews.tv_money.setText("");
        }
        // In type "2" the selection button shows for any status except "0", and the status text is
        // always hidden.
        if ("2".equals(type)) {
            if ("0".equals(masterResults.get(position).status)) {
                itemViews.tv_xuanze.setVisibility(View.GONE);
            } else {
                itemViews.tv_xuanze.setVisibility(View.VISIBLE);
            }
            itemViews.tv_chengjiao.setVisibility(View.GONE);
        } else {
            itemViews.tv_xuanze.setVisibility(View.GONE);
            itemViews.tv_chengjiao.setVisibility(View.VISIBLE);
        }

        itemViews.tv_time.setText(masterResult.oper_time);

        // A new listener is set on every bind, so a reused row's button reports the discussid of
        // its current record, captured through the final masterResult.
        itemViews.tv_xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                masterOnclick.deal(masterResult.discussid);
            }
        });
        return convertView;
    }

    private class ItemView {
        TextView tv_xuanze;//选择
        TextView tv_bianhao;//编号
        TextView tv_chengjiao;
        TextView tv_chengyun;
        TextView tv_money;
        TextView tv_time;
    }

    public void setMasterOnclick(MasterOnclick masterOnclick) {
        this.masterOnclick = masterOnclick;
    }

   /**
    * Callback receiving the discussid of the row whose selection button was clicked.
    */
   public interface MasterOnclick{
        void deal( String discussId);
    }
}
