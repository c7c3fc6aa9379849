/*
 * Shows the latest-activities list page in a pull-to-refresh WebView titled "最新活动"; the page URL
 * arrives in the SourceUrl extra. Every link tapped in it opens in HuodongDetail instead of
 * loading here. Pulling down reloads the page, and each finished load ends the refresh indicator
 * and updates the last-updated label. Back and the title-bar button finish with a slide-right
 * transition. An AnimationUtil transition pair recorded before a launch is applied on pause or
 * resume.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

/**
 * 最新活动
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public final class Huodong extends Activity {
	PullToRefreshWebView mPullRefreshWebView; // 下拉刷新
	WebView mWebView;
	TextView tv;
	private ImageView button;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.titlebarstyle); // 这里改变主题

		// The activity is registered with SysApplication before super.onCreate. The theme is set
		// first so the window picks it up, and FEATURE_CUSTOM_TITLE must be requested before
		// setContentView.
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.shouyewebview2);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_blank);
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview); // 获取下拉刷新ID

		mPullRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {

						// mWebView is set further down in onCreate; this runs only when the user
						// pulls, after it has been assigned.
						mWebView.reload(); // WebView下拉刷新

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {

					}
				});

		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true); // 加载JavaScript

		button = (ImageView) findViewById(R.id.button_back);// 返回按钮

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Huodong.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}

		});

		tv = (TextView) findViewById(R.id.textview_title);// 标题
		tv.setText("最新活动");

		mWebView.setWebViewClient(new SampleWebViewClient());
		String url = getIntent().getStringExtra("SourceUrl"); // 获取传递过来Url
		setLastUpdateTime();
		mWebView.loadUrl(url);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) { // 点击返回按钮，返回上页
		boolean value = false;
		// Returns true for Back so the event is consumed after finish(); other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			value = true;
		} else {
			value = super.onKeyDown(keyCode, event);
		}

		return value;
	}

	@Override
	protected void onPause() {
		// Nonzero ANIM_IN and ANIM_OUT mean a pair was recorded by AnimationUtil.setLayout, as
		// shouldOverrideUrlLoading does before starting HuodongDetail. The pair is applied here
		// and then AnimationUtil.clear() is called.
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

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero gives an empty label; otherwise the time is formatted, e.g. 7 June at 18:30 becomes
		// "06-07 18:30".
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/*
	 * Webview连接事件
	 */
	class SampleWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// There is no URL filter: every navigation, whatever its URL, starts HuodongDetail
			// with the URL in SourceUrl. stopLoading plus returning true keeps this list page
			// where it is.
			Intent i = new Intent(Huodong.this, HuodongDetail.class);
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
			i.putExtra("SourceUrl", url);
			startActivityForResult(i, 0);
			mWebView.stopLoading();

			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime(); // 获取当前时间
		}

		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}
}
