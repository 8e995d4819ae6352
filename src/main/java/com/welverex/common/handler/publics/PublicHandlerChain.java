/*
 * Registers PublicHandler as this chain's only handler when the chain initialises its handlers.
 */
package com.welverex.common.handler.publics;

import com.welverex.common.handler.DefaultHandlerChain;

public class PublicHandlerChain extends DefaultHandlerChain {
	@Override
	protected void intHandlers() {
		super.addHandlerList(new PublicHandler());
	}
}
