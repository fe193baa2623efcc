package com.quararex.sdw.joinwi.wifi.util;

public final class SqlUtils {
	/**
	 * 将 Oracle 转义的引号和 & 在 Java 中替换成普通的格式，以便进一步在 Java 中处理
	 * 
	 * @param str
	 *            输入字符串
	 * @return 替换后的字符串
	 */
	public static String unescapeSqlQuotes(String str) {
		// The form with the trailing quote is replaced first. Otherwise the shorter pattern would
		// match inside it and leave a stray quote. A null str throws.
		if (str.contains("'||chr(39)||'")) {
			str = str.replace("'||chr(39)||'", "'");
		}
		if (str.contains("'||chr(39)||")) {
			str = str.replace("'||chr(39)||", "'");
		}
		if (str.contains("'||chr(38)||'")) {
			str = str.replace("'||chr(38)||'", "&");
		}
		return str;
	}
}
