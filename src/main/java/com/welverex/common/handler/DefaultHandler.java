/*
 * Splits handling into two steps: build views from the shared map first, then set up the adapter.
 */
package com.welverex.common.handler;

import java.util.Map;

public abstract class DefaultHandler implements Handler
{
    		
	@Override
	public void doHandler(Map map){
		
		initViews(map);

		//初始化
		initAdapter();
	}
	
	public abstract void initViews(Map map);

	public abstract void initAdapter();
}
