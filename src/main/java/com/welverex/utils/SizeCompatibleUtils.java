package com.welverex.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeCompatibleUtils {
	/** 视觉图的标准比例 */
	public static final int WINDOWS_STANDARD_SIZE_WIDTH = 720;

	/** 当前使用设备的宽、高像素 */
	private int deviceWidth;
	private int deviceHeight;
	private float density;
	private float scale;

	/**
	 * 获取当前手机屏幕宽高、密度及相对标准宽度的缩放比例
	 * 
	 * @param ctx
	 */
	public SizeCompatibleUtils(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
		density = dm.density;
		// A 1080-pixel-wide device gives 1.5, so 100 design pixels become 150.
		scale = deviceWidth / (float) WINDOWS_STANDARD_SIZE_WIDTH;
	}

	/**
	 * 获取正确的宽度
	 * 
	 * @param widgetSize
	 * @return
	 */
	public int getWidth(int widgetSize) {
		return getWidgetWidthOrHigh(widgetSize, WINDOWS_STANDARD_SIZE_WIDTH,
				deviceWidth);
	}

	/**
	 * 计算组件实际的大小（宽度或高度）
	 * 
	 * @param widgetSize
	 *            组件标准大小
	 * @param planSize
	 *            视觉图标准
	 * @param windowsSize
	 *            实际屏幕大小
	 * @return
	 */
	private int getWidgetWidthOrHigh(int widgetSize, int planSize,
			int windowsSize) {
		// Multiplying before dividing keeps integer precision: 1080 * 100 / 720 = 150. The result
		// truncates.
		return windowsSize * widgetSize / planSize;
	}

	/**
	 * 计算组件实际像素大小
	 * 
	 * @param orgPx
	 * @return
	 */
	public int getPx(int orgPx) {
		return (int) (orgPx * scale);
	}

	/**
	 * dip值转换成手机的像素
	 * 
	 * @param dipValue
	 * @return
	 */
	public int dip2px(float dipValue) {
		// Adding 0.5 rounds to the nearest pixel: density 1.5 and 9 dip give 14.
		return (int) (dipValue * density + 0.5);
	}

}
