/*
 * Unchecked base exception carrying category and type codes that subclasses set; getDetailCause
 * formats them, e.g. category 2 and type 5 give " (2-5)".
 */
package com.welverex.common.exception;

/**
 * 异常基类：category为异常类别，type为具体类型
 */
public class ZZXBaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	protected int category;

	protected int type;

	public ZZXBaseException() {
	}

	public ZZXBaseException(Exception e) {
		super(e);
	}

	/**
	 * The error code as " (category-type)".
	 */
	public String getDetailCause() {
		return " (" + category + "-" + type + ")";
	}
}
