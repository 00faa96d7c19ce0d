package standin;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonParser;
import com.miterel.driver.mylib.bussiness.DAQByHttp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: starts the stand-in server of stubs/server once per JVM and reads what it holds, logs
 * the data file's trade member in, and waits for the screens' background requests.
 * Robolectric loads the test classes anew in each sandbox, so the server runs from the system
 * class loader's StandinServer, which all sandboxes share, and its state is read as JDK types.
 */
public final class ServerSupport {

	/** The data file's trade member. */
	public static final String ACCOUNT = "13912345678";
	public static final String PASSWORD = "wl123456";

	private ServerSupport() {
	}

	/**
	 * Starts the server and logs the trade member in as the login screen does: the captcha image, then
	 * FOR_ECOMMERCE_LOGIN with its code; the login is kept where the app keeps it (BaseApplicationOne).
	 */
	public static void login() throws Exception {
		start();
		DAQByHttp daq = new DAQByHttp(Robolectric.buildActivity(Activity.class).setup().get());
		daq.getVcode();
		daq.login(ACCOUNT, PASSWORD, captchaCode());
	}

	/** Runs the main looper until the condition holds (background requests post their replies there); fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor("the screen", condition);
	}

	/** The same, naming what it waits for in the failure. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			Thread.sleep(50);
		}
	}

	/** Starts the server unless it runs; returns its URL. */
	public static String start() {
		return (String) call("start");
	}

	/** Opens the page in a browser (Browser, outside the sandbox), runs the script and returns the page's text. */
	public static String browse(String url, String script) {
		try {
			Class<?> browser = Class.forName("standin.Browser", true, ClassLoader.getSystemClassLoader());
			return (String) browser.getMethod("run", String.class, String.class).invoke(null, url, script);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The records of a named list, live: an action's change shows here. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> records(String list) {
		try {
			Object data = call("data");
			return (List<Map<String, Object>>) data.getClass().getMethod("list", String.class).invoke(data, list);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Open sessions by id: {id, kind ("member"/"driver"), account, login_time, login_ip}. */
	@SuppressWarnings("unchecked")
	public static Map<String, Map<String, Object>> sessions() {
		return (Map<String, Map<String, Object>>) field("sessions");
	}

	/** Stored files by their path under /filepool. */
	@SuppressWarnings("unchecked")
	public static Map<String, byte[]> files() {
		return (Map<String, byte[]>) field("files");
	}

	/** The captcha code issued for a JSESSIONID cookie value, or null. */
	public static String captchaCode(String token) {
		return (String) call("captchaCode", token);
	}

	/** The captcha code issued for the JSESSIONID cookie that the app keeps (its cookie store). */
	public static String captchaCode() {
		String cookie = RuntimeEnvironment.getApplication()
				.getSharedPreferences("cookies", Context.MODE_PRIVATE).getString("JSESSIONID", null);
		return cookie == null ? null
				: captchaCode(JsonParser.parseString(cookie).getAsJsonObject().get("value").getAsString());
	}

	private static Object field(String name) {
		try {
			Object data = call("data");
			return data.getClass().getField(name).get(data);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object call(String method, String... args) {
		try {
			Class<?> server = Class.forName("standin.StandinServer", true, ClassLoader.getSystemClassLoader());
			Class<?>[] types = new Class<?>[args.length];
			Arrays.fill(types, String.class);
			return server.getMethod(method, types).invoke(null, (Object[]) args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
