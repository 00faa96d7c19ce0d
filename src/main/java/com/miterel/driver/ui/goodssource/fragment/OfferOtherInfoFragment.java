/*
 * Shows an offer's transport requirement, notes and attachment entry, read from the
 * "goodsDetailInfo" argument. init fills the text views and sends a "GET_ATTACH" request keyed by
 * fileCode through the application. The reply comes back to handleUiData or handleError under the
 * same type key, and it decides tv_chakan's text and whether it is enabled. Clicking tv_chakan
 * opens FileCodeActivity with that fileCode.
 */
package com.miterel.driver.ui.goodssource.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.FileCodeActivity;

import java.util.List;

@SuppressLint("ValidFragment")
public class OfferOtherInfoFragment extends BaseFragment {

	@ViewInject(R.id.edt_yunshuyao)
	private TextView edt_yunshuyao;// 运输要求

	@ViewInject(R.id.edt_qiehuo)
	private TextView edt_qiehuo;
	@ViewInject(R.id.edt_huowu)
	private TextView edt_huowu;// 货物

	@ViewInject(R.id.edt_buchong)
	private TextView edt_buchong;// 补充说明

	@ViewInject(R.id.tv_chakan)
	private TextView tv_chakan;

	private GoodsDetailInfo goodsDetailInfo = null;

	public OfferOtherInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.offer_other_info, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		goodsDetailInfo = ((GoodsDetailInfo) getArguments().getSerializable(
				"goodsDetailInfo"));

		init();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		// The request goes out before the views are filled. Until a reply arrives, tv_chakan keeps
		// its layout text and can still be clicked.
		mApplication.sendRequest(this, "GET_ATTACH", goodsDetailInfo.fileCode);

		edt_yunshuyao.setText(goodsDetailInfo.att58);
		edt_qiehuo.setText(goodsDetailInfo.att59);
		edt_huowu.setText(goodsDetailInfo.att60);
		edt_buchong.setText(goodsDetailInfo.remark);

		tv_chakan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initrr();
			}
		});
	}

	@Override
	public void handleUiData(Object type, Object obj) {
		if ("GET_ATTACH".equals(type)) {
			// A null reply changes nothing. An empty list disables tv_chakan so its listener
			// cannot fire, and any other size enables it again.
			if (obj != null) {
				List<?> list = (List<?>) obj;

				if (list.size() == 0) {
					tv_chakan.setText("暂无附件");
					tv_chakan.setEnabled(false);
				} else {
					tv_chakan.setText("查看");
					tv_chakan.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void handleError(Object type, Object obj) {
		// A failed attachment lookup is shown exactly like an empty list, with the link disabled.
		if ("GET_ATTACH".equals(type)) {
			tv_chakan.setText("暂无附件");
			tv_chakan.setEnabled(false);
		}
	}

	private void initrr() {
		Bundle bundle = new Bundle();
		// FileCodeActivity receives the file code under the key "code", the same value used for
		// the GET_ATTACH request.
		bundle.putString("code", goodsDetailInfo.fileCode);
		UIHelper.startActivity(mContext, FileCodeActivity.class, bundle);
	}
}
