/*
 * Stand-in: a small working pull-to-refresh WebView written for this project, in place of the
 * outside pull-to-refresh library (no registry serves it). Only the members the screens call.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Pull-to-refresh container that creates and holds its own WebView. */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context) {
		this(context, null);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs, new WebView(context));
	}

	/** The WebView's vertical scroll offset. */
	public int getScroll() {
		return getRefreshableView().getScrollY();
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}
}
