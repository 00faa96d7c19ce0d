package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.htmlunit.WebClient;
import org.htmlunit.WebConnection;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.WebResponseData;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.util.NameValuePair;

/**
 * Test helper: a browser (HtmlUnit) that opens a page, runs a script in it and gives the page's text
 * once the page's requests have ended; ServerSupport.browse runs it outside Robolectric's sandbox.
 * Its requests go through the JDK's HttpURLConnection (the test class path's android-all holds parts
 * of an older Apache HttpClient than HtmlUnit's). The server's paths under /android_asset/ answer the
 * app's assets, so that a bundled page reaches the server from its own origin, as the app's WebView
 * lets it (StatementActivity gives file URLs universal access).
 */
public final class Browser {

	private static final String ASSETS = "/android_asset/";

	private Browser() {
	}

	public static String run(String url, String script) throws IOException {
		try (WebClient client = new WebClient()) {
			client.setWebConnection(new WebConnection() {
				@Override
				public WebResponse getResponse(WebRequest request) throws IOException {
					String path = request.getUrl().getPath();
					int status = 200;
					String type = path.endsWith(".js") ? "text/javascript" : "text/html;charset=utf-8";
					byte[] body;
					if (path.startsWith(ASSETS)) {
						body = Files.readAllBytes(Paths.get("src/main/assets", path.substring(ASSETS.length())));
					} else {
						HttpURLConnection c = (HttpURLConnection) request.getUrl().openConnection();
						c.setRequestMethod(request.getHttpMethod().name());
						request.getAdditionalHeaders().forEach(c::setRequestProperty);
						if (request.getRequestBody() != null) {
							c.setDoOutput(true);
							c.getOutputStream().write(request.getRequestBody().getBytes(StandardCharsets.UTF_8));
						}
						status = c.getResponseCode();
						type = c.getContentType();
						try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
							body = in.readAllBytes();
						}
					}
					return new WebResponse(new WebResponseData(body, status, "",
							Collections.singletonList(new NameValuePair("Content-Type", type))), request, 0);
				}

				@Override
				public void close() {
				}
			});
			HtmlPage page = client.getPage(url);
			page.executeJavaScript(script);
			client.waitForBackgroundJavaScript(10000);
			return page.asNormalizedText();
		}
	}
}
