/*
 * Validates form fields against fixed regular expressions. Pattern.matches requires the whole
 * string to match, so surrounding spaces or extra characters fail, and null returns false instead
 * of throwing.
 */
package com.miterel.driver.mylib.util;

import java.util.regex.Pattern;

/**
 * 表单号码格式校验
 */
public class FinanceHelper {

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isMobileNO(String text) {
		// The second digit must be 3 to 9, so 12345678901 fails.
		return matches("1[3-9]\\d{9}", text);
	}

	/** 带区号的固定电话，如 010-12345678、0531-1234567 */
	public static boolean isLinephone(String text) {
		return matches("0\\d{2,3}-?[1-9]\\d{6,7}", text);
	}

	/** 不带区号的固定电话，7 或 8 位 */
	public static boolean isphone(String text) {
		return matches("[1-9]\\d{6,7}", text);
	}

	/** 邮政编码，6 位数字 */
	public static boolean isZipNO(String text) {
		return matches("\\d{6}", text);
	}

	/** 身份证号：15 位数字，或 17 位数字加一位数字或 X */
	public static boolean isIdCardNumber(String text) {
		// Only length and character classes are checked, not the check digit or the embedded birth
		// date.
		return matches("\\d{15}|\\d{17}[\\dXx]", text);
	}

	/** 统一社会信用代码，18 位（不含 I、O、Z、S、V） */
	public static boolean isCreditCode(String text) {
		return matches("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}", text);
	}

	/** 车牌号：省份简称 + 字母 + 5 位（新能源 6 位） */
	public static boolean getCarNumBer(String text) {
		return matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]"
				+ "[A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]", text);
	}

	private static boolean matches(String regex, String text) {
		return text != null && Pattern.matches(regex, text);
	}
}
