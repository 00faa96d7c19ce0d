/*
 * Stand-in server (see StandinServer): the captcha images of the login (form service
 * FOR_ECOMMERCE_LOGIN_VTCODE) and of the payments (ETRADE_SAFEPAY_VTCODE, posted to
 * /forecom/sys/vcode.shtml). Each is a PNG with a random code drawn on it, tied to the
 * JSESSIONID cookie: a client that sends a cookie the server knows keeps it, any other gets a new
 * one. The code is checked, and used up, where the login (checkcode, with the cookie) and the
 * payments (checkDigit, with tid = the cookie's value) send it back.
 */
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

final class Captcha {

	static final String COOKIE = "JSESSIONID";
	private static final String LETTERS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final Random RANDOM = new SecureRandom();

	static void register() {
		StandinServer.form("FOR_ECOMMERCE_LOGIN_VTCODE", Captcha::image);
		StandinServer.path("/forecom/sys/vcode.shtml", Captcha::image);
	}

	static StandinServer.Reply image(StandinServer.Req req) throws IOException {
		Data data = StandinServer.data();
		String token = null;
		for (String c : req.cookies(COOKIE)) {
			if (data.captchas.containsKey(c)) {
				token = c;
			}
		}
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
		}
		data.captchas.put(token, code.toString());
		return new StandinServer.Reply(200, "image/png", draw(code.toString())).cookie(COOKIE, token);
	}

	/** Whether the code is the one issued for the token; the issued code is used up either way. */
	static boolean check(String token, String code) {
		String issued = token == null ? null : StandinServer.data().captchas.remove(token);
		return issued != null && issued.equalsIgnoreCase(code == null ? "" : code.trim());
	}

	/** The same, for the JSESSIONID cookies that the request sends. */
	static boolean check(StandinServer.Req req, String code) {
		for (String token : req.cookies(COOKIE)) {
			if (StandinServer.data().captchas.containsKey(token)) {
				return check(token, code);
			}
		}
		return false;
	}

	private static byte[] draw(String code) throws IOException {
		BufferedImage img = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0xF2F2F2));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setStroke(new BasicStroke(1f));
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(RANDOM.nextInt(0xB0B0B0) | 0x404040));
			g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(36), RANDOM.nextInt(100), RANDOM.nextInt(36));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
		for (int i = 0; i < code.length(); i++) {
			g.setColor(new Color(RANDOM.nextInt(0x606060)));
			g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 26 + RANDOM.nextInt(5) - 2);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
