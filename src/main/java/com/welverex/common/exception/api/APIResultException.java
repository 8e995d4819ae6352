/*
 * API exception with type 772 and an optional code string; the String constructor chains to the
 * no-argument one so the type is set before the code is stored, and code stays null otherwise.
 */
package com.welverex.common.exception.api;

import com.welverex.common.exception.ZZXApiException;

public class APIResultException extends ZZXApiException {

	private static final long serialVersionUID = 8891956433747791555L;
	public String code = null;

	public APIResultException() {
		this.setType();
	}

	public APIResultException(Exception e) {
		super(e);
		this.setType();
	}

	public APIResultException(String code) {
		this();
		this.code = code;
	}

	private void setType() {
		this.type = 772;
	}
}
