/*
 * Binds ManagerInfo rows showing route, goods name, weight, price and state, plus a checkbox used
 * for select-all. Each row's checked state lives in map1, keyed by the position as a string. A
 * position gets the current flag the first time it is bound, so selectCheck followed by a redraw
 * sets every row alike. Whether the checkbox shows depends on the status, stage and tstc_ind
 * passed to the constructor. A registered CheckboxClick hears false on any uncheck and true when a
 * check leaves every stored entry true.
 */
package com.miterel.driver.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Negotation_Adapter extends MyBaseAdapter {
    private String status, stage, tstc_ind;
    /**
     * Default checked state for positions not yet in map1.
     */
    private boolean flag;
    /**
     * Result of the last scan over map1 in the check listener. It is a field rather than a local,
     * but each scan sets it before it is read, since the current position has just been stored.
     */
    private boolean checkflag;
    /**
     * Values are the strings "true" or "false". The map is public, so callers can read which
     * positions are checked.
     */
    public HashMap<String, String> map1 = new HashMap<>();
    private CheckboxClick click;

    /**
     * Clears map1 so each position takes the new flag on its next bind. No redraw happens here, so
     * rows change only when the list binds them again.
     */
    public void selectCheck(boolean flag) {
        this.flag = flag;
        map1.clear();
    }


    public Negotation_Adapter(Context context, List<ManagerInfo> infos, String status, String stage, String tstc_ind) {
        super(context);
        this.context = context;
        setData(infos);
        this.status = status;
        this.stage = stage;
        this.tstc_ind = tstc_ind;
    }

    /**
     * df gives two decimals for prices and df1 gives three for weights, e.g. "2.5" shows as
     * "2.500".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat df1 = new DecimalFormat("0.000");

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragmentnegotation, null);
        }
        TextView tv_start = ViewHolder.get(convertView, R.id.item_negotation_start);
        TextView tv_end = ViewHolder.get(convertView, R.id.item_negotation_end);
        TextView state = ViewHolder.get(convertView, R.id.item_negotation_state);
        final TextView state1 = ViewHolder.get(convertView, R.id.item_negotation_state1);
        TextView statues = ViewHolder.get(convertView, R.id.tv);
        final CheckBox select = ViewHolder.get(convertView, R.id.item_negotation_select);
        TextView weight = ViewHolder.get(convertView, R.id.item_negotation_weight);
        TextView goodsname = ViewHolder.get(convertView, R.id.item_negotation_goodsname);
        TextView price = ViewHolder.get(convertView, R.id.item_negotation_price);
        ManagerInfo info = (ManagerInfo) getData().get(position);
        tv_start.setText(info.getStartPlace());
        tv_end.setText(info.getEndPlace());
        goodsname.setText(info.getName());
        try {
            // The unit from getWeightvalue is appended, e.g. "12" with unit "t" gives "12.000t". A
            // non-numeric weight leaves the field blank.
            weight.setText(df1.format(Double.parseDouble(info.getWeight())) + info.getWeightvalue());
        } catch (NumberFormatException e) {
            weight.setText("");
        }
        // Cleared first, because otherwise a recycled view would keep the previous row's price
        // when this row's price is empty or unparsable.
        price.setText("");
        if (!info.getPrice().equals(""))
            try {
                // Price is stored in hundredths, e.g. "12345" shows as "123.45". An empty or
                // non-numeric price leaves the field blank.
                price.setText(df.format(Double.parseDouble(info.getPrice()) / 100) + "");
            } catch (NumberFormatException e) {
            }

        state.setText(info.getState());
        // Price unit label: 元 per the row's weight unit, e.g. "元/t".
        statues.setText("元" + "/" + info.getWeightvalue());
        // A row already bound keeps its own state; a new one takes flag.
        if (!map1.containsKey(position + "")) {
            map1.put(position + "", flag + "");
        }
        // The listener reads the position from the tag instead of capturing it, so it always uses
        // the row the view is bound to now.
        select.setTag(position);
        // Show the first character of the stuff field
        if (stage.equals("1") || stage.equals("4") || stage.equals("3") || stage.equals("2")) {
            // Cleared for recycled views. Stage is fixed per adapter, so for any other stage
            // state1 is never set here.
            state1.setText("");
            if (!info.getStuff().equals("")) {
                // Only the first character is shown, e.g. "abc" shows "a". An empty value leaves
                // state1 blank.
                if (info.getStuff().length() > 0) {
                    state1.setText(info.getStuff().substring(0, 1));
                }
            }
        }

        // The checkbox shows for stage "1" with status "11" or "1"; stage "2" with status "1", "2"
        // or "3"; and stage "4" with status "1" and tstc_ind "1". Hidden rows still get a map1
        // entry.
        if (((status.equals("11") || status.equals("1")) && stage.equals("1"))) {
            select.setVisibility(View.VISIBLE);
        } else if (((status.equals("2") || status.equals("1") || status.equals("3")) && stage.equals("2"))) {
            select.setVisibility(View.VISIBLE);
        } else if (status.equals("1") && stage.equals("4") && tstc_ind.equals("1")) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
        // Detached so that restoring the stored state does not run the listener and report a
        // change.
        select.setOnCheckedChangeListener(null);
        if (Boolean.parseBoolean(map1.get(position + ""))) {
            select.setChecked(true);
        } else {
            select.setChecked(false);
        }
        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int p = (Integer) select.getTag();
                // Any uncheck is reported at once, before map1 is updated.
                if (null != click && !isChecked) {
                    click.setcheckbaxClick(isChecked);
                }
                map1.put(p + "", select.isChecked() + "");
                if (select.isChecked()) {
                    // Stops at the first "false". Only positions bound so far are in map1, so with
                    // 3 of 10 rows bound and all three checked, the scan reports true.
                    for (Map.Entry<String, String> entry : map1.entrySet()) {
                        String check = entry.getValue();
                        checkflag = Boolean.parseBoolean(check);
                        if (checkflag == false) {
                            break;
                        }
                    }
                    if (checkflag && null != click) {
                        click.setcheckbaxClick(checkflag);
                    }

                }

            }

        });
        return convertView;
    }

    /*
   点击全选
   */
    public interface CheckboxClick {
        /**
         * Receives true when every stored row is checked, and false as soon as a row is unchecked.
         */
        public void setcheckbaxClick(boolean checked);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops reporting.
     */
    public void setCheckBox(CheckboxClick click) {
        this.click = click;
    }
}
