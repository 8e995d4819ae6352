/*
 * Tags system errors with the inherited category 5, set in both constructors after any wrapped
 * cause is passed up.
 */
package com.welverex.common.exception;

/**
 * 系统错误异常,属于ClientException,但不太一样<br>
 * 
 */
public class ZZXErrorException extends ZZXBaseException {

	private static final long serialVersionUID = 1L;

	public ZZXErrorException() {
		this.setCategory();
	}

	public ZZXErrorException(Exception e) {
		super(e);
		this.setCategory();
	}

	private void setCategory() {
		this.category = 5;
	}

}
