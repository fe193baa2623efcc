package com.quararex.sdw.joinwi.webview.secondauth;

/**
 * Checks one field cut out of an SMS by SmsHelper.parseSmsMsg; the field may be rewritten in
 * place. False makes the parse fail for that field.
 */
public interface ResultFilter {
	public boolean process(int index, StringBuffer content);
}
