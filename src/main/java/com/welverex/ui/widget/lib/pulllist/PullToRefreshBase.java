/*
 * Vertical layout with a text header above a scrolling view that a subclass supplies, which turns
 * a downward drag on that view into a refresh request. The touch methods decide when a drag starts
 * and size the header from half the finger travel. They move through the states RESET,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. setState is the one place that updates the
 * header text and tells the pull-event listener. While REFRESHING the header stays open and no new
 * drag can start, until the owner calls onRefreshComplete, which collapses it and returns to
 * RESET.
 */
package com.welverex.ui.widget.lib.pulllist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新控件：上方是头部（LoadingLayout），下方是可刷新的View。
 * 可刷新View在顶部时向下拉，头部随之展开；拉过头部高度后松开即刷新，onRefreshComplete后收回。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 拉动距离为手指移动距离的一半 */
	private static final float FRICTION = 2.0f;

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/** 刷新回调 */
	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 最后一项可见回调 */
	public static interface OnLastItemVisibleListener {
		public void onLastItemVisible();
	}

	/** 状态变化回调 */
	public static interface OnPullEventListener<V extends View> {
		public void onPullEvent(PullToRefreshBase<V> refreshView, State state);
	}

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	/**
	 * A pull must reach this height in pixels to arm the refresh, and the header is held at it
	 * while refreshing; 60 dp gives 120 px at density 2.
	 */
	private int mHeaderHeight;
	private int mTouchSlop;
	/**
	 * Start point of the current gesture; mInitialY is moved to where an accepted drag begins, so
	 * the header grows from zero.
	 */
	private float mInitialX;
	private float mInitialY;
	/**
	 * True from an accepted pull until up or cancel; it makes the interceptor take the gesture and
	 * lets onTouchEvent act on it.
	 */
	private boolean mIsBeingDragged = false;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		mHeaderLayout = new LoadingLayout(context);
		// The header starts at height 0, so nothing shows until pulled; the refreshable view takes
		// weight 1 and fills the rest.
		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// createRefreshableView runs inside this super constructor, before the subclass's field
		// initialisers and constructor body, so it must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	/** 创建可刷新的View */
	protected abstract T createRefreshableView(Context context);

	/** 可刷新View是否已在顶部，可以开始下拉 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mHeaderLayout;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	/** 刷新完成：收起头部，回到RESET */
	public final void onRefreshComplete() {
		// The height is set before the state changes, so a listener sees RESET with the header
		// already collapsing; when the state is already RESET the listener is not called again.
		setHeaderHeight(0);
		setState(State.RESET);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = event.getX();
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - mInitialX;
			float dy = event.getY() - mInitialY;
			// A drag is taken only from RESET, moving down past the touch slop, steeper than it is
			// wide, and only while isReadyForPull is true; with a slop of 16 px a move of dx 5, dy
			// 20 starts one, while dx 30, dy 20 does not.
			if (mState == State.RESET && dy > mTouchSlop && dy > Math.abs(dx) && isReadyForPull()) {
				// Moving the start point here makes the header grow from 0 instead of jumping by
				// the slop distance.
				mInitialY = event.getY();
				mIsBeingDragged = true;
			}
			break;
		}
		// Returning true takes the rest of the gesture from the child, which gets a cancel, and
		// later events arrive in onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 子View未接收的按下（如空列表）也可开始下拉
			if (mState == State.RESET && isReadyForPull()) {
				mInitialX = event.getX();
				mInitialY = event.getY();
				mIsBeingDragged = true;
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				// The header height is half the finger travel and never below 0 when the finger
				// goes back above the start point; a travel of 250 px gives 125 px, which against
				// a 120 px threshold arms RELEASE_TO_REFRESH.
				int pull = Math.max(0, Math.round((event.getY() - mInitialY) / FRICTION));
				setHeaderHeight(pull);
				setState(pull >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// without a refresh listener nothing would end the refresh: the release ends as a short pull does
				if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
					// The header is held at exactly the threshold height while the refresh runs,
					// however far the pull went.
					setHeaderHeight(mHeaderHeight);
					setState(State.REFRESHING);
					mOnRefreshListener.onRefresh(this);
				} else {
					onRefreshComplete();
				}
				return true;
			}
			return false;
		}
		return false;
	}

	private void setHeaderHeight(int height) {
		// The header's own LayoutParams are changed in place; requestLayout makes the LinearLayout
		// measure again, so the weighted view below gives up the same amount of height.
		mHeaderLayout.getLayoutParams().height = height;
		mHeaderLayout.requestLayout();
	}

	private void setState(State state) {
		// Repeated states are dropped, so the many moves of one pull update the text and notify
		// the listener only when the state changes.
		if (mState == state) {
			return;
		}
		mState = state;
		mHeaderLayout.showState(state);
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state);
		}
	}

	/**
	 * 头部：一个TextView，显示当前状态的提示，有最后更新时间时在下一行显示
	 */
	private static class LoadingLayout extends TextView implements ILoadingLayout {

		private CharSequence pullLabel = "下拉刷新";
		private CharSequence releaseLabel = "松开刷新";
		private CharSequence refreshingLabel = "正在刷新...";
		private CharSequence lastUpdatedLabel;
		/**
		 * It is declared after pullLabel, so it starts out holding the default pull text.
		 */
		private CharSequence stateLabel = pullLabel;

		LoadingLayout(Context context) {
			super(context);
			// Bottom gravity keeps the text at the lower edge of the header, which is the part
			// that shows first as the header grows.
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			setTextColor(Color.DKGRAY);
			setCompoundDrawablePadding(10);
			showLabels();
		}

		void showState(State state) {
			switch (state) {
			case RELEASE_TO_REFRESH:
				stateLabel = releaseLabel;
				break;
			case REFRESHING:
				stateLabel = refreshingLabel;
				break;
			default:
				stateLabel = pullLabel;
				break;
			}
			showLabels();
		}

		private void showLabels() {
			// When set, the update line goes under the state text on a second line.
			setText(lastUpdatedLabel == null ? stateLabel : stateLabel + "\n" + lastUpdatedLabel);
		}

		/**
		 * The three label setters only store the text; a new label shows after the next showState,
		 * while setLastUpdatedLabel redraws at once.
		 */
		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			this.releaseLabel = releaseLabel;
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			this.pullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			this.refreshingLabel = refreshingLabel;
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedLabel = label;
			showLabels();
		}

		@Override
		public void setLoadingDrawable(Drawable imageDrawable) {
			setCompoundDrawablesWithIntrinsicBounds(imageDrawable, null, null, null);
		}

		@Override
		public void setTextTypeface(Typeface textTypeface) {
			setTypeface(textTypeface);
		}
	}
}
