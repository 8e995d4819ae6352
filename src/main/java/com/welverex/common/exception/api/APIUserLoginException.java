/*
 * A ZZXApiException whose type is set to 774 in both constructors, after the superclass has set
 * category 4.
 */
package com.welverex.common.exception.api;

import com.welverex.common.exception.ZZXApiException;

public class APIUserLoginException extends ZZXApiException {

	private static final long serialVersionUID = 1L;

	public APIUserLoginException() {
		this.setType();
	}

	public APIUserLoginException(Exception e) {
		super(e);
		this.setType();
	}

	private void setType() {
		this.type = 774;
	}
}
