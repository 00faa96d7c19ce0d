/*
 * Lets the user pick one image, uploads it and hands the server's code and urls back to the
 * caller. urls and code start from the extras, are replaced by a successful upload, are cleared by
 * delete and are returned as they stand on confirm; an empty urls hides the preview. The picked
 * content is copied and uploaded on a worker thread, and the reply reaches the main thread through
 * handler.
 */
package com.miterel.driver.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传附件：调用方以 888 打开并传入 "urls"、"code"；选一张图片上传，确定后以 111 返回 "code"、"urls"
 */
public class UplodActivity extends BaseActivity {
	/** 返回给调用方的结果码 */
	public static final int RESULT_UPLOD = 111;
	/**
	 * Request code for the image picker; onActivityResult ignores results that carry any other
	 * code.
	 */
	private static final int PICK = 101;

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.img_uplod)
	private ImageView img_uplod;
	private String urls = "";
	private String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		ViewUtils.inject(this);
		initTitile("上传附件", title_layout, 3);
		// A missing extra becomes "", the value that show() treats as no attachment.
		urls = getIntent().getStringExtra("urls") == null ? "" : getIntent().getStringExtra("urls");
		code = getIntent().getStringExtra("code") == null ? "" : getIntent().getStringExtra("code");
		init();
	}

	protected int layout() {
		return R.layout.activity_uplod;
	}

	@Override
	protected void initdata() {
		show();
	}

	private void show() {
		img_uplod.setVisibility("".equals(urls) ? View.GONE : View.VISIBLE);
		if (!"".equals(urls)) {
			new ImageUtil(this).display(img_uplod, Constants.TRADE_PIC_URL + urls);
		}
	}

	@OnClick({ R.id.tv_uplod, R.id.tv_delete, R.id.tv_add })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_uplod:// 选择图片
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
			break;
		case R.id.tv_delete:// 删除附件
			urls = "";
			code = "";
			show();
			break;
		case R.id.tv_add:// 确定
			// Returns whatever code and urls hold now, so after delete both are ""; the caller
			// gets RESULT_UPLOD, not RESULT_OK.
			setResult(RESULT_UPLOD, new Intent().putExtra("code", code).putExtra("urls", urls));
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and results without a content Uri stop here, before
		// any loading dialog is shown.
		if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		UIHelper.showLoadingDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// 先把选中的图片复制成文件再上传
					File file = new File(getCacheDir(), "uplod.jpg");
					InputStream in = getContentResolver().openInputStream(data.getData());
					try {
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							// read returns -1 at end of stream, which stops the loop; with an
							// 8192-byte buffer it never returns 0.
							for (int n; (n = in.read(buf)) > 0;) {
								out.write(buf, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					msg.obj = HttpsUtils.uploadImage(file.getAbsolutePath());
				} catch (Exception e) {
					// Any copy or upload failure becomes a null reply, which handleMessage reports
					// as a failed upload.
					msg.obj = null;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built on the thread that creates the activity, so handleMessage runs on the main looper,
	 * where views and fields can be touched.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			UIHelper.closeLoadingDialog();
			String reply = (String) msg.obj;
			// Success needs a non-null reply whose "success" value is the string "true"; on
			// failure the earlier urls and code stay as they were.
			if (reply != null && "true".equals(JsonUtils.getJsonValueToKey(JsonUtils.getJsonObject(reply), "success"))) {
				urls = JsonUtils.getJsonValueToKey(JsonUtils.getJsonObject(reply), "urls");
				code = JsonUtils.getJsonValueToKey(JsonUtils.getJsonObject(reply), "code");
				UIHelper.ToastMessage(UplodActivity.this, "图片上传成功");
				show();
			} else {
				UIHelper.ToastMessage(UplodActivity.this, "图片上传失败");
			}
			return true;
		}
	});
}
