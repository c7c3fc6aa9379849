/*
 * Hosts the same pull-to-refresh WebView shell as Payment, starting from the "SourceUrl" extra,
 * but routes links differently. A link containing the user-info address opens TabHostActivity. A
 * URL whose scheme starts with the checked prefix is handed to Android through ACTION_VIEW. Every
 * other URL is loaded in this same WebView. The animation hand-off through AnimationUtil matches
 * Payment's, but onResume reads no Bank state.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.tab.TabHostActivity;
import net.nornetra.woheshijie.R;

@SuppressLint("SetJavaScriptEnabled")
public final class Paymenting extends Activity {

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private ImageView button;
	/**
	 * The format is month-day plus 24-hour time, shown in the pull-to-refresh label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");// 下拉刷新时间格式

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it is in place when the window is created.
		this.setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		// The custom title is requested before setContentView and installed after it; this order
		// is required by the window feature API.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_paymenting);

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		// The pull-down callback reads mWebView, which is assigned below; a pull cannot happen
		// before onCreate finishes.
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				mWebView.reload();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<WebView> refreshView) {
			}
		});

		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Paymenting.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);

			}
		});
		mWebView.setWebViewClient(new SampleWebViewClient());
		String url = getIntent().getStringExtra("SourceUrl");
		setLastUpdateTime();
		mWebView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity with a right slide and does not walk WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String myUrl = "http://mobile.shop.example/member/user-info.html";

			// This is a substring match, so the same address with a query string also opens the
			// tab host. That branch passes no extra, does not stop loading, does not finish this
			// screen, and still returns true.
			if (url.indexOf(myUrl) != -1) {
				Intent intent = new Intent(Paymenting.this,
						TabHostActivity.class);
				// This queues the slide that this activity's next onPause plays.
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				startActivityForResult(intent, 0);
			} else {
				Uri uri = Uri.parse(url);
				// the bank payment scheme is left to the system
				if (!uri.getScheme().startsWith("cmbnetpay")) {
					// Loading the URL here and returning true keeps ordinary navigation inside
					// this WebView.
					view.loadUrl(url);
				} else {
					try {
						// The system picks the app for the custom scheme; returning true then
						// tells the WebView not to load it.
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e) {
						// no app takes the scheme: the WebView tries it as before
						return false;
					}
				}

			}
			return true;

		};

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends any pull-down spinner and stamps the label after each page finishes.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	@Override
	protected void onPause() {
		// Plays the queued slide only when both ids are set, then clears them so they are used
		// once.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onResume();
	}

	/**
	 * 更新刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero maps to an empty label; any other time is formatted with mDateFormat.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
