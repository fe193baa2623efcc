package com.quararex.sdw.joinwi.http;

/**
 * Thrown by HttpRequester for POST settings it refuses; the message is always the same fixed text.
 */
public final class ParamException extends Exception {

	@Override
	public final String getMessage() {
		return "参数异常";
	}
}
