/*
 * Tags client-side failures by setting the inherited category to 2 in both constructors, whether
 * or not a cause is wrapped.
 */
package com.welverex.common.exception;

/**
 * Client Exception : 和手机网络不正常、手机内存容量等因素相关
 * 
 */
public class ZZXClientException extends ZZXBaseException {

	private static final long serialVersionUID = 1L;

	public ZZXClientException() {
		this.setCategory();
	}

	public ZZXClientException(Exception e) {
		super(e);
		this.setCategory();
	}

	private void setCategory() {
		this.category = 2;
	}

}
