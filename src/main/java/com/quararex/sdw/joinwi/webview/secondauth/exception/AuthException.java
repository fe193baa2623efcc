package com.quararex.sdw.joinwi.webview.secondauth.exception;

import com.quararex.sdw.joinwi.exception.JoinwiException;

public final class AuthException extends JoinwiException {

	public AuthException() {
		super();
	}

	public AuthException(String detailMessage) {
		super(detailMessage);
	}
	
}
