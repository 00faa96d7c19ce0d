/*
 * Binds Goods items into rows showing the route, order number, status text, two prices and a
 * logistics name, with a checkbox on each row. The check state of each row lives in map1, keyed by
 * the row position as a string with "true" or "false" text, so it survives view recycling.
 * selectCheck clears the map so rows bound later take a new default. Each checkbox change updates
 * map1 and reports to the CheckboxClick receiver set through setCheckBox: false when a box is
 * cleared, and true when a box is checked and every stored entry is true.
 */
package com.miterel.driver.ui.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterYunAdapter extends MyBaseAdapter {
    /**
     * Receiver of check callbacks, installed through setCheckBox.
     */
    private CheckboxClick click;
    /**
     * Default check state given to any row that has no entry in map1 yet.
     */
    private boolean flag;//标识
    /**
     * After the loop in the listener this holds the value of the first false entry found, or of
     * the last entry when none is false.
     */
    private boolean checkflag;
    public HashMap<String, String> map1 = new HashMap<>();
    private String status;
    private BaseApplication mApplication;

    /**
     * status is fixed for the adapter's life and decides, for all rows at once, whether the
     * checkbox is shown.
     */
    public CenterYunAdapter(Context context, List<Goods> list, String status,BaseApplication mApplication) {
        super(context);
        this.context = context;
        setData(list);
        this.status = status;
        this.mApplication = mApplication;
    }

    /**
     * Takes effect only when rows are next bound. Every bound checkbox is then set to this
     * value, and keeps what the user ticks on it afterwards.
     */
    public void selectCheck(boolean flag) {
        this.flag = flag;
        map1.clear();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragmentyun, null);
        }
        TextView start = ViewHolder.get(convertView, R.id.item_negotation_start);
        TextView end = ViewHolder.get(convertView, R.id.item_negotation_end);
        TextView state = ViewHolder.get(convertView, R.id.item_negotation_state1);
        final CheckBox select = ViewHolder.get(convertView, R.id.item_negotation_select);
        TextView weigth = ViewHolder.get(convertView, R.id.item_negotation_weight);
        TextView goodsname = ViewHolder.get(convertView, R.id.item_negotation_goodsname);
        TextView price1 = ViewHolder.get(convertView, R.id.price1);
        TextView price2 = ViewHolder.get(convertView, R.id.price2);
        TextView tv_danwei = ViewHolder.get(convertView, R.id.tv_danwei);
        TextView tv_pp = ViewHolder.get(convertView, R.id.tv_pp);
        TextView tv_bian = ViewHolder.get(convertView, R.id.tv_bian);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);

        Goods goods = (Goods) getData().get(position);

        start.setText(goods.province_st_n + " " + goods.city_st_name + " " + goods.county_st_n + " " + goods.addr_st);
        end.setText(goods.province_re_n + " " + goods.city_re_name + " " + goods.county_re_n + " " + goods.addr_re);
        tv_bian.setText("运力编号：" + goods.order_no);
        TRTSLog.e("=status_value===" + goods.status_value);
        tv_status.setText(goods.status_value);

        // Prices arrive in hundredths, so "12345" becomes 123.45 before NumberUtils formats it.
        // Null, empty or "0" shows the not-entered text and hides the companion label, and
        // non-numeric text throws NumberFormatException.
        if (goods.price1 != null && !"".equals(goods.price1) && !"0".equals(goods.price1)) {
            final double str = Double.parseDouble("" + goods.price1) / 100.0;
            price1.setText(NumberUtils.String2String2(str));
            tv_pp.setVisibility(View.VISIBLE);
        } else {

            price1.setText("未录入");
            tv_pp.setVisibility(View.GONE);
        }
        // Same rule as price1, with the unit label reading "元/" followed by price2_unit_value.
        if (goods.price2 != null && !"".equals(goods.price2) && !"0".equals(goods.price2)) {
            final double str = Double.parseDouble("" + goods.price2) / 100.0;
            price2.setText(NumberUtils.String2String2(str));
            tv_danwei.setVisibility(View.VISIBLE);
            tv_danwei.setText("元/" + goods.price2_unit_value);
        } else {
            price2.setText("未录入");
            tv_danwei.setVisibility(View.GONE);
        }
        // Shows the name of the entry whose id equals logis_resource. With several matches the
        // last one wins, and with none this bind does not touch the label.
        List<Bill> carspans = mApplication.getCarspanList();
        for (int j = 0; j < carspans.size(); j++) {
            if (goods.logis_resource.equals(carspans.get(j).id)) {
                state.setText(carspans.get(j).name);
            }
        }
        // 根据状态决定是否显示复选框
        if (!"".equals(status) && !"0".equals(status)) {
            // Any status other than "" or "0" shows the box, and that includes null.
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }

        // A row already bound keeps its own state; a new one takes flag.
        if (!map1.containsKey("" + position)) {
            map1.put("" + position, "" + flag);
        }
        // 用tag保存当前position
        select.setTag(position);
        // The listener is removed before setChecked so that restoring the state does not fire the
        // previous row's callback, which would write into map1 and notify click.
        select.setOnCheckedChangeListener(null);
        if (Boolean.parseBoolean(map1.get("" + position))) {
            select.setChecked(true);
        } else {
            select.setChecked(false);
        }
        select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 根据position来选择项
                int position = (Integer) select.getTag();
                // Unchecking reports false at once, whatever the other rows hold.
                if (click != null && !isChecked) {
                    click.setcheckbaxClick(isChecked);
                }
                // 保存该checkbox的选中状态到map1
                map1.put("" + position, "" + select.isChecked());
                if (select.isChecked()) {
                    // Only rows bound since the last selectCheck have entries, so "all true"
                    // covers only those rows. If rows 0 to 2 are stored as true, true is sent. If
                    // row 1 is false, the loop stops with checkflag false and nothing is sent.
                    for (Map.Entry<String, String> entry : map1.entrySet()) {
                        String v = entry.getValue();
                        checkflag = Boolean.parseBoolean(v);
                        if (!checkflag) {
                            break;
                        }
                    }
                    if (checkflag) {
                        click.setcheckbaxClick(checkflag);
                    }
                }
            }

        });
        return convertView;
    }

    /**
     * Replaces the receiver of check callbacks for all rows.
     */
    public void setCheckBox(CheckboxClick box) {
        this.click = box;

    }

    // 主页面和子页面交互接口，检测选中的选项项
    public interface CheckboxClick {
        /**
         * Called with false whenever a box is cleared, and with true when a check leaves every
         * stored entry true.
         */
        public void setcheckbaxClick(boolean flag);
    }
}
