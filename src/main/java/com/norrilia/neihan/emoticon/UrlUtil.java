package com.norrilia.neihan.emoticon;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL地址中文转换工具类
 */
public class UrlUtil {
	/**
	 * @param str 待解码的字符串
	 * @return 按utf-8解码后的字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String decode(String str) throws UnsupportedEncodingException {
		// Decodes '+' to a space and %XX sequences as UTF-8; a malformed % escape throws
		// IllegalArgumentException.
		return  URLDecoder.decode(str, "utf-8");
	}
}
