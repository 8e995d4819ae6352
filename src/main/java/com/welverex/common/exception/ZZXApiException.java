/*
 * Marks API-call failures by setting the inherited category to 4 in both constructors; the api
 * subclasses also set a type code.
 */
package com.welverex.common.exception;

/**
 * 涉及API方法调用并得到相应类别错误的异常
 * 
 */
public class ZZXApiException extends ZZXBaseException {

	private static final long serialVersionUID = 1L;

	public ZZXApiException() {
		this.setCategory();
	}

	public ZZXApiException(Exception e) {
		super(e);
		this.setCategory();
	}

	private void setCategory() {
		this.category = 4;
	}

}
