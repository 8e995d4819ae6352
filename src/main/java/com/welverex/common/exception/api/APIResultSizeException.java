/*
 * A ZZXApiException whose type is set to 773 in both constructors, after the superclass has set
 * category 4.
 */
package com.welverex.common.exception.api;

import com.welverex.common.exception.ZZXApiException;

public class APIResultSizeException extends ZZXApiException {

	private static final long serialVersionUID = 1L;

	public APIResultSizeException() {
		this.setType();
	}

	public APIResultSizeException(Exception e) {
		super(e);
		this.setType();
	}

	private void setType() {
		this.type = 773;
	}
}
