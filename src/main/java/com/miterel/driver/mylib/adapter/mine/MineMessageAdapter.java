/*
 * Binds Message entries to mine_message_item rows with these parts: a detail section toggled by
 * isDown, a checkbox mirroring ischeck, and a title split into a name and an optional number. Each
 * row also shows the time, HTML-rendered content and a read or unread icon. Checkbox clicks go to
 * the Callback with the row position and the new checked state. The adapter does not write ischeck
 * itself, so unless the callback owner updates it, the box reverts on the next bind.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.entity.Message;

import java.util.List;

public class MineMessageAdapter extends MyBaseAdapter {
    private Callback mCallback;
    /**
     * Receives the row position and the checkbox state right after each click.
     */
    public interface Callback{
        public void OnCheckedChange(int position,boolean isChecked);
    };
    public MineMessageAdapter(Context context, List<Message> data,Callback callback) {
        super(context);
        this.context=context;
        setData(data);
        mCallback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.mine_message_item, null);
        }
        ImageView img = ViewHolder.get(convertView, R.id.msg_img);
        ImageView right_bottom = ViewHolder.get(convertView, R.id.img_arrow);
        TextView name =ViewHolder.get(convertView, R.id.name);
        TextView time =ViewHolder.get(convertView, R.id.time);

        TextView tv_danhao =ViewHolder.get(convertView, R.id.tv_danhao);
        LinearLayout bianhao_layout =ViewHolder.get(convertView, R.id.lay_bianhao);
        LinearLayout lay_content_detail =ViewHolder.get(convertView, R.id.lay_content_detail);
        TextView content_detail =ViewHolder.get(convertView, R.id.content_detail);

        final CheckBox check =ViewHolder.get(convertView, R.id.check);

        Message message=(Message) getData().get(position);
        if (message.isDown) {
            right_bottom.setImageResource(R.drawable.mesage_top);
            lay_content_detail.setVisibility(View.VISIBLE);
        }else {
            right_bottom.setImageResource(R.drawable.message_button);
            lay_content_detail.setVisibility(View.GONE);
        }

        check.setChecked(message.ischeck);
        // A fresh listener is set on every bind, so the captured position matches the row now
        // shown. Being a click listener, it is not fired by the setChecked call above.
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.OnCheckedChange(position, check.isChecked());
            }
        });
        // Splits on the full-width comma "，": "XYZ12，N1" gives name "XYZ", with its last two
        // characters dropped, and number "N1". A first part shorter than two characters throws;
        // with no comma the number block is hidden.
        String[] sss=message.name.toString().split("，");

        name.setText("" + sss[0].substring(0, sss[0].length()-2));
        if (sss.length > 1) {
            bianhao_layout.setVisibility(View.VISIBLE);
            tv_danhao.setText("" + sss[1]);
        }else{
            bianhao_layout.setVisibility(View.GONE);

        }

        time.setText(message.time);
        content_detail.setText(Html.fromHtml(message.content));

        // is_yidu must be non-null; only "1" picks the read icon, and any other value shows the
        // unread one.
        if (message.is_yidu.equals("1")) {
            img.setImageResource(R.drawable.notice_logo_yidu);
        }else{
            img.setImageResource(R.drawable.notice_logo_weidu);
        }
        return convertView;
    }

}
