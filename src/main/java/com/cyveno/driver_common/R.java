package com.cyveno.driver_common;

public final class R {
	public static final class anim {
		public static final int push_bottom_in = 0x7f010005;
		public static final int push_bottom_out = 0x7f010006;
		public static final int slide_in_from_bottom = 0x7f010008;
		public static final int slide_in_from_top = 0x7f010009;
		public static final int slide_out_to_bottom = 0x7f01000a;
		public static final int slide_out_to_top = 0x7f01000b;
		public static final int wel_alpha = 0x7f01000c;
	}
	public static final class attr {
		public static final int rollviewpager_hint_alpha = 0x7f030012;
		public static final int rollviewpager_hint_color = 0x7f030013;
		public static final int rollviewpager_hint_gravity = 0x7f030014;
		public static final int rollviewpager_hint_mode = 0x7f030015;
		public static final int rollviewpager_play_delay = 0x7f030016;
	}
	public static final class color {
		public static final int bao_green = 0x7f050005;
		public static final int bao_orgion = 0x7f050006;
		public static final int bg_gray = 0x7f050007;
		public static final int bg_status_bar = 0x7f050008;
		public static final int black_3 = 0x7f05000a;
		public static final int black_4 = 0x7f05000b;
		public static final int black_6e = 0x7f05000d;
		public static final int black_8 = 0x7f05000e;
		public static final int blue = 0x7f050010;
		public static final int bo_gray = 0x7f050011;
		public static final int buy_delivery = 0x7f050012;
		public static final int center_bg = 0x7f050013;
		public static final int green = 0x7f050025;
		public static final int hint_color = 0x7f050028;
		public static final int index_title_bg = 0x7f05002c;
		public static final int line_color = 0x7f050031;
		public static final int main_color = 0x7f050033;
		public static final int normal_bg = 0x7f050038;
		public static final int orange = 0x7f050039;
		public static final int pai_fen = 0x7f05003a;
		public static final int pai_gray = 0x7f05003b;
		public static final int pai_yow = 0x7f05003c;
		public static final int red = 0x7f05003d;
		public static final int sell_send_goods = 0x7f05003e;
		public static final int text_gray2 = 0x7f050044;
		public static final int title_gray = 0x7f050048;
		public static final int white = 0x7f050057;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060001;
		public static final int activity_vertical_margin = 0x7f060003;
	}
	public static final class drawable {
		public static final int banner1_noimg = 0x7f07000f;
		public static final int banner2_noimg = 0x7f070010;
		public static final int default_ptr_flip = 0x7f07002c;
		public static final int default_ptr_flip_up = 0x7f07002d;
		public static final int default_ptr_rotate = 0x7f07002e;
		public static final int img_no_data = 0x7f07007c;
		public static final int loading = 0x7f070092;
		public static final int loading_bg = 0x7f070093;
		public static final int navi1 = 0x7f0700bc;
		public static final int navi2 = 0x7f0700bd;
		public static final int navi3 = 0x7f0700be;
		public static final int navi4 = 0x7f0700bf;
		public static final int progressbar = 0x7f0700d4;
		public static final int refreshing = 0x7f0700e8;

