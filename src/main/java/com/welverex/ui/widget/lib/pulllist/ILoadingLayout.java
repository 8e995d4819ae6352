package com.welverex.ui.widget.lib.pulllist;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows you to change values in a Loading View
 *
 */
public interface ILoadingLayout {

	/**
	 * Change the 'Release To Refresh' label text
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Change the 'Pull To Refresh' label text
	 * 
	 * @param pullLabel
	 *            - CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Change the 'Refreshing' label text
	 * 
	 * @param refreshingLabel
	 *            - CharSequence to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Change the 'Last Updated' label text. This is displayed once the list has
	 * been pulled for the first time.
	 * 
	 * @param label
	 *            - CharSequence to display. If null, the TextView for the
	 *            Last Updated displayed should be hidden. If empty-string, it
	 *            should be displayed but empty.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the drawable used in ImageView. Please note that you should call
	 * something like * {@link #setPullLabel(CharSequence)} afterwards to update
	 * the Hint that is displayed
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the Typeface used for the label texts
	 * 
	 * @param textTypeface
	 *            - Typeface to use
	 */
	public void setTextTypeface(Typeface textTypeface);
}
