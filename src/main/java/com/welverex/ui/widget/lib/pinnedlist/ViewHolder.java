package com.welverex.ui.widget.lib.pinnedlist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's indicator image and title so a recycled view skips findViewById.
 */
public class ViewHolder
{
	public ImageView image;
	public TextView title;
}
