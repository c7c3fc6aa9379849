/*
 * Stand-in: a small working pull-to-refresh container written for this project, in place of
 * the outside pull-to-refresh library (no registry serves it). Only the members the screens call.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout holding a header label (hidden at rest) above the refreshable view.
 * Dragging down by more than PULL_THRESHOLD_DP while the view is at its top shows the header and
 * calls onPullDownToRefresh once; the header stays until onPullDownRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Distance (in dp) a drag must pass before it starts a refresh. */
	static final int PULL_THRESHOLD_DP = 50;

	private final T mRefreshableView;
	private final TextView mHeader;
	private final int mTouchSlop;
	private final float mThreshold;
	private OnRefreshListener<T> mListener;
	private CharSequence mLabel = "";
	private boolean mRefreshing;
	private boolean mDragging;
	private float mDownY;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
		mHeader = new TextView(context);
		mHeader.setGravity(android.view.Gravity.CENTER);
		mHeader.setVisibility(View.GONE);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mRefreshableView = refreshableView;
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		updateHeaderText();
	}

	/** True when the refreshable view is scrolled to its top, so a pull may start. */
	protected abstract boolean isReadyForPullDown();

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLabel = label == null ? "" : label;
		updateHeaderText();
	}

	public void onPullDownRefreshComplete() {
		mRefreshing = false;
		mDragging = false;
		mHeader.setVisibility(View.GONE);
	}

	private void updateHeaderText() {
		mHeader.setText("最后更新: " + mLabel);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing && !mDragging && isReadyForPullDown()
					&& ev.getY() - mDownY > mTouchSlop) {
				mDragging = true;
			}
			break;
		default:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			// Keep the gesture only if a pull may follow.
			return !mRefreshing && isReadyForPullDown();
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing && !mDragging && isReadyForPullDown() && dy > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				mHeader.setVisibility(dy > mThreshold ? View.VISIBLE : View.GONE);
			}
			return mDragging;
		case MotionEvent.ACTION_UP:
			boolean handled = mDragging;
			if (mDragging && !mRefreshing && dy > mThreshold) {
				startRefresh();
			} else if (!mRefreshing) {
				mHeader.setVisibility(View.GONE);
			}
			mDragging = false;
			return handled;
		case MotionEvent.ACTION_CANCEL:
			if (!mRefreshing) {
				mHeader.setVisibility(View.GONE);
			}
			mDragging = false;
			return false;
		default:
			return mDragging;
		}
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeader.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onPullDownToRefresh(this);
		}
	}
}
