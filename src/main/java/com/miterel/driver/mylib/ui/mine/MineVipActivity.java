/*
 * Shows the member's company profile and certificate list. initdata shows a loading dialog and
 * sends two requests, one for account info and one for certificates. handleUiData closes the
 * dialog and, depending on which task replied, either fills the profile text views or inflates one
 * row per certificate into lay_vip_cotent, with type "7" rows moved to the end. Checking
 * vip_content shows that container and checking vip_true hides it. Tapping a certificate image
 * opens it enlarged in a square dialog sized from the screen width.
 */
package com.miterel.driver.mylib.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.VipTrue;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

public class MineVipActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private Context mContext;
	private BaseApplicationOne mApplication;
	/** 标题 */
	private RelativeLayout title_layout;
	/**
	 * Holds the latest account-info response; it is read only inside handleUiData.
	 */
	private PersonalInfo info = null;
	private TextView company_name, faren, id_type, id_code, shuihao, gsdjh, jgdm,
			company_address, detail_address,mbphone;
	private LinearLayout lay_vip_cotent;
	private RadioGroup rg;
	/**
	 * Replaced by the certificate response list and starts empty.
	 */
	private List<VipTrue> vipTrues = new ArrayList<VipTrue>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_vip);
		ViewUtils.inject(this);
		initViewId();
		initTitile("会员资料", title_layout, 3);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		// The listener is registered before init, so tab switches work as soon as the screen is
		// set up.
		intitt();
		init();
	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		company_name = (TextView) findViewById(R.id.company_name);
		faren = (TextView) findViewById(R.id.faren);
		id_type = (TextView) findViewById(R.id.id_type);
		id_code = (TextView) findViewById(R.id.id_code);
		shuihao = (TextView) findViewById(R.id.shuihao);
		gsdjh = (TextView) findViewById(R.id.gsdjh);
		jgdm = (TextView) findViewById(R.id.jgdm);
		company_address = (TextView) findViewById(R.id.company_address);
		detail_address = (TextView) findViewById(R.id.detail_address);
		lay_vip_cotent = (LinearLayout) findViewById(R.id.lay_vip_cotent);
		rg = (RadioGroup) findViewById(R.id.rg);
		lay_vip_cotent = (LinearLayout) findViewById(R.id.lay_vip_cotent);
		mbphone = (TextView) findViewById(R.id.mbphone);
	}

	private void intitt() {
		rg.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initdata() {
		// Both requests share one loading dialog, and each reply or error calls
		// closeLoadingDialog.
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO");
		mApplication.sendRequest(this, "FOR_ECOMMERCE_MEMBER_ACCOUNT_CERT");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.vip_content) {
			lay_vip_cotent.setVisibility(View.VISIBLE);
		} else if (checkedId == R.id.vip_true) {
			lay_vip_cotent.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleUiData(Object taskId, Object obj) {
		// Called before the task id is checked, so a reply to either request triggers it.
		UIHelper.closeLoadingDialog();
		if ("FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO".equals(taskId)) {
			if (null != obj) {
				info = (PersonalInfo) obj;
				// Appending "" makes a null field show as the literal text null.
				company_name.setText(info.cust_name + "");// 公司名称
				faren.setText(info.corporation + "");// 法人代表
				id_type.setText(info.certificate_name + "");// 证件类型
				// The certificate number is written only when a certificate type name exists;
				// otherwise id_code keeps its layout text.
				if (null != info.certificate_name) {
					id_code.setText(info.certificate_code + "");// 证件号码
				}
				shuihao.setText(info.fax_no + "");// 税号
				gsdjh.setText(info.license + "");// 工商登记号
				jgdm.setText(info.org_code + "");// 机构代码
				// The three region names are joined with single spaces, and a missing part appears
				// as null.
				company_address.setText(info.city_name + " " + info.area_name
						+ " " + info.county_name);// 公司地址
				detail_address.setText(info.address + "");// 详细地址
			}
		}

		if ("FOR_ECOMMERCE_MEMBER_ACCOUNT_CERT".equals(taskId)) {
			if (null != obj) {
				vipTrues = (List<VipTrue>) obj;
				// An empty list leaves mbphone and the certificate rows unchanged. The phone
				// number comes from the first entry only.
				if (vipTrues != null && vipTrues.size() != 0) {
					mbphone.setText(vipTrues.get(0).mbphone);
					// 类型为 7 的证件放到最后显示
					List<Integer> lisIds = new ArrayList<Integer>();
					// The loop runs one extra pass, at i == size, to append the deferred type "7"
					// entry after all the others. For example, types [7, 3, 5] are shown in the
					// order 3, 5, 7. If more than one entry has type "7", they are all appended
					// in their original order.
					for (int i = 0; i < vipTrues.size() + 1; i++) {
						if (i < vipTrues.size()) {
							TRTSLog.e("==type_name===="+vipTrues.get(i).type_name);
							TRTSLog.e("==pic_path===="+vipTrues.get(i).pic_path);
							// An entry is skipped only when both type_name and pic_path are empty
							// strings; a null value counts as non-empty here.
							if (!"".equals(vipTrues.get(i).type_name)
									|| !"".equals(vipTrues.get(i).pic_path)) {
								if (!"7".equals(vipTrues.get(i).type_no)) {
									addview(vipTrues.get(i), i);
								} else {
									// Stores the index rather than the entry, so addview later
									// receives the entry's original position.
									lisIds.add(i);
								}
							}
						}
						if (i == vipTrues.size()) {
							for (int lisId_i : lisIds) {
								addview(vipTrues.get(lisId_i), lisId_i);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void handleError(Object taskId, Object errMsg) {
		// Errors only close the loading dialog; no message is shown and the views keep their
		// current text.
		UIHelper.closeLoadingDialog();

	}

	/**
	 * Inflates one certificate row from item_imghh and appends it to lay_vip_cotent below any rows
	 * already added.
	 */
	private void addview(final VipTrue vipTrue, final int i) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_imghh, null);
		TextView type_name = (TextView) view.findViewById(R.id.type_name);
		TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
		TextView time = (TextView) view.findViewById(R.id.time);
		ImageView img_h = (ImageView) view.findViewById(R.id.img_h);
		type_name.setText(vipTrue.type_name);
		// Status codes "2", "1", "0" and "-2" map to the labels shown; any other value leaves
		// tv_status with its layout text.
		if ("2".equals(vipTrue.status)) {
			tv_status.setText("待审核");
		} else if ("1".equals(vipTrue.status)) {
			tv_status.setText(" 审核通过");
		} else if ("0".equals(vipTrue.status)) {
			tv_status.setText("驳回");
		} else if ("-2".equals(vipTrue.status)) {
			tv_status.setText(" 已删除");
		}
		// Keeps only the text before the first space of validate_end, so a value made of a date
		// and a time separated by a space shows just the date part.
		time.setText("证件有效期：" + vipTrue.validate_end.split(" ")[0]);
		// The image URL is Constants.IMAG_URL followed by pic_path, and the same full URL is
		// opened by showdialog on tap.
		Glide.with(mContext).load(Constants.IMAG_URL + vipTrue.pic_path).into(img_h);
		img_h.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showdialog(Constants.IMAG_URL + vipTrue.pic_path);
			}
		});
		lay_vip_cotent.addView(view);
	}

	private void showdialog(String url) {
		// 自定义图片对话框
		ImageView imageView = new ImageView(mContext);
		// The image is a square whose sides are 80% of BaseApplicationOne.width, and FIT_XY
		// stretches the picture to fill it whatever its aspect ratio.
		imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (BaseApplicationOne.width * 0.8), (int) (BaseApplicationOne.width * 0.8)));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.addView(imageView);
		Glide.with(mContext).load(url).into(imageView);

		AlertDialog alert = new AlertDialog.Builder(mContext)
		.create();
		alert.setView(layout);
		alert.show();

		// The window's height and width both come from the display width, which makes the dialog
		// square; a 1080-pixel-wide display gives 864 by 864.
		Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams attributes=alert.getWindow().getAttributes();
		attributes.height=(int) (d.getWidth() * .8);  //高度设置为屏幕宽度的0.8
		attributes.width=(int) (d.getWidth() * .8);  //宽度设置为屏幕宽度的0.8
		alert.getWindow().setAttributes(attributes);  //设置生效
	}
}
