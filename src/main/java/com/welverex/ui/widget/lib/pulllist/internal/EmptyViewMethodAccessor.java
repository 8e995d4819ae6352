package com.welverex.ui.widget.lib.pulllist.internal;

import android.view.View;

/**
 * Allows you to override setting an Empty View for an Adapter View. Always show
 * the given empty view, even if the EmptyView should currently be hidden.
 * 
 */
public interface EmptyViewMethodAccessor
{
	/**
	 * Allows you to override setting an Empty View for an Adapter View. This
	 * should just call
	 * 
	 * (AdapterView) adapterView.setEmptyView(...).
	 * 
	 * @param emptyView
	 *            - Empty View to set
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Set the Empty View to be used by the Adapter View.
	 * 
	 * We need it handle it ourselves so that we can Pull-to-Refresh when the
	 * Empty View is set.
	 * 
	 * @param emptyView
	 *            - Empty View to set
	 */
	public void setEmptyView(View emptyView);
}
