/*
 * Shows a QR code for a dispatch record. The "id" and "tstc_ind" extras are appended as query
 * parameters to Constants.ERWEICODE. The resulting text is encoded by ZXing into a 400×400 image,
 * which is set on the ImageView.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码activity
 */
public class ErweiCodeActivity extends BaseActivity{
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;//全局layout
	@ViewInject(R.id.weweima_img)
	private ImageView img;
	
	private Context mContext;
	private BaseApplication mApplication;
	
	private String id;//dvrId
	private String tstc_ind;//标识
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweicode);
		ViewUtils.inject(this);
		mContext = this;
		
		mApplication = (BaseApplication) getApplication();
		
		initTitile("派车单二维码", titleLayout, 3);
		//获取传值数据
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		tstc_ind = intent.getStringExtra("tstc_ind");
		
		// Example: id "12" and tstc_ind "1" give ERWEICODE + "&dvr_id=12&tstc_ind=1". A missing
		// extra is concatenated as the text "null".
		Bitmap bitmap = generateBitmap(Constants.ERWEICODE+"&dvr_id="+id+"&tstc_ind="+tstc_ind,400,400);
		img.setImageBitmap(bitmap);
		init();
	}

	@Override
	protected void initdata() {
	}
	
	//生成二维码
	private Bitmap generateBitmap(String content,int width,int height){
		QRCodeWriter writer = new QRCodeWriter();
		Map<EncodeHintType,String> hints = new HashMap<EncodeHintType,String>();
		// The UTF-8 hint lets content outside ASCII be encoded.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		try {
			BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height,hints);
			// Pixels are stored row by row at index y*width+x. For example, at width 400 the pixel
			// at x=3, y=2 is stored at 803.
			int[] pixels = new int[width * height];    
			for (int y = 0; y < height; y++) {    
			  for (int x = 0; x < width; x++) {    
			   if (bitMatrix.get(x, y)){    
			    pixels[y * width + x] = 0x000000;    
			   }else {    
			    pixels[y * width + x] = 0xffffffff;    
			   }    
			  }    
			}    
			  
			// Offset 0 and a stride equal to width match the row layout built above.
			Bitmap bitmap = Bitmap.createBitmap(pixels,0, width, width,height, Bitmap.Config.RGB_565);    
			return bitmap; 
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;  
	}
}
