/*
 * Binds a list of FundInfo records to list rows, inflating item_mineoutfundmanage only when no
 * recycled row is passed in, and filling its text views on every call. Each row shows the record's
 * use, state, bank, time and amount. The rel1 action bar appears only while the state contains
 * neither 删除 nor 完成. Taps on a row's delete and edit views go to click listeners that forward the
 * row position to the OutfundDelEdit callback registered with setOutFund.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.view.wheelwidget.data.FundInfo;

import java.util.List;

/**
 * 出资管理
 *
 */
public class Mine_OutFundManageAdapter extends MyBaseAdapter {

    private Context context;
    /**
     * Set only through setOutFund; while it is null, delete and edit taps are ignored.
     */
    private OutfundDelEdit delEdit;

    /**
     * Both methods receive the adapter position of the row whose button was tapped.
     */
    public interface OutfundDelEdit {
        void setDele(int position);

        void setEdit(int position);
    }

    public Mine_OutFundManageAdapter(Context context, List<FundInfo> list) {
        super(context);
        this.context = context;
        this.setData(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_mineoutfundmanage, null);
        }
        TextView name = ViewHolder.get(convertView,
                R.id.item_outfundmanage_name);
        TextView state = ViewHolder.get(convertView,
                R.id.item_outfundmanage_state);
        TextView bank = ViewHolder.get(convertView,
                R.id.item_outfundmanage_bank);
        TextView money = ViewHolder.get(convertView,
                R.id.item_outfundmanage_money);
        TextView time = ViewHolder.get(convertView,
                R.id.item_outfundmanage_time);
        TextView delete = ViewHolder.get(convertView,
                R.id.item_outfundmanage_delete);
        TextView edit = ViewHolder.get(convertView,
                R.id.item_outfundmanage_edit);
        RelativeLayout relativeLayout = ViewHolder.get(convertView, R.id.rel1);

        FundInfo fund = (FundInfo) getData().get(position);

        name.setText(fund.getUse());
        state.setText(fund.getState());
        bank.setText(fund.getBank());
        time.setText(fund.getTime());
        // Double.parseDouble throws on a null or non-numeric number string, so every FundInfo must
        // carry a parsable amount; the formatted value gets 元 appended.
        money.setText(NumberUtils.String2String2(Double.parseDouble(fund
                .getNumber())) + "元");
        // Both branches set visibility because rows are recycled: a row reused from a finished
        // record would otherwise keep its bar hidden.
        if (!fund.getState().contains("删除")&&!fund.getState().contains("完成")) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        // New listeners are attached on each bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        delete.setOnClickListener(new click(position));
        edit.setOnClickListener(new click(position));
        return convertView;
    }

    class click implements View.OnClickListener {
        private int position;

        public click(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // One listener class serves both buttons and picks the callback by the tapped view's
            // id.
            if (view.getId() == R.id.item_outfundmanage_delete) {
                if (delEdit != null) {
                    delEdit.setDele(position);
                }
            } else if (view.getId() == R.id.item_outfundmanage_edit) {
                if (delEdit != null) {
                    delEdit.setEdit(position);
                }
            }

        }

    }

    public void setOutFund(OutfundDelEdit outFund) {
        this.delEdit = outFund;
    }
}
