/*
 * Converts an amount string to Chinese capital-numeral text. The value is rounded to whole fen and
 * split into yuan, jiao and fen, and integerText spells the yuan in four-digit groups with unit
 * and group suffixes.
 */
package com.miterel.driver.mylib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文大写
 */
public class MoneyUtil {
	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] GROUPS = { "", "万", "亿", "万亿" };

	/**
	 * 如 "1005.3" → "壹仟零伍元叁角"，"20" → "贰拾元整"。按分四舍五入；空、非数字、负数或
	 * 一万万亿以上得到 ""。
	 */
	public static String toChinese(String amount) {
		BigDecimal value;
		try {
			value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return "";
		}
		// The 1E16 cap keeps yuan to at most 16 digits, so positions run 0 to 15 and p / 4 stays
		// within GROUPS.
		if (value.signum() < 0 || value.compareTo(new BigDecimal("1E16")) >= 0) {
			return "";
		}
		long fen = value.movePointRight(2).longValue();
		long yuan = fen / 100;
		int jiao = (int) (fen / 10 % 10);
		int cent = (int) (fen % 10);
		StringBuilder sb = new StringBuilder();
		if (yuan > 0) {
			sb.append(integerText(yuan)).append("元");
		}
		if (jiao == 0 && cent == 0) {
			return sb.length() == 0 ? "零元整" : sb.append("整").toString();
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append("角");
		} else if (yuan > 0) {
			sb.append("零");
		}
		if (cent > 0) {
			sb.append(DIGITS[cent]).append("分");
		}
		return sb.toString();
	}

	private static String integerText(long n) {
		String digits = String.valueOf(n);
		StringBuilder sb = new StringBuilder();
		boolean zeroPending = false;
		boolean groupHasDigit = false;
		for (int i = 0; i < digits.length(); i++) {
			int p = digits.length() - 1 - i; // 位数，0 为个位
			int d = digits.charAt(i) - '0';
			if (d == 0) {
				// A zero only sets a pending 零, which is written once before the next nonzero
				// digit; trailing zeros write nothing. For 10010: 壹, then 万 at p 4, then 零壹拾.
				zeroPending = sb.length() > 0;
			} else {
				if (zeroPending) {
					sb.append(DIGITS[0]);
					zeroPending = false;
				}
				sb.append(DIGITS[d]).append(UNITS[p % 4]);
				groupHasDigit = true;
			}
			if (p % 4 == 0) {
				// A group with no nonzero digit gets no suffix: 100000000 gives 壹亿 with no 万.
				if (groupHasDigit) {
					sb.append(GROUPS[p / 4]);
				}
				groupHasDigit = false;
			}
		}
		return sb.toString();
	}
}
