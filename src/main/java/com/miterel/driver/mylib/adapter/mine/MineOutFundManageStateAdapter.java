/*
 * Shows six fixed state labels, 全部 through 已取消, in item_outfundmanage_choosestate rows. The one at
 * selectposition gets the filled green background with white text. The row count comes from the
 * states array rather than from MyBaseAdapter data, which is never set here.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;

public class MineOutFundManageStateAdapter extends MyBaseAdapter{

    public MineOutFundManageStateAdapter(Context context) {
        super(context);
        this.context=context;
    }
    private String[] states = {"全部","待审核","待修改","已删除","已完成","已取消"};

    @Override
    public int getCount() {
        return states.length;
    }

    private int selectposition=0;
    /**
     * Stores the highlighted index without refreshing the list. It starts at 0, which is 全部, and a
     * value outside 0 to 5 highlights no row.
     */
    public void selectItem(int i) {
        selectposition=i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.item_outfundmanage_choosestate, null);
        }

        TextView fundmanage=ViewHolder.get(convertView, R.id.item_outfundmanage_choosestate);
        fundmanage.setText(states[position]);
        if (position==selectposition) {
            fundmanage.setBackgroundResource(R.drawable.screen_framegreen);
            fundmanage.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            fundmanage.setBackgroundResource(R.drawable.screen_stokegreen);
            fundmanage.setTextColor(context.getResources().getColor(R.color.black));
        }


        return convertView;
    }

}