		public static final int set_about = 0x7f0700f5;
		public static final int slider = 0x7f0700fb;
		public static final int slider_current = 0x7f0700fc;
		/**
		 * 读取更多的箭头
		 */
		public static final int xlistview_arrow = 0x7f07012a;
	}
	public static final class id {
		public static final int back = 0x7f080041;
		public static final int cancle = 0x7f08006f;
		public static final int center = 0x7f08008d;
		public static final int dialog_view = 0x7f0800ce;
		public static final int gif1 = 0x7f080189;
		public static final int head_view = 0x7f0801a9;
		public static final int indicator = 0x7f0801e5;
		public static final int lay_empty = 0x7f080279;
		public static final int left = 0x7f0802c2;
		public static final int loading_bar = 0x7f0802d3;
		public static final int loading_layout = 0x7f0802d4;
		public static final int loading_tip = 0x7f0802d5;
		public static final int navi_viewpager = 0x7f080301;
		public static final int number = 0x7f080345;
		public static final int photograph = 0x7f08039a;
		public static final int point = 0x7f08039b;
		public static final int progress = 0x7f0803c1;
		public static final int pull_icon = 0x7f0803c2;
		public static final int refresh_hint = 0x7f0803dd;
		public static final int refreshing_icon = 0x7f0803de;
		public static final int right = 0x7f080408;
		public static final int root = 0x7f08040b;
		public static final int select = 0x7f08041d;
		public static final int state_iv = 0x7f08044a;
		public static final int state_tv = 0x7f08044b;
		public static final int tipTextView = 0x7f08047b;
		public static final int tips_tv = 0x7f08047e;
		public static final int tip_txt = 0x7f08047c;
		public static final int tips_iv = 0x7f08047d;
		public static final int title = 0x7f08047f;
		public static final int title_child = 0x7f080480;
		public static final int toast_lang = 0x7f080483;
		public static final int tv_cancel = 0x7f0804e6;
		public static final int tv_photo = 0x7f08052f;
		public static final int tv_take = 0x7f08055d;
		public static final int viewpager_inner = 0x7f0805c8;
		public static final int wel_view = 0x7f0805f0;
		public static final int wv1 = 0x7f080605;
		/**
		 * xListView 页头页脚的View
		 */
		public static final int xlistview_footer_content = 0x7f080609;
		public static final int xlistview_footer_hint_textview = 0x7f08060a;
		public static final int xlistview_footer_progressbar = 0x7f08060b;
		public static final int xlistview_footer_refresh_textview = 0x7f08060c;
		public static final int xlistview_header_arrow = 0x7f08060d;
		public static final int xlistview_header_content = 0x7f08060e;
		public static final int xlistview_header_hint_textview = 0x7f08060f;
		public static final int xlistview_header_progressbar = 0x7f080610;
		public static final int xlistview_header_text = 0x7f080611;
		public static final int xlistview_header_time = 0x7f080612;
	}
	public static final class layout {
		public static final int activity_launch = 0x7f0a001e;
		public static final int activity_web = 0x7f0a004f;
		public static final int common_toast = 0x7f0a0064;
		public static final int item_empty = 0x7f0a00aa;
		public static final int loading_dialog = 0x7f0a00de;
		public static final int my_dialog_driver = 0x7f0a00f6;

		public static final int navi = 0x7f0a00f8;
		public static final int refresh_head = 0x7f0a0108;
		public static final int refresh_top_item = 0x7f0a0109;
		public static final int select_photos_dialog = 0x7f0a010c;
		public static final int xlisiview_header = 0x7f0a0128;
		public static final int xlistview_footer = 0x7f0a012a;
	}

	public static final class string {
		public static final int xlistview_footer_hint_loading = 0x7f0d0114;
		public static final int xlistview_footer_hint_normal = 0x7f0d0115;
		public static final int xlistview_footer_hint_ready = 0x7f0d0116;
		public static final int xlistview_header_hint_loading = 0x7f0d0117;
		public static final int xlistview_header_hint_normal = 0x7f0d0118;
		public static final int xlistview_header_hint_ready = 0x7f0d0119;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0e0002;
		public static final int AppTheme = 0x7f0e0003;
		public static final int common_dialog_style = 0x7f0e0019;
		public static final int loading_dialog = 0x7f0e001e;
	}
	public static final class styleable {
		public static final int[] RollViewPager = { 0x7f030012, 0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016 };
		public static final int RollViewPager_rollviewpager_hint_alpha = 0;
		public static final int RollViewPager_rollviewpager_hint_color = 1;
		public static final int RollViewPager_rollviewpager_hint_gravity = 2;
		public static final int RollViewPager_rollviewpager_hint_mode = 3;
		public static final int RollViewPager_rollviewpager_play_delay = 4;
	}
}
