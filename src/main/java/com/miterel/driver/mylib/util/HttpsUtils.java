/*
 * Sends HTTP requests to the backend and returns response bodies as strings, with helpers to
 * shrink and upload images and to download a bitmap. Form posts share one static
 * DefaultHttpClient, while httpGet, httpPost2 and uploadImage each build their own client from
 * getNewHttpClient. A session value is kept in static state: httpPostPay, httpPost3 and httpPost2
 * copy a non-empty cookie value into the cookie field, and the next call to one of these three
 * sends it as a JSESSIONID header. httpPost instead keeps a cookie store that CookieStoreUtils
 * loads and saves. Most failures become AppException, but uploadImage, compress and
 * getNetWorkBitmap log some errors and return null or a path.
 */
package com.miterel.driver.mylib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Http公用类
 */
public class HttpsUtils {

	/**
	 * Null until the first httpPost call, which builds it from CookieStoreUtils and attaches it to
	 * the shared client, so later calls reuse it.
	 */
	private static CookieStore cookieStore;
	// 超时时间
	private static int CONNECTION_TIMEOUT = 20*1000; // 20s
	/**
	 * Both timeouts are 20000 ms and are written into each client's params before a request,
	 * replacing the 10000 ms set while the client is built.
	 */
	private static int SO_TIMEOUT = 20*1000; // 20s
	/**
	 * Built once when the class loads and shared by httpPost, httpPostPay and httpPost3, so
	 * cookies set by one of these calls are visible to the others.
	 */
	static DefaultHttpClient httpclient = getNewHttpClient();


	private static String TAG = "HttpUtils";
	/**
	 * Holds the raw body of the most recent captcha response from one of the three form posts; the
	 * caller reads it after that post returns "ok", and the next captcha response overwrites it.
	 */
	public static byte[] byte_img;
	/**
	 * The last non-empty cookie value taken from a client's store; while it is still empty, no
	 * Cookie header is added.
	 */
	private static String cookie = "";

