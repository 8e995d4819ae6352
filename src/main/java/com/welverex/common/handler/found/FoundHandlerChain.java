/*
 * Registers FoundHandler as this chain's only handler when handlers are initialised.
 */
package com.welverex.common.handler.found;

import com.welverex.common.handler.DefaultHandlerChain;

public class FoundHandlerChain extends DefaultHandlerChain {
	@Override
	protected void intHandlers() {
		super.addHandlerList(new FoundHandler());
	}
}
