package com.welverex.ui.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welverex.R;
import com.welverex.ui.widget.player.base.BaseMediaPlayerWidget;

public class LoadingWidget extends BaseMediaPlayerWidget
{
	private View loading = null;

	public LoadingWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void hideWidget()
	{
		super.hideWidget();
	}

	@Override
	public void showWidget()
	{
		super.showWidget();
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onFinishInflate()
	{
		// The bar with this id must be in the inflated layout; it starts hidden once inflation
		// finishes, and showWidget shows it.
		loading = this.findViewById(R.id.play_video_loading_bar);
		loading.setVisibility(View.GONE);
	}
}
