/*
 * Supplies a carousel of LunboPic banners. StaticPagerAdapter asks getCount for the page count and
 * getView for each page. Each page is a full-size ImageView loaded by Glide, with the banner
 * placeholder shown while loading and on error. Tapping a page whose jump link is non-empty opens
 * WebActivity with that link under the "url" key.
 */
package com.cyveno.common.lunbo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyveno.common.entity.LunboPic;
import com.cyveno.common.ui.WebActivity;
import com.miterel.driver.mylib.util.ImageUtil;
import com.cyveno.common.utils.UIHelper;
import com.cyveno.driver_common.R;

import java.util.List;

public class LunboAdapter  extends StaticPagerAdapter{

	
	
	private List<LunboPic> list;
	private Context context;
	
	private ImageUtil imageUtil;
	
	
	
	
	
		public LunboAdapter(Context context, List<LunboPic> list) {
			this.context = context;
			this.list = list;
			imageUtil = new ImageUtil(context);
		}
		/**
		 * A null list is ignored, so the current pages stay.
		 */
		public void setData(List<LunboPic> list) {
			if (list != null) {
				this.list = list;
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public View getView(ViewGroup container, int position) {
			ImageView view = new ImageView(container.getContext());
			// Final so the click listener below can read this page's banner.
			final LunboPic  lunbo=	list.get(position);
			// FIT_XY stretches the image to fill the page and ignores its aspect ratio.
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			view.setLayoutParams(params);
		
				
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                 // Null and "" links both do nothing, so pages without a link are not clickable in
                 // effect.
                 if (lunbo.getJump()!=null&&!lunbo.getJump().equals("")) {
                	 Bundle bundle = new Bundle();
					 bundle.putString("url", lunbo.getJump());
					 UIHelper.startActivity(context, WebActivity.class, bundle);
				}
				}
			});
			
			Glide.with(context).load(lunbo.getImage_url()).placeholder(R.drawable.banner2_noimg).error(R.drawable.banner2_noimg).into(view);
			
			return view;
		}
		
		
		

	

	

}
