/*
 * Shows the evaluations both parties gave on a contract and opens EveluateActivity to add or
 * change the user's own. initdata and onActivityResult both request FIND_EVALUATION_DETAIL.
 * handleUiData uses the returned state text and tstc_ind to pick the button label, hide sections
 * and fill the my/other fields. The submit button passes its own label and the loaded info to
 * EveluateActivity, which uses that label to choose between a new evaluation and an edit. After a
 * save comes back, isOperate makes both back paths return RESULT_OK to this screen's caller.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EveluateDetailsActivity extends BaseActivity{
	private Context mContext;
	private BaseApplication mApplication;
	
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.eleuate_contract)
	private TextView contract;
	@ViewInject(R.id.eleuate_date)
	private TextView date;
	@ViewInject(R.id.eleuate_deadline)
	private TextView deadline;
	@ViewInject(R.id.eleuate_effect)
	private TextView effect;
	@ViewInject(R.id.eleuate_contractstate)
	private TextView state;
	@ViewInject(R.id.eveluate_myexplain)
	private TextView myexplain;
	@ViewInject(R.id.eveluate_myeve)
	private TextView myeve;
	@ViewInject(R.id.eveluate_otherexplain)
	private TextView otherexplain;
	@ViewInject(R.id.eveluate_othereve)
	private TextView othereve;
	@ViewInject(R.id.eveluate_submit)
	private TextView submit;
	
	@ViewInject(R.id.eveluate_my)
	private RelativeLayout my;
	@ViewInject(R.id.eveluate_other)
	private RelativeLayout other;
	
	private DetailsInfo info;
	private String tstc_ind;
	/**
	 * Formatted date, deadline and effect timestamps, kept from the last detail reply.
	 */
	String date1;
	String date2;
	String date3;
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String contract_id;
	
	/**
	 * Request code for EveluateActivity, checked in onActivityResult.
	 */
	private final int RESQUET=0x0001; 
	/**
	 * Set once a save has come back with RESULT_OK, and never cleared for the rest of this
	 * screen's life.
	 */
	private boolean isOperate = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eveluatedetails);
		ViewUtils.inject(this);
		mContext=this;
		mApplication=(BaseApplication) getApplication();
		initTitile("评价详情", titleLayout,3);
		init();
		
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The button's current label ("评价" or "修改评价") tells EveluateActivity which save
				// request to send.
				bundle.putString("evaluate", submit.getText().toString());
				bundle.putString("id", contract_id);
				bundle.putString("tstc_ind", tstc_ind);
				bundle.putString("flag", "2");
				bundle.putString("contract", info.getOrderNumber());
				// Date fields are passed as the raw epoch-millisecond strings; EveluateActivity
				// parses and formats them itself.
				bundle.putString("date", info.getDate());
				bundle.putString("deadline", info.getN6());
				bundle.putString("effect", info.getGivedate());
				bundle.putString("state",info.getState());
				Intent intent = new Intent(mContext, EveluateActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, RESQUET);
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.back){
					// Same result logic as the hardware back key in onKeyDown: RESULT_OK is
					// returned only after a save.
					if(!isOperate){
						finish();
					}else{
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!isOperate){
				finish();
			}else{
				setResult(RESULT_OK);
				finish();
			}
			// super.onKeyDown is skipped for back, so the result set above is what the caller
			// receives.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a save confirmed with RESULT_OK reloads the detail; a cancelled child leaves the
		// screen as it was.
		if(RESQUET == requestCode && resultCode == RESULT_OK){
			isOperate = true;
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(this, "FIND_EVALUATION_DETAIL",contract_id,tstc_ind);
		}
	}

	@Override
	protected void initdata() {
		Bundle bundle = getIntent().getExtras();
		tstc_ind=bundle.getString("tstc_ind");
		contract_id=bundle.getString("id");
		otherexplain.setMovementMethod(ScrollingMovementMethod.getInstance());
		myexplain.setMovementMethod(ScrollingMovementMethod.getInstance());
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "FIND_EVALUATION_DETAIL",contract_id,tstc_ind);
	}
	@Override
	public void handleUiData(final Object tag, Object data) {
		// The loading dialog is closed for any reply tag before dispatching.
		UIHelper.closeLoadingDialog();
		if(tag.equals("FIND_EVALUATION_DETAIL")){
			info = (DetailsInfo) data;			
			// The contains checks run in this order, so a state containing "待双方评价" takes the first
			// branch. Example: a state containing "待托运方评价" with tstc_ind "2" sets the button to
			// "修改评价" and hides the other section; with tstc_ind "1" it shows "评价" and hides my.
			if(info.getState().contains("待双方评价")){
				submit.setText("评价");
				my.setVisibility(View.GONE);
				other.setVisibility(View.GONE);
			}else if(info.getState().contains("待托运方评价")){
				if(tstc_ind.equals("1")){
					submit.setText("评价");
					my.setVisibility(View.GONE);
				}else{
					submit.setText("修改评价");
					other.setVisibility(View.GONE);
				}
			}else if(info.getState().contains("待承运方评价")){
				if(tstc_ind.equals("2")){
					submit.setText("评价");
					my.setVisibility(View.GONE);
				}else {
					submit.setText("修改评价");
					other.setVisibility(View.GONE);
				}
			}else if(info.getState().contains("双方已评")){
				submit.setText("修改评价");
			}else {
				// Any state matching none of the four phrases hides the button, so no evaluation
				// can be started from here.
				submit.setVisibility(View.GONE);
			}
			state.setText(info.getState());
			
			// The reply's my* fields belong to the tstc_ind "1" side, so for "2" they are swapped
			// into the other section; any other tstc_ind leaves these four views unset.
			if(tstc_ind.equals("1")){
				myeve.setText(info.getMyevastate());
				myexplain.setText(info.getMyevaluate());
				othereve.setText(info.getOtherevastate());
				otherexplain.setText(info.getOtherevalute());
			}else if(tstc_ind.equals("2")){
				myeve.setText(info.getOtherevastate());
				myexplain.setText(info.getOtherevalute());
				othereve.setText(info.getMyevastate());
				otherexplain.setText(info.getMyevaluate());
			}
			contract.setText(info.getOrderNumber());
			// Empty timestamps are skipped so Long.parseLong is never given an empty string; the
			// view then keeps its previous text.
			if(!info.getDate().equals("")){
				date1=(sdf.format(new Date(Long.parseLong(info.getDate()))));
				date.setText(date1);
			}
			if(!info.getN6().equals("")){
				date2=(sdf.format(new Date(Long.parseLong(info.getN6()))));
				// Only the "yyyy-MM-dd" part of the formatted deadline is shown.
				if(date2.length()>=10){
					deadline.setText(date2.substring(0, 10));
				}
			}
			if(!info.getGivedate().equals("")){
				date3=(sdf.format(new Date(Long.parseLong(info.getGivedate()))));
				effect.setText(date3);
			}
		}
	}

	@Override
	public void handleError(final Object tag, Object data) {
		super.handleError(tag, data);
	}
}
