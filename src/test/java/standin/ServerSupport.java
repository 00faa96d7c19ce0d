package standin;

import android.content.Context;

import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the stand-in server of stubs/server once per JVM and reads what it holds.
 * Robolectric loads the test classes anew in each sandbox, so the server runs from the system
 * class loader's StandinServer, which all sandboxes share, and its state is read as JDK types.
 */
public final class ServerSupport {

	private ServerSupport() {
	}

	/** Starts the server unless it runs; returns its URL. */
	public static String start() {
		return (String) call("start");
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
