/*
 * Shows a bundled HTML page in a WebView and hands the page the login session, the service URL and
 * the user's tracking menu codes once it has loaded. onCreate sets up the WebView with JavaScript
 * and a script bridge, and initdata chooses one of two asset pages from the tstc_ind extra and
 * passes it to loadWeb. loadWeb installs the clients; when progress reaches 100, the chrome client
 * closes the loading dialog, fills the menu fields and calls appCallJsWithValues, which runs a
 * script call in the page. The page can close the screen through the bridge's goBackToApp, and the
 * back key steps through the WebView history before finishing.
 */
package com.miterel.driver.ui.center.statement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatementActivity extends BaseActivity {

	@ViewInject(R.id.statement_form)
	private WebView webView;
	@ViewInject(R.id.immersion)
	private View immersion;
	private String menuNumberCYSentCarList = "";//运输状况跟踪---在运车辆列表菜单号
	private String menuNumberCYCurrentCarState = "";//运输状况跟踪---当前车行路程菜单号
	private String menuNumberTYSentCarList = "";//运输车辆跟踪---已发货车辆 查找菜单号
	private String menuNumberTYSentGoodsSource = "";//运输车辆跟踪---已发货货源查找菜单号
	private String tstc_ind;
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 19 and above the status bar becomes translucent, so content draws beneath it;
		// setcen then sizes the immersion view to fill that strip.
		if (Build.VERSION.SDK_INT >= 19) { 
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
        }
		setContentView(R.layout.statement_layout);
		ViewUtils.inject(this);
		setcen(immersion);
		// The dialog stays open until page progress reaches 100 in loadWeb's chrome client.
		UIHelper.showLoadingDialog(context);
		tstc_ind = getIntent().getStringExtra("tstc_ind");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//自适应屏幕
		webView.getSettings().setLoadWithOverviewMode(true);
		// Page scripts see the bridge under the name AndroidWebView; on API 17 and later only its
		// @JavascriptInterface methods can be called.
		webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		init();
	}


	/**
	 * Sets the view's height to the status bar height; the cast requires the view's parent to be a
	 * LinearLayout.
	 */
	private void setcen(View view){
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
		params.height = UIHelper.getStatusBarHeight(this);
		view.setLayoutParams(params);
	}
	
	private void loadWeb(String url){
		try {
			// The setter is looked up by reflection on API 16 and above. Any lookup or invoke
			// failure is only printed, and loading continues without the setting.
			if (Build.VERSION.SDK_INT >= 16) {
			    Class<?> clazz = webView.getSettings().getClass();
			    Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs",boolean.class);
			    if (method != null) {
			        method.invoke(webView.getSettings(), true);
			    }  
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Any certificate error cancels that request rather than proceeding.
		webView.setWebViewClient(new WebViewClient() {   
			    @Override
			    public void onReceivedSslError(WebView view, SslErrorHandler handler,
			            SslError error) {
			    	handler.cancel();
			    } 
			});
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Values are pushed only at 100 so that the page's script, which defines
				// appCallJsWithValues, has loaded when the call runs.
				if(newProgress == 100){
					UIHelper.closeLoadingDialog();
					//跟踪动态发送菜单
					if(baseApplication.loginReceive.menus != null)
					{
						// contains matches substrings of the whole menus string; for example,
						// menus "655118,654119" sets the first and fourth fields, and the other
						// two keep "".
						if(!"".equals(baseApplication.loginReceive.menus))
						{
							if(baseApplication.loginReceive.menus.contains("655118")){//运输状况跟踪---在运车辆列表菜单号
								menuNumberCYSentCarList = "655118";
							}
							if(baseApplication.loginReceive.menus.contains("655119")){//运输状况跟踪---当前车行路程菜单号
								menuNumberCYCurrentCarState = "655119";
							}
							if(baseApplication.loginReceive.menus.contains("654118")){//运输车辆跟踪---已发货车辆 查找菜单号
								menuNumberTYSentCarList = "654118";
							}
							if(baseApplication.loginReceive.menus.contains("654119")){//运输车辆跟踪---已发货货源查找菜单号
								menuNumberTYSentGoodsSource = "654119";
							}
						}
					}
					// Codes that were not found are still sent as "", so the page always gets six
					// arguments.
					appCallJsWithValues(baseApplication.loginReceive.session_id,Constants.SERVICE_URL,menuNumberCYSentCarList,menuNumberCYCurrentCarState,menuNumberTYSentCarList,menuNumberTYSentGoodsSource);
				}
			};
		});
	}
	
	@Override
	protected void initdata() {
		// The tstc_ind extra must be present: "1" loads indexTY, "2" loads indexCY, and any other
		// value loads no page.
		if(tstc_ind.equals("1") ){
			loadWeb("file:///android_asset/webFrom/webH5code/indexTY.html");
		}else if(tstc_ind.equals("2")){
			loadWeb("file:///android_asset/webFrom/webH5code/indexCY.html");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history; only when there is none left does it finish the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The bridge keeps the activity as a Context; goBackToApp casts it back to Activity to finish
	 * it, and it is called on a WebView thread, not the UI thread.
	 */
	private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }
        
        @JavascriptInterface
        public void goBackToApp(){
        	((Activity)mContext).finish();
        }
    }
	//原生调用js提交参数
	public void appCallJsWithValues(String sessionId, String serUrl, String menuNumberCYSentCarList, String menuNumberCYCurrentCarState, String menuNumberTYSentCarList, String menuNumberTYSentGoodsSource){
		// Each value is wrapped in single quotes inside a javascript: URL, so the page receives
		// six string arguments in this order.
		webView.loadUrl("javascript:appCallJsWithValues('"+sessionId+"','"+serUrl+"','"+menuNumberCYSentCarList+"','"+menuNumberCYCurrentCarState+"','"+menuNumberTYSentCarList+"','"+menuNumberTYSentGoodsSource+"')");
	}
	
	
}
