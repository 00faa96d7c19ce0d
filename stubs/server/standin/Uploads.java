/*
 * Stand-in server (see StandinServer): the file service.
 * - /upload/upload.asp?model_no=...&sid=...: stores the multipart file part (the app names it
 *   "image", or its content type on the driver side) under /<model_no>/<yyyyMMdd>/<id>.<ext> and
 *   answers {"success":true,"urls":<that path>,"code":<id>}; the app shows SERVICE_URL/filepool + urls
 *   and sends the code as the attachment of a driver step.
 * - /filepool/<path>: serves a stored file.
 * - /upload/getAttach.asp?attid=...: the records of the list attachments whose attachId is attid,
 *   as {"resultlist":[...]} in GBK.
 */
package standin;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Uploads {

	static void register() {
		StandinServer.path("/upload/upload.asp", Uploads::upload);
		StandinServer.path("/filepool/", Uploads::file);
		StandinServer.path("/upload/getAttach.asp", Uploads::attachments);
	}

	static Object upload(StandinServer.Req req) throws StandinServer.Fail {
		String type = String.valueOf(req.ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (b.find()) {
			String body = new String(req.body, StandardCharsets.ISO_8859_1);
			for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
				int end = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
				if (name.find() && part.endsWith("\r\n")) {
					String file = name.group(1);
					String model = req.param("model_no");
					String id = UUID.randomUUID().toString().replace("-", "");
					String path = "/" + (model == null || model.isEmpty() ? "upload" : model) + "/"
							+ new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + id
							+ (file.lastIndexOf('.') < 0 ? "" : file.substring(file.lastIndexOf('.')));
					StandinServer.data().files.put(path, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
					Map<String, Object> reply = new LinkedHashMap<>();
					reply.put("success", true);
					reply.put("urls", path);
					reply.put("code", id);
					return reply;
				}
			}
		}
		throw new StandinServer.Fail("没有上传的文件");
	}

	static Object file(StandinServer.Req req) {
		// Also at /filepool//<path>, where the centre's details ask (IMAG_URL + "/" + path).
		byte[] bytes = StandinServer.data().files.get("/" + req.rest.replaceFirst("^/+", ""));
		if (bytes == null) {
			return new StandinServer.Reply(404, "text/plain", new byte[0]);
		}
		String type = URLConnection.guessContentTypeFromName(req.rest);
		return new StandinServer.Reply(200, type == null ? "application/octet-stream" : type, bytes);
	}

	static Object attachments(StandinServer.Req req) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : StandinServer.data().list("attachments")) {
			if (String.valueOf(r.get("attachId")).equals(req.param("attid"))) {
				rows.add(r);
			}
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("resultlist", rows);
		return StandinServer.Reply.json(reply, StandinServer.GBK);
	}
}
