/*
 * Runs a list of handlers in order, each with the same map: either the one passed in or the
 * chain's own map filled by put. Subclasses supply the handlers in intHandlers, which each
 * doHandlers call runs first.
 */
package com.welverex.common.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DefaultHandlerChain {
	private List<Handler> handerList = new ArrayList<Handler>();
	private Map<String, Object> map = new HashMap<String, Object>();
	
	/**
	 * 依次执行处理过程
	 * @param map 参数
	 */
	public void doHandlers(Map map) {
		// intHandlers appends to the same handerList on every call, so the list grows each time
		// doHandlers runs.
		intHandlers();
		for (Handler handler : handerList) {
			handler.doHandler(map);
		}
	}
	
	public void doHandlers() {
		intHandlers();
		for (Handler handler : handerList) {
			handler.doHandler(this.map);
		}
	}
	
	public List<Handler> getHanderList() {
		return handerList;
	}
	
	public void setHanderList(List<Handler> handerList) {
		this.handerList = handerList;
	}
	
	/**
	 * 添加处理类
	 * @param handler
	 */
	public void addHandlerList(Handler handler){
		handerList.add(handler);
	}
	

	/**
	 * Only the no-argument doHandlers reads this internal map.
	 */
	public void put(String key, Object obj){
		this.map.put(key, obj);
	}
	
	/**
	 * 到时在初始化方法中增加添加处理类
	 */
	protected abstract void intHandlers();
}
