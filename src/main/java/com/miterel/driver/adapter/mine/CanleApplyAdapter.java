/*
 * Binds CanleInfo rows. Each row has a radio button labelled with the row's description, a spinner
 * of two party labels, a fee field, and two layouts that open when the row is chosen. The public
 * hashMap is the only selection state. Checking a row writes its id, an objId code taken from the
 * spinner, and the fee text. Each bind then checks the row whose id equals the stored "id".
 * Spinner and fee values are copied into the map only at the moment of checking, and this class
 * does not copy later edits.
 */
package com.miterel.driver.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class CanleApplyAdapter extends MyBaseAdapter {
    /**
     * Spinner labels: carrier (承运方) first, then shipper (托运方). The check listener compares the
     * chosen label with the first one, so carrier gives objId "2" and shipper gives "1".
     */
    private String[] defvalue = {"承运方", "托运方"};
    /**
     * Keys are "id", "objId" and "fee3". Entries are overwritten on each check and never removed
     * here, so after an uncheck the map still names the last row checked.
     */
    public HashMap<String, String> hashMap = new HashMap<>();

    public CanleApplyAdapter(Context context, List<CanleInfo> infos) {
        super(context);
        setData(infos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_canlecontact, null);
        }
        final RadioButton checkBox = ViewHolder.get(convertView, R.id.removereplay_result);
        final Spinner spinner = ViewHolder.get(convertView, R.id.removepact_defparty);
        final RelativeLayout isdedit = ViewHolder.get(convertView, R.id.isdedit);
        final RelativeLayout removepact_visility = ViewHolder.get(convertView, R.id.removepact_visility);
        final EditText editText = ViewHolder.get(convertView, R.id.removepact_money);
        spinner.setAdapter(new ArrayAdapter<String>(context, R.layout.tv_spinner, defvalue));
        final CanleInfo info = (CanleInfo) getData().get(position);
        checkBox.setText(info.getDescrip());
        // Detached before setChecked so that restoring a recycled view's state does not run the
        // listener and rewrite the map with this row's spinner and fee values.
        checkBox.setOnCheckedChangeListener(null);
        String selectedId = hashMap.get("id");
        // With "7" stored under "id", only the row whose id is "7" shows checked. Before any
        // check, "id" is null and every row shows unchecked.
        boolean selected = selectedId != null && selectedId.equals(info.getId());
        checkBox.setChecked(selected);
        if (selected) {
            isdedit.setVisibility("2".equals(info.getPenalty()) ? View.GONE : View.VISIBLE);
        }
        removepact_visility.setVisibility(selected ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking writes nothing. The radio buttons of different rows share no group,
                // so another row still shown as checked changes only when it is bound again.
                if (isChecked) {
                    if (info.getPenalty().equals("2")) {
                        isdedit.setVisibility(View.GONE);
                    } else {
                        isdedit.setVisibility(View.VISIBLE);
                    }
                    removepact_visility.setVisibility(View.VISIBLE);
                    hashMap.put("id", info.getId());
                    if (spinner.getSelectedItem().toString().equals("承运方")) {
                        hashMap.put("objId", "2");
                    } else {
                        hashMap.put("objId", "1");
                    }
                    hashMap.put("fee3", editText.getText().toString());
                }
            }
        });


        return convertView;
    }
}
