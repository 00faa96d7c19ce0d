/*
 * Lets the user submit a new evaluation or edit an existing one for a contract. initdata reads the
 * contract fields and the "evaluate" label from the launching intent, shows them, and requests
 * FIND_EVALUATION_DETAIL. handleUiData then fills the spinner with the returned option list and
 * preselects the current choice and text. The spinner listener keeps SELECT in step with the
 * choice, and the submit button packs SELECT, the explanation, the contract id and tstc_ind into
 * hashMap before a confirmation dialog sends it. A "success" reply to either save request finishes
 * the screen with RESULT_OK.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.EvaluateChooseAdapter;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.view.wheelwidget.data.DrvInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class EveluateActivity extends BaseActivity{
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
	@ViewInject(R.id.evaluate_group)
	private Spinner group;
	@ViewInject(R.id.evaluate_explain)
	private EditText explain;
	@ViewInject(R.id.evaluate_submit)
	private TextView submit;
	
	private DetailsInfo info;
	private EvaluateChooseAdapter adapter;
	/**
	 * Id of the selected option, sent as "appraise"; it stays empty until the spinner reports a
	 * selection.
	 */
	private String SELECT="";
	
	/**
	 * Label given by the caller; "评价" means a first evaluation, and any other label is treated as
	 * an edit (see the submit listener).
	 */
	private String evaluate="";
	private String id;
	private String flag;
	private String tstc_ind;
	/**
	 * Request parameters, refilled on each submit click so the dialogs send the latest values; the
	 * same four keys are overwritten each time.
	 */
	private HashMap<String, Object> hashMap=new HashMap<String, Object>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_activity);
		ViewUtils.inject(this);
		mContext=this;
		mApplication=(BaseApplication) getApplication();
		
		initTitile("评价", titleLayout,3);
		init();
		UIHelper.setEditMaxLengh(explain, 1000);
		group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// The position indexes info's option list, which is the same list given to the
				// adapter, so info must already be loaded when a selection event arrives.
				SELECT=info.getDrvList().get(position).getId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hashMap.put("tstc_ind", tstc_ind);
				hashMap.put("contract_id", id);
				hashMap.put("appraise", SELECT+"");
				hashMap.put("appr", explain.getText().toString());
				// The label chooses the request: "评价" sends EVALUATION_OPER through dialog1, and
				// any other label (for example "修改评价" from the details screen) sends
				// EDIT_EVALUATION through dialog2.
				if(evaluate.equals("评价")){
					dialog1();
				}else{
					dialog2();
				}
			}
		});
	}
	protected void dialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认评价");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(mContext);
						// The reply is handled in handleUiData under the tag EVALUATION_OPER.
						mApplication.sendRequest(EveluateActivity.this, "EVALUATION_OPER",hashMap);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	protected void dialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认修改评价");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(mContext);
						mApplication.sendRequest(EveluateActivity.this, "EDIT_EVALUATION",hashMap);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	/**
	 * Pattern for the displayed timestamps; the extras carry epoch milliseconds as strings, which
	 * are parsed with Long.parseLong.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	protected void initdata() {
		Bundle bundle = getIntent().getExtras();
		evaluate=bundle.getString("evaluate");
		id=bundle.getString("id");
		tstc_ind=bundle.getString("tstc_ind");
		flag=bundle.getString("flag");
		submit.setText(evaluate);
		contract.setText(bundle.getString("contract"));
		date.setText(sdf.format(new Date(Long.parseLong(bundle.getString("date")))));
		// Only the first ten characters of the formatted deadline are shown, so a value in the
		// form "yyyy-MM-dd HH:mm:ss" is cut to its "yyyy-MM-dd" part.
		if(sdf.format(new Date(Long.parseLong(bundle.getString("deadline")))).length()>=10){
			deadline.setText((sdf.format(new Date(Long.parseLong(bundle.getString("deadline"))))).substring(0, 10));
		}
		effect.setText(sdf.format(new Date(Long.parseLong(bundle.getString("effect")))));
		state.setText(bundle.getString("state"));
		UIHelper.showLoadingDialog(mContext);
		// Fetches the option list and both stored evaluations, keyed by contract id and tstc_ind.
		mApplication.sendRequest(this, "FIND_EVALUATION_DETAIL",id,tstc_ind);
	}

	@Override
	public void handleUiData(final Object tag, Object data) {
		if(tag.equals("EDIT_EVALUATION")||tag.equals("EVALUATION_OPER")){
			// Only a "success" reply closes the screen; RESULT_OK tells the calling screen to
			// reload its detail.
			if(data.equals("success")){
				setResult(RESULT_OK);
				finish();
			}
		}
		if(tag.equals("FIND_EVALUATION_DETAIL")){
			info = (DetailsInfo) data;
			adapter=new EvaluateChooseAdapter(mContext,info.getDrvList());
			group.setAdapter(adapter);
			
			// A tstc_ind of "1" reads the my* fields, and any other value reads the other* fields.
			// The stored state is matched against each option's getNo, and if several options
			// match, the last one is selected. setSelection then fires the listener, which copies
			// that option's getId into SELECT.
			if(tstc_ind.equals("1")){
				explain.setText(info.getMyevaluate());
				for(int i=0;i<info.getDrvList().size();i++){
					if(info.getMyevastate().equals(info.getDrvList().get(i).getNo())){
						group.setSelection(i);
					}
				}
			}else{
				explain.setText(info.getOtherevalute());
				for(int i=0;i<info.getDrvList().size();i++){
					if(info.getOtherevastate().equals(info.getDrvList().get(i).getNo())){
						group.setSelection(i);
					}
				}
			}
		}
	}
	@Override
	public void handleError(final Object tag, Object data) {

	}
}
