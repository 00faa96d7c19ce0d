/*
 * Binds a list of Goods records to item_goods rows in one of two display modes fixed at
 * construction: type 0 fills each row as a cargo listing, and type 1 as a dispatch bid with a
 * countdown and a status-dependent price line. getView inflates a row only when no view can be
 * reused, keeps its child views in an ItemView holder stored as the view's tag, and on reuse takes
 * them back from the tag, so each bind must set again every field it touches. Goods-type tags are
 * coloured by looking the type name up in the application's shared type list. Stored prices are
 * divided by 100 before formatting.
 */
package com.miterel.driver.ui.goodssource.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class GoodsAdapter extends MyBaseAdapter {

    private Context context;
    /**
     * The caller's list itself is kept, not a copy, so changes to it are what getCount and getView
     * read.
     */
    private List<Goods> goods;
    private BaseApplication mApplication;
    private int flag = 1;
    /**
     * 0 selects the cargo-listing binding and 1 the dispatch binding in getView; any other value
     * binds no fields.
     */
    private int type;

    public GoodsAdapter(Context context, List<Goods> goods, BaseApplication mApplication, int type) {
        super(context);
        this.context = context;
        this.goods = goods;
        this.mApplication = mApplication;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows rather than failing.
        if (goods == null) {
            return 0;
        }
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemViews;
        // A new row is inflated only when there is no view to reuse; the holder then keeps the
        // found child views so later binds skip findViewById.
        if (convertView == null) {
            itemViews = new ItemView();
            // Inflating with a null parent means the root's XML layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
            itemViews.tv_dd = (TextView) convertView.findViewById(R.id.tv_dd);
            itemViews.tv_show = (TextView) convertView.findViewById(R.id.tv_show);// 成交价的提示
            itemViews.img_kebaojia = (ImageView) convertView.findViewById(R.id.img_kebaojia);
            itemViews.img_talk = (ImageView) convertView.findViewById(R.id.img_talk);
            itemViews.img_phone = (ImageView) convertView.findViewById(R.id.img_phone);
            itemViews.tv_talk = (TextView) convertView.findViewById(R.id.tv_talk);
            itemViews.tv_yun = (TextView) convertView.findViewById(R.id.tv_yun);
            itemViews.lay_master_time = (LinearLayout) convertView.findViewById(R.id.lay_master_time);
            itemViews.lay_count_time = (LinearLayout) convertView.findViewById(R.id.lay_count_time);
            itemViews.lay_master_end = (LinearLayout) convertView.findViewById(R.id.lay_master_end);
            itemViews.lay_price = (LinearLayout) convertView.findViewById(R.id.lay_price);
            itemViews.lay_endprice = (LinearLayout) convertView.findViewById(R.id.lay_endprice);
            itemViews.name = (TextView) convertView.findViewById(R.id.name);
            itemViews.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            itemViews.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            itemViews.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
            itemViews.tv_weight_name = (TextView) convertView.findViewById(R.id.tv_weight_name);
            itemViews.price = (TextView) convertView.findViewById(R.id.price);
            itemViews.price_name = (TextView) convertView.findViewById(R.id.price_name);
            itemViews.tv_huo = (TextView) convertView.findViewById(R.id.tv_huo);
            itemViews.tv_pinming = (TextView) convertView.findViewById(R.id.tv_pinming);
            // 开始时间
            itemViews.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            itemViews.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            // 客户图像
            itemViews.img_rat = (ImageView) convertView.findViewById(R.id.img_rat);
            itemViews.directional = (ImageView) convertView.findViewById(R.id.directional);
            itemViews.tv_count_hour = (TextView) convertView.findViewById(R.id.tv_count_hour);// 时
            itemViews.tv_count_mins = (TextView) convertView.findViewById(R.id.tv_count_mins);// 分
            itemViews.tv_count_second = (TextView) convertView.findViewById(R.id.tv_count_second);
            itemViews.endprice = (TextView) convertView.findViewById(R.id.endprice);// 当前报价,成交价格.
            // Storing the holder as the tag is what lets the else branch recover it on reuse.
            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemView) convertView.getTag();
        }
        Goods good = goods.get(position);
        if (type == 0) {// 货源
            // The image URL is the fixed prefix from Constants plus the record's cr_image path.
            Glide.with(context).load(Constants.IMAG_URL + good.cr_image)
                    .into(itemViews.img_rat);
            // A non-empty s10 shows the directional icon; null or empty hides it, and both
            // branches set visibility so reused rows carry nothing over.
            if (TextUtils.isEmpty(good.s10)) {         //定向
                itemViews.directional.setVisibility(View.GONE);
            } else {
                itemViews.directional.setVisibility(View.VISIBLE);
            }
            itemViews.name.setText(good.client_name);
            itemViews.tv_pinming.setText(good.goods_name);
            // Address lines join province, city, county and street with single spaces; a null part
            // appears as the text null.
            itemViews.tv_start.setText(good.province_st_n + " " + good.city_st_name + " "
                    + good.county_st_n + " " + good.addr_st);
            itemViews.tv_end.setText(good.province_re_n + " " + good.city_re_name + " "
                    + good.county_re_n + " " + good.addr_re);
            // The "" and "." checks keep Double.parseDouble from throwing NumberFormatException on
            // those inputs; a value such as "12.5" is passed on to String2String3 for formatting.
            if (good.weight_left != null && !"".equals(good.weight_left) && !".".equals(good.weight_left)) {
                itemViews.tv_weight.setText(NumberUtils.String2String3(Double.parseDouble(good.weight_left)));
            } else {
                itemViews.tv_weight.setText("");
            }
            // The same unit name is reused in the price suffix a few lines below.
            itemViews.tv_weight_name.setText(good.weight_unit_name);
            if (good.num2 != null && !"".equals(good.num2) && !".".equals(good.num2)) {
                // num2 is divided by 100 before formatting, so "12345" becomes 123.45.
                itemViews.price.setText(NumberUtils.String2String2(Double.parseDouble(good.num2) / 100));
            } else {
                itemViews.price.setText("");
            }
            itemViews.price_name.setText("元/" + good.weight_unit_name);
            // Only the exact name 可洽谈 gets the talk icon; every other trade type, including null,
            // gets the fixed-price icon.
            if ("可洽谈".equals(good.trade_type_name)) {
                itemViews.img_talk.setBackgroundResource(R.drawable.talk);
            } else {
                itemViews.img_talk.setBackgroundResource(R.drawable.iconyikoujia);
            }
            List<Bill> billList = mApplication.getTypesList();
            // The tag colour comes from the type's index in the application's type list: odd index
            // gives orange on huo_pao, even gives blue on huo_zhong. Index 1 is orange, index 2 is
            // blue. Only the first character of the name is shown. No match leaves tv_huo empty
            // with no background.
            itemViews.tv_huo.setText("");
            itemViews.tv_huo.setBackgroundResource(0);
            // The loop does not stop at the first match, so if a name occurs twice in the list the
            // later index decides the colour.
            for (int i = 0; i < billList.size(); i++) {
                if (billList.get(i).name.equals(good.goods_type_name)) {
                    if (i % 2 != 0) {
                        itemViews.tv_huo.setText(good.goods_type_name.toString().substring(0, 1));
                        itemViews.tv_huo.setTextColor(context.getResources().getColor(R.color.orange));
                        itemViews.tv_huo.setBackgroundResource(R.drawable.huo_pao);
                    } else {
                        itemViews.tv_huo.setText(good.goods_type_name.toString().substring(0, 1));
                        itemViews.tv_huo.setTextColor(context.getResources().getColor(R.color.textBlue));
                        itemViews.tv_huo.setBackgroundResource(R.drawable.huo_zhong);
                    }
                }
            }
            // 对页面进行隐藏和显示.
            itemViews.img_kebaojia.setVisibility(View.GONE);// 可报价的图片.

            // These blocks are used only by dispatch mode, so cargo rows always hide them.
            itemViews.lay_master_time.setVisibility(View.GONE);
            itemViews.lay_count_time.setVisibility(View.GONE);
            itemViews.lay_master_end.setVisibility(View.GONE);
            itemViews.lay_endprice.setVisibility(View.GONE);
        } else if (type == 1) {// 调运
            new ImageUtil(context);
            // Dispatch mode loads the image from the intel path instead of cr_image.
            Glide.with(context).load(Constants.IMAG_URL + good.intel)
                    .into(itemViews.img_rat);
            itemViews.name.setText(good.client_name);
            // With an end time, tv_time shows the start time and the clock part of the end time,
            // each without its last three characters, so a clock part of "18:30:00" shows as
            // "18:30". The end time must contain a space, since element 1 of the split is read.
            if (good.end_time != null && !"".equals(good.end_time)) {
                String end_times[] = good.end_time.split(" ");
                itemViews.tv_time.setText(good.start_time.substring(0,good.start_time.length()-3) + "--" + end_times[1].substring(0,end_times[1].length() - 3));
                // 获取现在的时间.
                Long NowTime;
                // Without sysTime, NowTime is 0, so the remaining time equals the end time's own
                // value from DateUtil.getTimess.
                if (good.sysTime != null) {
                    NowTime = Long.parseLong(DateUtil.getTimess(good.sysTime));
                } else {
                    NowTime = 0L;
                }

                Long ENdTime = Long.parseLong(DateUtil.getTimess(good.end_time));
                // lastTime is treated as milliseconds by the divisions below.
                Long lastTime = ENdTime - NowTime;
                // 天数 = 毫秒 / (天 * 小时 * 分 * 秒).
                Long lastdays = lastTime / (1000 * 60 * 60 * 24);
                // 小时 = 毫秒 / (小时 * 分 * 秒) - lastdays * 24.
                Long lastHours = lastTime / (1000 * 60 * 60) - lastdays * 24;
                // 分 = 毫秒 / (分 * 秒) - lasthours * 60.
                Long lastMinuts = lastTime / (1000 * 60) - lastdays * 24 * 60 - lastHours * 60;
                // Worked example: lastTime 90061000 gives 1 day, 1 hour, 1 minute and 1 second;
                // days are only subtracted out and checked, so the fields show 01, 01 and 01.
                Long lastSecond = lastTime / (1000) - lastdays * 24 * 3600 - lastHours * 3600 - lastMinuts * 60;
                // A past end time makes lastTime negative; integer division truncates toward zero,
                // so once a second or more has passed some part goes negative and all three fields
                // show 00, and under one second past every part is 0 and they show 00 anyway.
                if (lastdays < 0 || lastHours < 0 || lastMinuts < 0 || lastSecond < 0) {
                    itemViews.tv_count_hour.setText("00");
                    itemViews.tv_count_mins.setText("00");
                    itemViews.tv_count_second.setText("00");
                } else {
                    // Single digits are padded with a leading 0 so each field has two digits;
                    // hours stay below 24 because whole days have been removed.
                    if (lastHours < 10) {
                        itemViews.tv_count_hour.setText("0" + lastHours);
                    } else {
                        itemViews.tv_count_hour.setText("" + lastHours);
                    }
                    if (lastMinuts < 10) {
                        itemViews.tv_count_mins.setText("0" + lastMinuts);
                    } else {
                        itemViews.tv_count_mins.setText("" + lastMinuts);
                    }
                    if (lastSecond < 10) {
                        itemViews.tv_count_second.setText("0" + lastSecond);
                    } else {
                        itemViews.tv_count_second.setText("" + lastSecond);
                    }
                }
            } else {
                // Without an end time only the trimmed start time shows.
                itemViews.tv_time.setText(good.start_time.substring(0,good.start_time.length()-3));
            }
            itemViews.tv_pinming.setText(good.goods_name);
            itemViews.tv_start.setText(good.province_st_n + " " + good.city_st_name + " "
                    + good.county_st_n + " " + good.addr_st);
            itemViews.tv_end.setText(good.province_re_n + " " + good.city_re_name + " "
                    + good.county_re_n + " " + good.addr_re);
            // Dispatch mode shows the full weight and takes its unit from weight_unit_value, where
            // cargo mode uses weight_left and weight_unit_name.
            if (good.weight != null && !"".equals(good.weight) && !".".equals(good.weight)) {
                itemViews.tv_weight.setText(NumberUtils.String2String3(Double.parseDouble(good.weight)));
            } else {
                itemViews.tv_weight.setText("");
            }
            itemViews.tv_weight_name.setText(good.weight_unit_value);

            // Status "1" alone shows the open-to-quotes image.
            if ("1".equals(good.status)) {
                itemViews.img_kebaojia.setVisibility(View.VISIBLE);// 可报价的图片.
            } else {
                itemViews.img_kebaojia.setVisibility(View.GONE);
            }

            // These string comparisons are exact, so "7", "1"/"10", "11" and "12" never overlap.
            // Any other status leaves tv_show and endprice empty.
            itemViews.tv_show.setText("");
            itemViews.endprice.setText("");
            if ("7".equals(good.status)) {
                itemViews.tv_show.setText("运输起始单价:");
                if (!"".equals(good.num2) && good.num2 != null && !".".equals(good.num2)) {
                    // Status 7 shows num2 as the starting unit price, divided by 100 like the
                    // other prices.
                    itemViews.endprice.setText(NumberUtils.String2String2(Double.parseDouble(good.num2) / 100));
                }
            }
            // Statuses 1 and 10 show the lowest quote n12; 10 uses the fixed-time layout and 1 the
            // countdown layout, while every other status takes the else branch and uses the
            // fixed-time layout.
            if ("1".equals(good.status) || "10".equals(good.status)) {
                itemViews.tv_show.setText("当前最低报价:");
                if (!"".equals(good.n12) && good.n12 != null && !".".equals(good.n12)) {
                    itemViews.endprice.setText(NumberUtils.String2String2(Double.parseDouble(good.n12) / 100));
                }
                if ("10".equals(good.status)) {
                    itemViews.lay_master_time.setVisibility(View.VISIBLE);// 第一个布局显示的时间.
                    itemViews.lay_count_time.setVisibility(View.GONE);// 第二个布局显示倒计时.
                } else {
                    itemViews.lay_master_time.setVisibility(View.GONE);
                    itemViews.lay_count_time.setVisibility(View.VISIBLE);
                }
            } else {
                itemViews.lay_master_time.setVisibility(View.VISIBLE);
                itemViews.lay_count_time.setVisibility(View.GONE);
            }

            if ("11".equals(good.status)) {
                itemViews.tv_show.setText("成交价:");
                // Status 11 shows the agreed deal_price, parsed only when it is neither null, ""
                // nor ".".
                if (!"".equals(good.deal_price) && good.deal_price != null && !".".equals(good.deal_price)) {
                    itemViews.endprice.setText(NumberUtils.String2String2(Double.parseDouble(good.deal_price) / 100));
                }
            }
            if ("12".equals(good.status)) {
                // Status 12 shows the same label and num2 value as status 7.
                itemViews.tv_show.setText("运输起始单价:");
                if (!"".equals(good.num2) && good.num2 != null && !".".equals(good.num2)) {
                    itemViews.endprice.setText(NumberUtils.String2String2(Double.parseDouble(good.num2) / 100));
                }
            }

            // Dispatch mode matches goods_type instead of goods_type_name, with the same odd and
            // even colour rule as cargo mode.
            List<Bill> billList = mApplication.getTypesList();

            for (int i = 0; i < billList.size(); i++) {
                if (billList.get(i).name.equals(good.goods_type)) {

                    if (i % 2 != 0) {
                        itemViews.tv_huo.setText(good.goods_type.toString().substring(0, 1));
                        itemViews.tv_huo.setTextColor(context.getResources().getColor(R.color.orange));
                        itemViews.tv_huo.setBackgroundResource(R.drawable.huo_pao);
                    } else {
                        itemViews.tv_huo.setText(good.goods_type.toString().substring(0, 1));
                        itemViews.tv_huo.setTextColor(context.getResources().getColor(R.color.textBlue));
                        itemViews.tv_huo.setBackgroundResource(R.drawable.huo_zhong);
                    }
                }
            }

            // tv_dd supplies the per-unit suffix for the endprice value, built from
            // weight_unit_value.
            itemViews.tv_dd.setText("元/" + good.weight_unit_value);
            // Dispatch rows hide the talk icon, end block and price block, and relabel the two
            // action texts.
            itemViews.img_talk.setVisibility(View.GONE);
            itemViews.lay_master_end.setVisibility(View.GONE);
            itemViews.lay_price.setVisibility(View.GONE);
            itemViews.tv_talk.setText("查看");
            itemViews.tv_yun.setText("报价");
        }
        return convertView;
    }

    /**
     * Holder for one row's child views, filled once at inflation and reused through the view's
     * tag.
     */
    private class ItemView {
        ImageView img_rat;// 客户图像.
        TextView tv_time;// 开始时间.
        TextView name;// 客户姓名
        TextView tv_start;// 开始位置
        TextView tv_end;// 结束位置
        TextView tv_weight_name;// 重量单位
        TextView tv_weight;// 物品的重量
        TextView tv_dd;
        TextView tv_talk;// 洽谈.
        TextView tv_pinming;// 品名
        RatingBar ratingBar;// 设置评价
        TextView tv_huo;// 货物的种类
        TextView price;// 价格
        TextView price_name;
        TextView tv_count_hour;// 时
        TextView tv_count_mins;// 分
        TextView tv_count_second;// 秒
        ImageView directional;//定向
        TextView tv_show;// 成交价的前面的提示.
        ImageView img_kebaojia;// 可报价的图片.
        TextView endprice;// 成交价
        ImageView img_phone;
        LinearLayout lay_master_time; // 显示时间
        LinearLayout lay_price;
        LinearLayout lay_endprice;
        LinearLayout lay_master_end;
        LinearLayout lay_count_time;
        TextView tv_yun;
        ImageView img_talk;
    }
}
