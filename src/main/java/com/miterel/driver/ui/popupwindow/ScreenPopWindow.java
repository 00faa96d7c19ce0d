/*
 * Presents a full-screen filter panel for searching goods, collects the user's choices into one
 * Goods object and passes it out through the Onclick callback. The constructor inflates the
 * layout, init binds views and listeners, initss fills the goods-type grid, and the weight-unit
 * lists are built from the application's cached bills. Click handlers and the price TextWatcher
 * change shared fields (good, the region codes, weight_unit and the four toggle flags) while the
 * panel is open. Confirming copies the inputs into good, validates the prices, fires sure and
 * dismisses; resetting clears everything and fires sure with a fresh Goods without dismissing.
 * setOnclick must be called before either button is pressed, since both call the callback
 * directly.
 */
package com.miterel.driver.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.entity.GoodsType;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.carsource.adapter.GtypeAdapter;
import com.miterel.driver.view.NoScrollGridView;
import com.miterel.driver.view.ScreenDialog;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class ScreenPopWindow extends PopupWindow{
	private BaseApplication mApplication;
	private ImageView back;
	private LinearLayout lay_start_site;
	private LinearLayout lay_end_site;
	private LinearLayout lay_baojia;
	
	private View mMenuView;
	private TextView tv_reset;
	private TextView tv_sure;
	private TextView tv_start;
	private TextView tv_end;
	private EditText tv_goodName;
	private EditText tv_lowPrice;
	private EditText tv_hightPrice;
	private EditText tv_companyName;
	private TextView rbt_zhong;
	private TextView rbt_pao;
	private TextView rbt_one;
	private TextView rbt_many;
	public Spinner tv_danwei;
	private NoScrollGridView gv_type;
	private ListView lv_dan;
	private TextView tv_dan;
	
	private RelativeLayout yinying;
	private LinearLayout ty_rg;
	private LinearLayout bao_rg;
	/**
	 * Chooses the layout variant: 0 shows the start and end site rows, any other value shows the
	 * quote row instead; it is also passed back unchanged as the first argument of sure.
	 */
	private int type=0;
	private Context mContext;
	/**
	 * Filter result built up by the toggle buttons and the type grid, and filled from the text
	 * fields on confirm; reset replaces it with a new instance.
	 */
	private Goods good=new Goods();
	/**
	 * Region codes of the start location, set by the tv_start picker; an empty string means that
	 * level is unrestricted.
	 */
	private String proId;
	private String cityId;
	private String countyId;
	
	/**
	 * Region codes of the end location, set by the tv_end picker; only the capitalised suffix
	 * separates them from the start fields above.
	 */
	private String proID;
	private String cityID;
	private String countyID;
	
	private ScreenDialog pop;
	private List<ProvinceModel> mList;
	private Onclick onclick;
	private List<Bill> bills=new ArrayList<Bill>();
	/**
	 * Parallel lists: index i of danName is the label shown and index i of danId is the code
	 * stored in weight_unit, with index 0 holding the 请选择 placeholder and an empty code.
	 */
	private List<String> danName=null;
	private List<String> danId=null; 
	private ArrayAdapter<String> adapter=null;
	//-----加载货源类型类别------------
	private GtypeAdapter gtypeAdapter;
	private List<Bill> typeList=new ArrayList<Bill>();
	private List<GoodsType> goodsTypes=new ArrayList<GoodsType>();
	private boolean ischeck = false;

	private final int XSPEED_MIN = 200;
	/**
	 * Minimum rightward drag, in raw screen pixels, that dismisses the panel.
	 */
	private final int XDISTANCE_MIN = 150;
	private float xMove;
	private float xDown;
	/**
	 * Code of the chosen price unit; empty means none, and it is copied into good only on confirm.
	 */
	private String weight_unit = "";
	
	@SuppressWarnings({ "deprecation", "null", "static-access" })
	@SuppressLint("InflateParams") 
	public ScreenPopWindow(Context context,BaseApplication app,int type) {
		this.mContext = context;
		this.mApplication = app;
		this.type=type;
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout root's own params are not applied; the popup
		// size set below governs instead.
		mMenuView = inflater.inflate(R.layout.screen, null);
		this.setContentView(mMenuView);
		// init must run first: initss, the visibility switch and the unit lists below all use the
		// views it looks up.
		init();
		//设置sleectpicpopwindow的宽和高
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		//设置sleectpicpopwindow设置可点击
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		//设置sleectpicpopwindow动画
		this.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap)null));
		this.setAnimationStyle(R.style.AnimationFade1);
		initss(context,app);
		if(type==0){
			lay_start_site.setVisibility(View.VISIBLE);
			lay_end_site.setVisibility(View.VISIBLE);
			lay_baojia.setVisibility(View.GONE);
		}else{
			lay_start_site.setVisibility(View.GONE);
			lay_end_site.setVisibility(View.GONE);
			lay_baojia.setVisibility(View.VISIBLE);
		}
		// Builds the unit choices from the cached bills, e.g. a bill named t with id 7 becomes
		// label 元/t at index 1, mapped to code 7.
		bills=mApplication.getDanspanList();
		danName=new ArrayList<String>();
		danId=new ArrayList<String>();
		danName.add("请选择");
		danId.add("");
		for(int i=0;i<bills.size();i++){
			danName.add("元/"+bills.get(i).name);
			danId.add(bills.get(i).id);
		}
		adapter=new ArrayAdapter<String>(
				mContext, R.layout.tv_spinner, danName);
		// The spinner and the drop-down list share one adapter, so both show the same labels in
		// the same order.
		tv_danwei.setAdapter(adapter);
		tv_danwei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
					// Picking the placeholder at position 0 resets weight_unit to an empty code.
					weight_unit=danId.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			});
		lv_dan.setAdapter(adapter);
		lv_dan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list path also writes the label into tv_dan and hides itself, acting as a
				// hand-made drop-down.
				weight_unit=danId.get(position);
				tv_dan.setText(danName.get(position));
				lv_dan.setVisibility(View.GONE);
			}
			});
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the background first closes an open unit list.
				if(lv_dan.getVisibility() == View.VISIBLE)
				lv_dan.setVisibility(View.GONE);

				TRTSLog.e("====isShowing====");
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Swipe detection uses raw screen X: with a press at 100 and a move
						// reported at 260 the distance is 160, above 150, so the panel dismisses;
						// leftward or shorter drags do nothing.
						xDown = event.getRawX();
						break;
					case MotionEvent.ACTION_MOVE:
						xMove = event.getRawX();
							int distanceX = (int)(xMove-xDown);
							// swipe to the right closes the window
							if (distanceX > XDISTANCE_MIN){
								dismiss();
							}
							break;
						}
					// Returning true consumes every event on the root, which keeps the later MOVE
					// events arriving after DOWN.
					return true;
				}
			});

	}
	/**
	 * Looks up every view in the inflated layout and attaches the shared click listener and the
	 * price watcher; the goods name is capped at 50 characters and the company name at 100.
	 */
	private void init() {
		back=(ImageView) mMenuView.findViewById(R.id.back);
		lay_start_site=(LinearLayout) mMenuView.findViewById(R.id.lay_start_site);
		lay_end_site=(LinearLayout) mMenuView.findViewById(R.id.lay_end_site);
		lay_baojia=(LinearLayout) mMenuView.findViewById(R.id.lay_baojia);
		
		tv_reset=(TextView) mMenuView.findViewById(R.id.tv_reset);
		tv_sure=(TextView) mMenuView.findViewById(R.id.tv_sure);
		tv_start=(TextView) mMenuView.findViewById(R.id.tv_start);
		tv_end=(TextView) mMenuView.findViewById(R.id.tv_end);
		ty_rg=(LinearLayout) mMenuView.findViewById(R.id.ty_rg);
		bao_rg=(LinearLayout) mMenuView.findViewById(R.id.bao_rg);
		tv_goodName=(EditText) mMenuView.findViewById(R.id.tv_goodName);
		tv_lowPrice=(EditText) mMenuView.findViewById(R.id.tv_lowPrice);
		tv_hightPrice=(EditText) mMenuView.findViewById(R.id.tv_hightPrice);
		tv_companyName=(EditText) mMenuView.findViewById(R.id.tv_companyName);
		rbt_zhong=(TextView) mMenuView.findViewById(R.id.rbt_zhong);
		rbt_pao=(TextView) mMenuView.findViewById(R.id.rbt_pao);
		rbt_one=(TextView) mMenuView.findViewById(R.id.rbt_one);
		rbt_many=(TextView) mMenuView.findViewById(R.id.rbt_many);
		tv_danwei=(Spinner) mMenuView.findViewById(R.id.tv_danwei);
		yinying=(RelativeLayout) mMenuView.findViewById(R.id.yinying);
		gv_type=(NoScrollGridView) mMenuView.findViewById(R.id.gv_type);
		lv_dan=(ListView) mMenuView.findViewById(R.id.lv_dan);
		tv_dan=(TextView) mMenuView.findViewById(R.id.tv_dan);
		
		tv_lowPrice.addTextChangedListener(textWatcher);
		tv_hightPrice.addTextChangedListener(textWatcher);
		tv_dan.setOnClickListener(listener);
		yinying.setOnClickListener(listener);
		tv_start.setOnClickListener(listener);
		tv_end.setOnClickListener(listener);
		back.setOnClickListener(listener);
		tv_reset.setOnClickListener(listener);
		tv_sure.setOnClickListener(listener);
		rbt_zhong.setOnClickListener(listener);
		rbt_pao.setOnClickListener(listener);
		rbt_one.setOnClickListener(listener);
		rbt_many.setOnClickListener(listener);
		UIHelper.setEditMaxLengh(tv_goodName, 50);
		UIHelper.setEditMaxLengh(tv_companyName, 100);
	}
	/**
	 * 设置回调
	 * @param onclick
	 */
	public void setOnclick(Onclick onclick) {
		// Stores the receiver for filter results, replacing any earlier one.
		this.onclick = onclick;
	}
	
	/**
	 * Single click handler for every button in the panel, dispatching on view id.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				lv_dan.setVisibility(View.GONE);
				dismiss();
				break;
			case R.id.tv_end:
				lv_dan.setVisibility(View.GONE);
				// Each location picker builds a new ScreenDialog from the application's region
				// list every time it opens.
				mList=mApplication.getDataList();
				pop= new ScreenDialog(
						mContext, mList);
				pop.setpop(new ScreenDialog.popsure() {
					
					@Override
					public void popSure(String str,String proCode,String cityCode, String countyCode) {
						tv_end.setText(str);
						// A code of -1 from the dialog is stored as an empty string so that level
						// is left out of the filter, e.g. a province chosen with city -1 keeps
						// proID and clears cityID.
						if("-1".equals(proCode)){
							proID="";
						}else{
							proID=proCode;
						}
						if("-1".equals(cityCode)){
							cityID="";
						}else{
							cityID=cityCode;
						}
						if("-1".equals(countyCode)){
							countyID="";
						}else{
							countyID=countyCode;
						}
					}
				});
				pop.show();
				break;
			case R.id.tv_start:
				lv_dan.setVisibility(View.GONE);
				mList=mApplication.getDataList();
				pop= new ScreenDialog(
						mContext, mList);
				pop.setpop(new ScreenDialog.popsure() {
					
					@Override
					public void popSure(String str,String proCode,String cityCode, String countyCode) {
						// Same mapping as the end picker, but into the start fields proId, cityId
						// and countyId.
						tv_start.setText(str);
						if("-1".equals(proCode)){
							proId="";
						}else{
							proId=proCode;
						}
						if("-1".equals(cityCode)){
							cityId="";
						}else{
							cityId=cityCode;
						}
						if("-1".equals(countyCode)){
							countyId="";
						}else{
							countyId=countyCode;
						}
					}
				});
				pop.show();
				break;
			case R.id.yinying:
				lv_dan.setVisibility(View.GONE);
				dismiss();
				break;
			case R.id.tv_reset:
				// Reset clears every input, region code, toggle highlight and grid selection.
				weight_unit = "";
				tv_dan.setText("请选择");
				tv_goodName.setText("");
				tv_companyName.setText("");
				tv_start.setText("");
				tv_end.setText("");
				tv_lowPrice.setText("");
				tv_hightPrice.setText("");
				proId="";
				cityId="";
				countyId="";
				proID="";
				cityID="";
				countyID="";
				
				rbt_pao.setTextColor(mContext.getResources()
						.getColor(R.color.black_6));
				rbt_pao.setBackgroundResource(R.drawable.type_zhong);
				rbt_zhong.setTextColor(mContext.getResources()
						.getColor(R.color.black_6));
				rbt_zhong.setBackgroundResource(R.drawable.type_zhong);
				
				rbt_one.setTextColor(mContext.getResources()
						.getColor(R.color.black_6));
				rbt_one.setBackgroundResource(R.drawable.type_zhong);
				rbt_many.setTextColor(mContext.getResources()
						.getColor(R.color.black_6));
				rbt_many.setBackgroundResource(R.drawable.type_zhong);
				for(int i=0;i<goodsTypes.size();i++){
					goodsTypes.get(i).ischeck=false;
				}
				// Redraws the grid so the cleared ischeck flags show.
				gtypeAdapter.notifyDataSetChanged();
				good.goods_type="";
				isZhong=false;
				isPao=false;
				isOne=false;
				isMany=false;
                //清除价格其他条件
                good = new Goods();
                onclick.sure(type, good);
                lv_dan.setVisibility(View.GONE);
				break;
			case R.id.rbt_zhong:
				// Heavy and light goods are exclusive toggles writing goods_type 1 or 2; pressing
				// the active one again clears goods_type, and the other button is reset to
				// unselected either way.
				if(!isZhong){
					isZhong=true;
					// goods_type is also written by the type grid, so whichever control was
					// touched last decides the value sent.
					good.goods_type="1";
					rbt_zhong.setTextColor(mContext.getResources()
							.getColor(R.color.title_green1));
					rbt_zhong.setBackgroundResource(R.drawable.type_pao);
				}else{
					isZhong=false;
					good.goods_type="";
					rbt_zhong.setTextColor(mContext.getResources()
							.getColor(R.color.black_6));
					rbt_zhong.setBackgroundResource(R.drawable.type_zhong);
				}
				isPao=false;
				rbt_pao.setTextColor(mContext.getResources()
						.getColor(R.color.black_6));
				rbt_pao.setBackgroundResource(R.drawable.type_zhong);
				break;
			case R.id.rbt_pao:
				if(!isPao){
					isPao=true;
					good.goods_type="2";
					rbt_pao.setTextColor(mContext.getResources()
							.getColor(R.color.title_green1));
					rbt_pao.setBackgroundResource(R.drawable.type_pao);
				}else{
					isPao=false;
					good.goods_type="";
					rbt_pao.setTextColor(mContext.getResources()
							.getColor(R.color.black_6));
					rbt_pao.setBackgroundResource(R.drawable.type_zhong);
				}
				isZhong=false;
				rbt_zhong.setTextColor(mContext.getResources()
						.getColor(R.color.black_6));
				rbt_zhong.setBackgroundResource(R.drawable.type_zhong);
				break;
			case R.id.rbt_one:
				// One-off and multiple orders follow the same exclusive toggle pattern through
				// order_type 1 or 2.
				if(!isOne){
					isOne=true;
					good.order_type="1";
					rbt_one.setTextColor(mContext.getResources()
							.getColor(R.color.title_green1));
					rbt_one.setBackgroundResource(R.drawable.type_pao);
				}else{
					isOne=false;
					good.order_type="";
					rbt_one.setTextColor(mContext.getResources()
							.getColor(R.color.black_6));
					rbt_one.setBackgroundResource(R.drawable.type_zhong);
				}
				isMany=false;
				rbt_many.setTextColor(mContext.getResources()
						.getColor(R.color.black_6));
				rbt_many.setBackgroundResource(R.drawable.type_zhong);
				break;
			case R.id.rbt_many:
				if(!isMany){
					isMany=true;
					good.order_type="2";
					rbt_many.setTextColor(mContext.getResources()
							.getColor(R.color.title_green1));
					rbt_many.setBackgroundResource(R.drawable.type_pao);
				}else{
					isMany=false;
					good.order_type="";
					rbt_many.setTextColor(mContext.getResources()
							.getColor(R.color.black_6));
					rbt_many.setBackgroundResource(R.drawable.type_zhong);
				}
				isOne=false;
				rbt_one.setTextColor(mContext.getResources()
						.getColor(R.color.black_6));
				rbt_one.setBackgroundResource(R.drawable.type_zhong);
				break;
			case R.id.tv_dan:
					// Toggles the unit list open or closed.
					if(lv_dan.getVisibility()==View.GONE){
						lv_dan.setVisibility(View.VISIBLE);
					}else{
						lv_dan.setVisibility(View.GONE);
					}
					break;
			case R.id.tv_sure:
				// Text fields and both sets of region codes are copied into good before
				// validation, so an early return below leaves these already set.
				good.goods_name=tv_goodName.getText().toString();
				good.client_name=tv_companyName.getText().toString();
				good.province_st=proId;
				good.city_st=cityId;
				good.county_st=countyId;
				good.addr_st=tv_start.getText().toString();

				good.province_re=proID;
				good.city_re=cityID;
				good.weight_unit = weight_unit;
				good.county_re=countyID;
				good.addr_re=tv_end.getText().toString();
				// An empty box sends an empty price; a lone dot is refused with a toast and the
				// panel stays open.
				if(!tv_lowPrice.getText().toString().equals("")){
					if(tv_lowPrice.getText().toString().equals(".")){
						UIHelper.ToastMessage(mContext, "最低价不能为“.”");
						return;
					}
					// Parsing and re-stringifying normalises the number, e.g. 5 becomes 5.0 and
					// 05.50 becomes 5.5.
					double sPrice=Double.parseDouble(tv_lowPrice.getText().toString());
					good.freightageS=""+sPrice;
				}else{
					good.freightageS="";
				}
				if(!tv_hightPrice.getText().toString().equals("")){
					if(tv_hightPrice.getText().toString().equals(".")){
						UIHelper.ToastMessage(mContext, "最高价不能为“.”");
						return;
					}
					double ePrice=Double.parseDouble(tv_hightPrice.getText().toString());
					good.freightageE=""+ ePrice;
				}else{
					good.freightageE="";
				}
				// The range is checked only when both bounds are present: low 300 with high 200
				// shows a toast and keeps the panel open.
				if(!"".equals(good.freightageS)&&good.freightageS!=null&&!"".equals(good.freightageE)
						&&good.freightageE!=null){
					double freightageS=Double.parseDouble(good.freightageS);
					double	freightageE=Double.parseDouble(good.freightageE);
					if(freightageS>freightageE){
						UIHelper.ToastMessage(mContext, "最低价不能大于最高价");
						return;
					}
				}
				lv_dan.setVisibility(View.GONE);
				// The unit list is hidden before the result is delivered, then the panel closes.
				onclick.sure(type,good);
				dismiss();
				break;

			default:
				break;
			}
		}
	};
    /**
     * Selection state of the four toggle buttons; each pair is mutually exclusive, and reset
     * clears all four.
     */
    private boolean isZhong=false;
	private boolean isPao=false;
	private boolean isOne=false;
	private boolean isMany=false;
	@SuppressLint("ResourceAsColor") 
	private void initss(final Context context,BaseApplication app) {
		typeList=app.getTypesList();
		goodsTypes=new ArrayList<GoodsType>();
		GoodsType gtype=new GoodsType();
		gtype.name="货物类型 : ";
		gtype.id="-1";
		goodsTypes.add(gtype);
		for(int i=0;i<typeList.size();i++){
			GoodsType gtype1=new GoodsType();
			gtype1.name=typeList.get(i).name;
			gtype1.id=typeList.get(i).id;
			goodsTypes.add(gtype1);
		}
		gtypeAdapter=new GtypeAdapter(context, goodsTypes, app);
		gv_type.setAdapter(gtypeAdapter);
		gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SuppressLint("ResourceAsColor") 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// item 0 is the label, so selection starts at 1
				for (int i = 1; i <parent.getCount(); i++) {
					// Grid children are read at the same index as the data, and each one is
					// restyled so only the tapped item can appear selected.
					RelativeLayout re=(RelativeLayout) parent.getChildAt(i);
					TextView tv=(TextView) re.findViewById(R.id.type_name);
					if (position == i) {
						TRTSLog.i("===ischeck=111=="+ischeck);
						// Tapping the selected item again deselects it and clears goods_type;
						// tapping another item selects it and writes its id, e.g. the entry at
						// position 2 sends the second cached type's id.
						if(!goodsTypes.get(i).ischeck){
							tv.setTextColor(context.getResources()
									.getColorStateList(R.color.title_green1));
							tv.setBackgroundResource(R.drawable.type_pao);
							goodsTypes.get(i).ischeck=true;
							good.goods_type=goodsTypes.get(position).id;
							TRTSLog.i("===ischeck="+ischeck);
						}else{
							TRTSLog.i("===ischeck=="+"position="+ischeck);
							tv.setTextColor(context.getResources()
									.getColorStateList(R.color.black_6));
							tv.setBackgroundResource(R.drawable.type_zhong);
							goodsTypes.get(i).ischeck=false;
							good.goods_type="";
						}
						
					} else {
						tv.setTextColor(context.getResources()
								.getColorStateList(R.color.black_6));
						tv.setBackgroundResource(R.drawable.type_zhong);
						// Every other item is cleared in both its view and goodsTypes, keeping at
						// most one ischeck set from position 1 onward.
						goodsTypes.get(i).ischeck=false;
					}
				}
			}

		});
	}
	 // limits price input to 9 integer digits and 2 decimals
	 private TextWatcher textWatcher=new TextWatcher() {
	        @Override
	        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	        }

	        @Override
	        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	        }

	        @Override
	        public void afterTextChanged(Editable editable) {
	            // Deleting inside afterTextChanged triggers this method again on the shortened
	            // text, so each rule trims one character per pass.
	            String temp = editable.toString();
	            int posDot = temp.indexOf(".");
	            // This branch covers "no dot" (-1). A 10th digit at index 9
	            // is removed, so "1234567890" becomes "123456789".
	            if (posDot < 0) {
	            	if(editable.length()>=10){
	            		editable.delete(9, 10);
	            	}
	            	return;
	            }
	            // A dot further right than index 9 means more than 9 integer digits. The character
	            // just before the dot is dropped, bringing the count back toward 9.
	            if (posDot>9) {
	            	editable.delete(posDot-1, posDot);
	            	return;
	            }
	            // More than two decimals: the third is removed, e.g. 12.345 has the dot at 2 and
	            // length 6, so 3 decimals, and index 5 is deleted to give 12.34.
	            if (temp.length() - posDot - 1 > 2) {
	                editable.delete(posDot + 3, posDot + 4);
	            }
	        }
	    };
	/**
	 * Receiver of filter results: sure gets the layout type passed to the constructor and the
	 * Goods built on confirm or reset.
	 */
	public interface Onclick {
		void sure(int type,Goods good);
	}
}
