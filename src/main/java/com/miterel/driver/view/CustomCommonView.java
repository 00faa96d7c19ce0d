/*
 * Compound view that inflates a layout with two TextViews into itself; setContent fills both in
 * one call.
 */
package com.miterel.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miterel.driver.R;

public class CustomCommonView extends LinearLayout {

	private TextView title;
	private TextView content;
 
	public CustomCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Passing this as the root attaches the inflated views to this LinearLayout, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.custom_common_view, this);
		
		this.title = (TextView)findViewById(R.id.custom_title);
		this.content = (TextView)findViewById(R.id.custom_content);
	}
	
	public void setContent(String title, String content){
		this.title.setText(title);
		this.content.setText(content); 
	}
}
