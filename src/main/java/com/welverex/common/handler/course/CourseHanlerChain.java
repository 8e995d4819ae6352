/*
 * Registers four handlers in order; InitHandler comes first because it puts viewList and
 * listViewAdapter into the map that the later handlers read.
 */
package com.welverex.common.handler.course;

import com.welverex.common.handler.DefaultHandlerChain;

public class CourseHanlerChain extends DefaultHandlerChain{

	@Override
	protected void intHandlers() {
		super.addHandlerList(new InitHandler());
		super.addHandlerList(new NewsHandler());
		super.addHandlerList(new IndicatorGuidehandler());
		super.addHandlerList(new CourseListHandler());
		
	}

}
