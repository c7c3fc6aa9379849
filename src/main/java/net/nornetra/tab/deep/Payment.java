/*
 * Shows a pull-to-refresh WebView that loads the URL passed in the "SourceUrl" extra. Every link
 * the page follows is caught and sent to Bank, Instr or Paymenting, so this screen never loads a
 * link in place. Pulling down reloads the page. When a page finishes loading, the spinner ends and
 * the last-updated label is refreshed. Slide animations are queued in AnimationUtil before each
 * child starts, then applied in onPause or onResume. On resume, a URL that Bank left in its static
 * fields is loaded once.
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

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

@SuppressLint("SetJavaScriptEnabled")
public final class Payment extends Activity {

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private ImageView button;
	/**
	 * The pattern gives month-day and 24-hour time with no year, for the pull-to-refresh label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");// 下拉刷新时间格式

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate so that it applies when the window is
		// built.
		this.setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt must come after
		// it, or the custom title layout is not installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_payment);

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		// The listener reads mWebView, which is assigned further down; this works because a pull
		// can only happen after onCreate has returned.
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
				// overridePendingTransition has to follow finish so that the slide applies to this
				// exit.
				finish();
				Payment.this.overridePendingTransition(R.anim.slide_right_in,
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
		// Back closes the screen instead of stepping back through WebView history; returning true
		// consumes the key.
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
			// Routing uses substring tests in this order. A URL that has both "bank" and "change"
			// goes to Bank, even if it also has "instr". Any other URL with "instr" goes to Instr.
			// Everything else goes to Paymenting. Returning true means the WebView itself loads
			// none of these URLs.
			if (url.indexOf("bank") != -1 && url.indexOf("change") != -1) {
				Intent intent = new Intent(Payment.this, Bank.class);
				// This records the slide pair that the next onPause of this activity plays and
				// then clears.
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf("instr") != -1) {
				Intent intent = new Intent(Payment.this, Instr.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else {
				Intent intent = new Intent(Payment.this, Paymenting.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				// Only the Paymenting branch closes this screen, so Back from Paymenting skips
				// over it.
				finish();

			}
			return true;

		};

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// This ends the refresh spinner for every finished load, including the first one, and
			// not only after a pull.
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
		// Both ids must be non-zero. Clearing them keeps the same pair from playing again on the
		// next pause or resume.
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
		// Bank.banknum == 1 means Bank has left a URL in Bank.bankurl. Setting the flag back to 0
		// makes that URL load only once.
		if(Bank.banknum==1)
		{mWebView.loadUrl(Bank.bankurl);
		Bank.banknum=0;}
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
		// A zero time gives an empty label instead of the formatted epoch.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
