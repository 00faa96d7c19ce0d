/*
 * Fills a detail view for one transport record, using a DetailsInfo read from the fragment
 * arguments, and shows or hides rows based on the record's status string and pay type. The
 * visibility checks run one after another, so a later check can override an earlier one; the
 * status "1" block runs last. Load and unload photos are bound only for statuses "12" and "99",
 * and tapping a bound photo calls showdialog with the same full URL. showdialog builds an
 * AlertDialog around a square ImageView and resizes the dialog window after it is shown.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("ValidFragment")
public class Fragment_TruckMessage extends Fragment{
	@ViewInject(R.id.trukmessage_licenceplate)
	private TextView licenceplate;
	@ViewInject(R.id.trukmessage_goodsname)
	private TextView goodsname;
	@ViewInject(R.id.trukmessage_task)
	private TextView task;
	@ViewInject(R.id.trukmessage_transplan)
	private TextView transplan;
	@ViewInject(R.id.trukmessage_transtask)
	private TextView transtask;
	@ViewInject(R.id.trukmessage_startweight)
	public TextView statrtweight;
	@ViewInject(R.id.trukmessage_endweight)
	public TextView endweight;
	@ViewInject(R.id.trukmessage_plancount)
	public TextView plantcount;
	@ViewInject(R.id.trukmessage_starttime)
	private TextView starttime;
	@ViewInject(R.id.trukmessage_endtime)
	private TextView endtime;
	@ViewInject(R.id.trukmessage_examinedate)
	private TextView examinedate;
	@ViewInject(R.id.linear_visible)
	private LinearLayout visible;
	@ViewInject(R.id.trukmessage_loadPic)
	private ImageView trukmessage_loadPic;
	@ViewInject(R.id.trukmessage_unloadPic)
	private ImageView trukmessage_unloadPic;
	@ViewInject(R.id.trukmessage_loadPic_linear)
	private LinearLayout trukmessage_loadPic_linear;
	@ViewInject(R.id.trukmessage_unloadPic_linear)
	private LinearLayout trukmessage_unloadPic_linear;
	@ViewInject(R.id.trukmessage_startweight_linear)
	private LinearLayout trukmessage_startweight_linear;
	@ViewInject(R.id.trukmessage_starttime_linear)
	private LinearLayout trukmessage_starttime_linear;
	@ViewInject(R.id.trukmessage_endweight_linear)
	private LinearLayout trukmessage_endweight_linear;
	/**
	 * Set once in onCreateView; the photo click listeners read it again when tapped.
	 */
	private DetailsInfo info;

	public boolean isEdit = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_truckmessage, null);
		ViewUtils.inject(this, layout);
		// Requires arguments holding a DetailsInfo under the key "info"; every line below reads
		// from it.
		info=(DetailsInfo) getArguments().getSerializable("info");
		licenceplate.setText(info.getGoodsClass());
		goodsname.setText(info.getGoodsName());
		// Status "3" hides the start weight and start time rows and both weight texts, while "9"
		// hides only the end weight text.
		if(info.getStatus().equals("3")){
			trukmessage_startweight_linear.setVisibility(View.GONE);
			trukmessage_starttime_linear.setVisibility(View.GONE);
			statrtweight.setVisibility(View.GONE);
			endweight.setVisibility(View.GONE);
		}else if(info.getStatus().equals("9")){
			endweight.setVisibility(View.GONE);
		}
		
		// The end weight row is shown only for status "99" and hidden for every other status.
		if(info.getStatus().equals("99")){
			trukmessage_endweight_linear.setVisibility(View.VISIBLE);
		}else {
			trukmessage_endweight_linear.setVisibility(View.GONE);
		}
		// Each photo gets an image and a click listener only when its relative path is non-empty.
		// The full URL is Constants.IMAG_URL, a slash, then that path.
		if(info.getStatus().equals("12")||info.getStatus().equals("99")){
			trukmessage_unloadPic_linear.setVisibility(View.VISIBLE);
			trukmessage_loadPic_linear.setVisibility(View.VISIBLE);
			ImageUtil	 imageU=new ImageUtil(getActivity());
				if(!StringUtils.isEmpty(info.getUnloadFileUrl())){
					imageU.display(trukmessage_unloadPic, Constants.IMAG_URL+"/"+info.getUnloadFileUrl());
					trukmessage_unloadPic.setOnClickListener(new View.OnClickListener() {
					
						@Override
						public void onClick(View v) {
							// The URL is rebuilt from info at click time rather than captured when
							// the listener is set.
							showdialog(Constants.IMAG_URL+"/"+info.getUnloadFileUrl());
						}
					});
				}
				
				
				
				if(!StringUtils.isEmpty(info.getLoadFileUrl())){
					imageU.display(trukmessage_loadPic, Constants.IMAG_URL+"/"+info.getLoadFileUrl());
					trukmessage_loadPic.setOnClickListener(new View.OnClickListener() {
					
						@Override
						public void onClick(View v) {
							
							showdialog(Constants.IMAG_URL+"/"+info.getLoadFileUrl());
						}
					});
				}
			}else{
				trukmessage_unloadPic_linear.setVisibility(View.GONE);
				trukmessage_loadPic_linear.setVisibility(View.GONE);
				
				
			}
			// The container bound to linear_visible is hidden for statuses "3" and "9" and is
			// otherwise left as the layout defines it.
			if(info.getStatus().equals("3")||info.getStatus().equals("9")){
			visible.setVisibility(View.GONE);
		}
		// An empty value skips formatting, so the view keeps whatever text the layout gave it.
		if(!info.getN9().equals("")){
			String date4=DateUtil.timedate1(info.getN9());
			starttime.setText(date4);
		}
		
		if(!info.getGivedate().equals("")){
			String giveDate = DateUtil.timedate1(info.getGivedate());
			// Only the first ten characters of the formatted value are shown; a shorter result
			// leaves the field unchanged.
			if(giveDate.length()>=10){
				examinedate.setText(giveDate.substring(0, 10));
			}
		}
		
		if(!info.getAtt59().equals("")){
			String date44=DateUtil.timedate1(info.getAtt59());
			endtime.setText(date44);
		}
		// This runs after the status checks above, so for status "1" with any pay type other than
		// "2" it hides the rows regardless of what was set earlier. Each weight text is hidden
		// when its value is "" or "0".
		if(info.getStatus().equals("1")&&!info.getPayType().equals("2")){
			trukmessage_startweight_linear.setVisibility(View.GONE);
			trukmessage_endweight_linear.setVisibility(View.GONE);
			trukmessage_starttime_linear.setVisibility(View.GONE);
			visible.setVisibility(View.GONE);
			if(info.getWaitWeight().equals("")||info.getWaitWeight().equals("0")){
				statrtweight.setVisibility(View.GONE);
			}	
			if(info.getCarryweight().equals("")||info.getCarryweight().equals("0")){
				endweight.setVisibility(View.GONE);
			}
		}
		// Texts are set even on hidden views. Each one is a plain string concatenation of the
		// value and getWeightLeft(), for example "30" followed by that suffix.
		statrtweight.setText(info.getWaitWeight()+info.getWeightLeft());
		endweight.setText(info.getCarryweight()+info.getWeightLeft());
		plantcount.setText(info.getWeight()+info.getWeightLeft());
		task.setText(info.getName());
		transplan.setText(info.getPhone());
		transtask.setText(info.getPapers());
		return layout;
	}
	
	private void showdialog(String url){
		final FragmentActivity context = getActivity();
		
		ImageView img=new ImageView(getContext());
		// The image is a square with sides of 80% of BaseApplicationOne.width, and FIT_XY
		// stretches any picture to fill that square.
		img.setLayoutParams(new ViewGroup.LayoutParams((int)(BaseApplicationOne.width*0.8), (int)(BaseApplicationOne.width*0.8)));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout layout=new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        layout.addView(img);
		// Glide loads the image in the background and fills the view when the load finishes, so
		// the dialog may open before the image appears.
		Glide.with((Context) context).load(url).into(img);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        
        dialog.setView(layout);
        dialog.show();
         
        // The window size is set after show(), and these attributes replace the dialog's default
        // window size. For a display 1080 pixels wide the window becomes 864 by 864.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height=(int) (display.getWidth()*0.8); 
        lp.width=(int) (display.getWidth()*0.8); 
        dialog.getWindow().setAttributes(lp);  
        
		
	}
}
