/*
 * Static string helpers: emptiness checks, hashing and Base64 over UTF-8 bytes, lenient number
 * parsing and resource lookup.
 */
package com.welverex.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 字符串工具类
 */
public class StringUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True when any of the strings is empty.
	 */
	public static boolean hasEmpty(String... strs) {
		// Stops at the first null or zero-length string; calling it with no arguments gives false.
		for (String str : strs) {
			if (isEmpty(str))
				return true;
		}
		return false;
	}

	/**
	 * 小写的十六进制MD5
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte prints
				// as exactly two hex digits; for example, -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions become unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}

	public static String base64(String str) {
		// NO_WRAP keeps the result on one line with no trailing newline.
		return Base64.encodeToString(str.getBytes(UTF8), Base64.NO_WRAP);
	}

	/**
	 * 0 when str is not a number.
	 */
	public static int parseInt(String str) {
		try {
			// Surrounding spaces are trimmed; null, fractions and values beyond the int range all
			// land in the catch and give 0. For example, " 42 " gives 42 and "4.2" gives 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long parseLong(String str) {
		try {
			// Same rule for long; a caller can't tell a parsed 0 from a failure.
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getResString(Context ctx, int resId) {
		return ctx.getResources().getString(resId);
	}
}
