/*
 * Declares the one step each handler performs on a shared parameter map.
 */
package com.welverex.common.handler;

import java.util.Map;

/**
 * 接口定义
 *
 */
public interface Handler {
	public void doHandler(Map map);
}