	/**
	 * Registers plain http on port 80 and https on 443 with the default SSL socket factory and a
	 * browser-compatible host name check, behind a thread-safe connection manager. If any step
	 * throws, a DefaultHttpClient with library defaults is returned, so this method never returns
	 * null.
	 */
	public static DefaultHttpClient getNewHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			// These 10 s values are replaced below by the 20 s timeouts in the same params object.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);// 连接时间
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);// 数据传输时间

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
	
	
	/**
	 * http get request
	 * 
	 * @return
	 * @throws AppException
	 */
	public static String httpGet(String url) throws AppException {
		// A fresh client is used so that its connection manager can be shut down in finally
		// without affecting the shared client; cookies held by the shared client are not sent.
		HttpClient client = getNewHttpClient();
		HttpGet get = new HttpGet(url);
		String responseBody = "";
		int statusCode = 0;
		try {
			Log.i(TAG, "[SEND]:" + url);
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,SO_TIMEOUT);

			HttpResponse response = client.execute(get);
			statusCode = response.getStatusLine().getStatusCode();
			// Only 200 counts as success; any other code, for example 404, throws AppException
			// with that code in its message.
			if (statusCode == HttpStatus.SC_OK) {
				responseBody = EntityUtils.toString(response.getEntity());
				Log.i(TAG, "[RECEIVE]:" + responseBody);
			} else {
				throw new AppException("数据获取调用失败,返回码：" + statusCode);
			}
		} catch (AppException e) {
			// Rethrown as is so that the status-code message is not replaced by the generic
			// message below.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据获取异常!");
		} finally {
			// Runs on success and on failure, closing this call's connections.
			client.getConnectionManager().shutdown();
		}
		return responseBody;
	}


	
	/**
	 * Posts GBK form data on the shared client. params must hold at least one pair, because the
	 * first pair's value is read on success; with an empty list the index error is turned into the
	 * generic AppException. Only the pair names are logged.
	 */
	public static String httpPost(String url, List<NameValuePair> params) throws AppException {
		try {
			Log.i(TAG, "[SE  ND]:" + url);
			for (NameValuePair nameValuePair : params) {
				Log.i(TAG, "[ValuePair]:" + nameValuePair.getName());
			}
			HttpPost post = new HttpPost(url);

			if (cookieStore == null) {
				// initCookieStore receives the client's current store, and the returned store
				// replaces it on the client, so later cookies land in the store that saveCookies
				// persists.
				cookieStore = CookieStoreUtils.initCookieStore(httpclient.getCookieStore());
				httpclient.setCookieStore(cookieStore);
			}
			
			
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,SO_TIMEOUT);
			// 采用GBK编码
			post.setEntity(new UrlEncodedFormEntity(params, "GBK"));

			// 采用GBK编码
			post.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=gbk");
			// Every form post sends the service base URL as its referer.
			post.setHeader("referer", Constants.SERVICE_URL);
			HttpResponse response = httpclient.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			String responseBody = "";
			// On 200, the first pair's value chooses how the body is read: the login captcha value
			// stores the bytes in byte_img and returns "ok", and every other value decodes the
			// body as GBK text.
			if (statusCode == HttpStatus.SC_OK) {
				// 在调用验证码的时候返回图片
				if (params.get(0).getValue().equals("FOR_ECOMMERCE_LOGIN_VTCODE")) {
					byte_img = EntityUtils.toByteArray(response.getEntity());
					responseBody = "ok";
				} else {
					responseBody = EntityUtils.toString(response.getEntity(), "GBK");
				}

				/**
				 * 保存cookies信息
				 */
				CookieStoreUtils.saveCookies(cookieStore.getCookies());
				Log.i(TAG, "[RECEIVE]:" + responseBody);
				// Joins the headers with no separator; the result is only logged.
				String reHeader = "";
				for (int i = 0; i < response.getAllHeaders().length; i++) {
					reHeader += response.getAllHeaders()[i];
				}
				Log.i(TAG, "[HEADER]:" + reHeader);
			} else {
				// Aborting drops the unread response so that its connection goes back to the
				// shared client's pool before AppException is thrown.
				post.abort();
				throw new AppException("数据获取调用失败,返回码：" + statusCode);
			}
			return responseBody;
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据获取异常!");
		}
	}
	/**
	 * Works like httpPost but does not use the CookieStoreUtils store, sends the saved cookie as
	 * JSESSIONID, uses a different captcha value, and after success updates cookie and
	 * BaseApplicationOne.tid.
	 */
	public static String httpPostPay(String url, List<NameValuePair> params) throws AppException{
		try {
			Log.i(TAG, "[SEND]:" + url);
			for (NameValuePair nameValuePair : params) {
				Log.i(TAG, "[ValuePair]:" + nameValuePair.getName());
			}
			HttpPost post = new HttpPost(url);
			// No Cookie header is sent while cookie still holds its initial empty value.
			if (cookie != "") {
				post.setHeader("Cookie", "JSESSIONID="+cookie);
			}
			
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,SO_TIMEOUT);
			
			// 采用GBK编码
			post.setEntity(new UrlEncodedFormEntity(params, "GBK"));
			
			// 采用GBK编码
			post.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=gbk");
			post.setHeader("referer", Constants.SERVICE_URL);

			HttpResponse response = httpclient.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			String responseBody = "";
			if (statusCode == HttpStatus.SC_OK) {
				// 在调用验证码的时候返回图片
				if (params.get(0).getValue().equals("ETRADE_SAFEPAY_VTCODE")) {
					byte_img = EntityUtils.toByteArray(response.getEntity());
					responseBody = "ok";
				} else {
					responseBody = EntityUtils.toString(response.getEntity(), "GBK");
				}
				Log.i(TAG, "[RECEIVE]:" + responseBody);
				// Each non-empty value overwrites cookie and tid, whatever the cookie name, so the
				// last one wins: with values "x", "" and "y" both end up as "y".
				List<Cookie> cookies = httpclient.getCookieStore().getCookies();
				for (int i = 0; i < cookies.size(); i++) {
					String ck = cookies.get(i).getValue();
					if (ck != null&&!ck.equals("")) {
						cookie = ck;
						BaseApplicationOne.tid = cookie;
					}
				}
			} else {
				post.abort();
				throw new AppException("数据获取调用失败,返回码：" + statusCode);
			}
			return responseBody;
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据获取异常!");
		}
		
	}
	
	/**
	 * Same flow as httpPostPay with its own captcha value; it also logs each cookie name, and it
	 * updates only the cookie field, not tid.
	 */
	public static String httpPost3(String url, List<NameValuePair> params)
			throws AppException {

		try {
			Log.i(TAG, "[SEND]:" + url);
			for (NameValuePair nameValuePair : params) {
				Log.i(TAG, "[ValuePair]:" + nameValuePair.getName());
			}
			HttpPost post = new HttpPost(url);
			if (cookie != "") {
				post.setHeader("Cookie", "JSESSIONID=" + cookie);
			}
			
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,SO_TIMEOUT);
			// 采用GBK编码
			post.setEntity(new UrlEncodedFormEntity(params, "GBK"));
			
			// 采用GBK编码
			post.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=gbk");
			post.setHeader("referer", Constants.SERVICE_URL);

			HttpResponse response = httpclient.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			String responseBody = "";
			if (statusCode == HttpStatus.SC_OK) {
				// 在调用验证码的时候返回图片
				if (params.get(0).getValue()
						.equals("FOR_ECOMMERCE_SAFEPAY_VTCODE")) {
					byte_img = EntityUtils.toByteArray(response.getEntity());
					responseBody = "ok";
				} else {
					responseBody = EntityUtils.toString(response.getEntity(),
							"GBK");
				}

				Log.i(TAG, "[RECEIVE]:" + responseBody);
				List<Cookie> cookies = httpclient.getCookieStore().getCookies();
				for (int i = 0; i < cookies.size(); i++) {
					String ck = cookies.get(i).getValue();
					Log.i("flag", "[code]:"
							+ cookies.get(i).getName());
					if (ck != null && !ck.equals("")) {
						cookie = ck;
					}
				}
			} else {
				post.abort();
				throw new AppException("数据获取调用失败,返回码：" + statusCode);
			}
			return responseBody;
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据获取异常!");
		}

	}

	/**
	 * Uploads the file at filePath as the multipart part "Filedata" on a fresh client, sends the
	 * saved cookie, reads the reply as UTF-8, and takes a new cookie value from this client's
	 * store.
	 */
	public static String httpPost2(String url, String filePath)
			throws AppException {

		try {
			// A null filePath fails here, and the generic catch below turns the error into
			// AppException.
			Log.i(TAG, "[SEND]:" + filePath.toString());

			HttpClient client = getNewHttpClient();
			HttpPost post = new HttpPost(url);
			if (cookie != "") {
				post.setHeader("Cookie", "JSESSIONID=" + cookie);
			}

			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addBinaryBody("Filedata", new File(filePath));
			
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,SO_TIMEOUT);

			post.setEntity(builder.build());
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			String responseBody = "";
			if (statusCode == HttpStatus.SC_OK) {

				responseBody = EntityUtils.toString(response.getEntity(),"utf-8");

				Log.i(TAG, "[RECEIVE]:" + responseBody);
				// The cast holds because getNewHttpClient returns a DefaultHttpClient on both of
				// its paths.
				List<Cookie> cookies = ((DefaultHttpClient) client).getCookieStore().getCookies();
				for (int i = 0; i < cookies.size(); i++) {
					String ck = cookies.get(i).getValue();
					if (ck != null && !ck.equals("")) {
						cookie = ck;
					}
				}
			} else {
				throw new AppException("数据获取调用失败,返回码：" + statusCode);
			}
			return responseBody;
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据获取异常!");
		}

	}
	
	
	
	
	
		/**
		 * Shrinks the image first, checks that the resulting file exists, then sends it as the
		 * part "image" of type image/jpeg to the upload URL, which carries the login's session and
		 * employee details. The body is returned whatever the status code, and null is returned
		 * after a protocol or I/O error.
		 */
		public static String uploadImage(String imgs) throws AppException,UnsupportedEncodingException {
			System.out.println("---------------------uploadImage------------------------------");
			// Sample size 3 is passed; the returned path is either imgs itself or the path of a
			// shrunken copy.
			String path = compress(3, imgs);
			File file = new File(path);
			if(!file.exists()){
				Log.i("leslie","file not exists");
				throw new AppException("图片地址不存在");
			}
			HttpPost httppost;
			HttpClient httpclient = HttpsUtils.getNewHttpClient();
	        if(BaseApplicationOne.loginReceive!=null){
	        	// The name is GBK URL-encoded because it goes into the query string, and the same
	        	// encoded value is sent as both empname and empacct.
	        	String empname = java.net.URLEncoder.encode(BaseApplicationOne.loginReceive.emp_name,"GBK"); 
	        	httppost = new HttpPost(Constants.SERVICE_PIC_UPLOAD_URL+BaseApplicationOne.loginReceive.session_id+"&empname="+empname+"&cust_no="+BaseApplicationOne.loginReceive.cust_co+"&empacct="+empname);
	        }else{
	        	// Without a login, the literal text "(null)" is appended to the base URL in place
	        	// of the session id.
	        	httppost = new HttpPost(Constants.SERVICE_PIC_UPLOAD_URL+"(null)");
	        }
	        FileBody bin = new FileBody(file,"image/jpeg");
	        MultipartEntity reqEntity = new MultipartEntity();
	        reqEntity.addPart("image", bin);
	        httppost.setEntity(reqEntity);
			try {
				HttpResponse response = httpclient.execute(httppost);
		        int statusCode = response.getStatusLine().getStatusCode();
				// Callers must parse the body themselves, since error statuses are returned here
				// the same way as 200.
				String responseBody = EntityUtils.toString(response.getEntity(),"utf-8");
				Log.i(TAG, "[ImageUpload  Receive]:" + responseBody);
				return responseBody;
			} catch (ClientProtocolException e){
				e.printStackTrace();
			} catch (IOException e){
				e.printStackTrace();
			} finally {
				// Shuts down the per-call client on every path, including after an error.
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}

	/**
	 * Returns path unchanged for files of 1 MB or less, or for files that do not decode as an
	 * image. Otherwise it decodes the image with inSampleSize set to ratio, re-encodes it as JPEG
	 * at quality 100, and writes it beside the original with "_" added before the extension, for
	 * example /sdcard/a/pic.jpg becomes /sdcard/a/pic_.jpg.
	 */
	public static String compress(int ratio, String path) {
		String newname = "";
		String pathPic = "";
		String pathname = "";
		// A path with no "/" leaves pathPic empty, so no new name is built and the write below
		// fails.
		int lastIndex = path.lastIndexOf("/");
		if (lastIndex != -1) {
			pathPic = path.substring(lastIndex + 1);
			pathname = path.substring(0, lastIndex);
		}
		File file = new File(path);// 输入图片
		// Integer division rounds down, so a 1.9 MB file gives 1 and is returned unchanged, while
		// a 2.0 MB file gives 2 and is shrunk.
		long filesize = file.length() / (1024 * 1024);
		if (filesize <= 1) {
			return path;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first decode reads only the dimensions and returns no bitmap; its result is
		// replaced by the second decode.
		opts.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		opts.inJustDecodeBounds = false;
		// A ratio of 3 keeps about a third of each side, so roughly one pixel in nine.
		opts.inSampleSize = ratio;// 缩放比例
		// 将图片文件读取到一个bitmap对象中
		bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		// null means the file could not be decoded as an image, so the original path is used.
		if (bmp == null) {
			return path;
		}
		// 建立一个将bitmap包含的图片数据压缩到特定的OutputStream的新数据
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 把位图的压缩信息写入到一个指定的输出流中
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		try {
			int lastIndexPic = pathPic.lastIndexOf(".");
			// A file name without a dot leaves newname empty, so opening the output fails, the
			// exception is only logged, and the empty name is returned.
			if (lastIndexPic != -1) {
				newname = pathname + "/" + pathPic.substring(0, lastIndexPic)
						+ "_" + "." + pathPic.substring(lastIndexPic + 1);
			}
			File file2 = new File(newname);

			FileOutputStream fos = new FileOutputStream(file2);
			try {
				byte[] datas = baos.toByteArray();
				fos.write(datas);
				fos.flush();
			} finally {
				// Closing in finally releases the file handle even when the write throws.
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return newname;
	}

	
	/**
	 * 以流的方式提交json数据
	 * @return
	 * @throws AppException 
	 */
	public static String post(String urlString, String content) throws AppException {
		// Sends content as a JSON body through URLConnection and returns the reply decoded as
		// UTF-8. The body bytes use the platform default charset, and Content-length is set to
		// their count. Any exception, including an error status that makes getInputStream throw,
		// becomes AppException.
		TRTSLog.e("SEND: " + urlString);
		TRTSLog.e("SEND: " + content);
		URL url = null;
		String ret = null;
		InputStream in = null;

		DataOutputStream out = null;
		URLConnection con = null;
		try {
			byte[] contentbyte = content.getBytes();
			if (BaseApplicationOne.loginReceive != null&&!BaseApplicationOne.loginReceive.session_id.equals("")){
				// "?sessionid=" is appended directly, so urlString is expected to carry no query
				// of its own; it is added only for a login with a non-empty session id.
				url = new URL(urlString+"?sessionid="+BaseApplicationOne.loginReceive.session_id);
			}else{
				url = new URL(urlString);
			}
			Log.i(TAG, "SEND: " + url);
			Log.i(TAG, "SEND: " + content);
	 
			con = url.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type", "application/json");
			con.setRequestProperty("referer", Constants.SERVICE_URL);
			con.setRequestProperty("Content-length",
					String.valueOf(contentbyte.length));
			System.out.println(String.valueOf(contentbyte.length));
			// Getting the output stream opens the request; the whole body is written before the
			// reply is read.
			out = new DataOutputStream(con.getOutputStream());
			out.write(contentbyte);
			out.flush();
			out.close();

			in = con.getInputStream();
			byte[] byteData = IOUtils.toByteArray(in);
			ret = new String(byteData, "UTF-8");
			Log.i(TAG, "返回数据为:" + ret);

		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e(TAG, "请求异常：" + e1.getMessage());
			throw new AppException("数据获取异常!");
		} finally {
			// Errors while closing are only logged, so they neither replace the return value nor
			// hide the AppException already thrown.
			try {
				out.close();
				in.close();
			} catch (Exception el) {
				el.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Same flow as post, but it adds sid and attid, with attId appended without encoding, and it
	 * decodes the reply as GBK instead of UTF-8.
	 */
	public static String post1(String urlString, String attId, String content) throws AppException {
		TRTSLog.e("SEND: " + urlString);
		TRTSLog.e("SEND: " + content);
		URL url = null;
		String ret = null;
		InputStream in = null;

		DataOutputStream out = null;
		URLConnection con = null;
		try {
			byte[] contentbyte = content.getBytes();
			if (BaseApplicationOne.loginReceive != null&&!BaseApplicationOne.loginReceive.session_id.equals("")){
				url = new URL(urlString+ "?sid=" + BaseApplicationOne.loginReceive.session_id + "&attid=" + attId) ;
			}else{
				url = new URL(urlString);
			}
			Log.i(TAG, "SEND: " + url);
			Log.i(TAG, "SEND: " + content);
			con = url.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type", "application/json");
			con.setRequestProperty("Content-length",
					String.valueOf(contentbyte.length));
			con.setRequestProperty("referer", Constants.SERVICE_URL);
			System.out.println(String.valueOf(contentbyte.length));
			out = new DataOutputStream(con.getOutputStream());
			out.write(contentbyte);
			out.flush();
			out.close();

			in = con.getInputStream();
			byte[] byteData = IOUtils.toByteArray(in);
			ret = new String(byteData, "GBK");
			Log.i(TAG, "返回数据为:" + ret);

		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e(TAG, "请求异常：" + e1.getMessage());
			throw new AppException("数据获取异常!");
		} finally {
			try {
				out.close();
				in.close();
			} catch (Exception el) {
				el.printStackTrace();
			}
		}
		return ret;
	}	
		//获取图片
		public static Bitmap getNetWorkBitmap(String url1) {

			URL url;
			Bitmap bitmap = null;
			// Returns null when the URL is malformed, when connecting or reading throws
			// IOException, or when the data is not a decodable image; any other exception, such as
			// a failed cast for a non-HTTP URL, reaches the caller.
			try {
				url = new URL(url1);
				HttpURLConnection conn;
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (MalformedURLException e) {
				System.out.println("[getNetWorkBitmap->]MalformedURLException");
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("[getNetWorkBitmap->]IOException");
				e.printStackTrace();
			}
			return bitmap;
		}
	}
