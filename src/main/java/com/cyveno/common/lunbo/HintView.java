package com.cyveno.common.lunbo;

import android.support.v4.view.ViewPager;

import com.cyveno.common.entity.LunboPic;

import java.util.List;

// Here need to pay particular attention to: create the controls must be inherited view!
public interface HintView {
	  //Initialization is called by the client code
	  void initView(boolean hasTitle,List<LunboPic>list,ViewPager viewPager);
	  //Transform prompt, also called by client code
	  void setCurrent(int current);
	}
