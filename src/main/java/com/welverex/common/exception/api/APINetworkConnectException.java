/*
 * A ZZXApiException whose type is set to 769 in both constructors, so it also carries category 4
 * from its superclass.
 */
package com.welverex.common.exception.api;

import com.welverex.common.exception.ZZXApiException;

public class APINetworkConnectException extends ZZXApiException {

	private static final long serialVersionUID = 8891956433747791555L;

	public APINetworkConnectException(){
		this.setType();
	}
	
	public APINetworkConnectException(Exception e) {
		super(e);
		this.setType();
	}

	private void setType(){
		this.type = 769;
	}
	
}
