/*
 * Checked exception for program runtime errors, with or without a message.
 */
package com.quararex.sdw.joinwi.exception;

/**
 * 程序运行异常
 */
public class JoinwiException extends Exception {

	public JoinwiException() {
		super();
	}

	public JoinwiException(String detailMessage) {
		super(detailMessage);
	}
}
