package com.quararex.sdw.joinwi.webview.secondauth.exception;

import com.quararex.sdw.joinwi.exception.JoinwiException;

public final class DefaultAuthException extends JoinwiException {
}
