/*
 * Shows a web page whose URL arrives in the SourceUrl extra, inside a pull-to-refresh WebView
 * under a custom title bar. Pulling down reloads the page. Each finished load closes the refresh
 * indicator and stamps the last-updated label with the current time. Links whose URL contains
 * "detail" are handed to the Detail activity, and every other link loads in place. The title-bar
 * back button and the Back key both finish with a slide-right transition. A transition pair
 * recorded in AnimationUtil before another screen is launched is applied on the next pause or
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

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

/**
 * 历史记录
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public final class History extends Activity {
	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;

	ImageView dustbin, shouye;
	private ImageView button;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window uses it, and the custom title
		// feature must be requested before setContentView or the window rejects it.
		setTheme(R.style.titlebarstyle); // 这里改变主题
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_history);
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);

		mPullRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// mWebView is assigned after this listener is registered, but it is only
						// read when the user pulls, and by then onCreate has set it.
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
		dustbin = (ImageView) findViewById(R.id.dustbin);
		shouye = (ImageView) findViewById(R.id.shouye);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				History.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}

		});
		
		
		dustbin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs the loaded page's own imgclick() JavaScript function, so it relies on
				// JavaScript being enabled above and on the page defining that function.
				mWebView.loadUrl("javascript:imgclick()");
			}
		});
		
		shouye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(History.this,PopDialogActivity.class));
			}
		});

		mWebView.setWebViewClient(new SampleWebViewClient());
		String url = getIntent().getStringExtra("SourceUrl");
		// The label is stamped before the first load so it has text even before onPageFinished
		// first runs.
		setLastUpdateTime();
		mWebView.loadUrl(url);

	}

	/**
	 * Back is consumed by returning true, so the default Back handling does not run after
	 * finish(); other keys fall through to Activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = false;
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
		// Both fields nonzero means an animation pair was recorded through
		// AnimationUtil.setLayout, as shouldOverrideUrlLoading does before starting Detail. The
		// pair is applied here and then AnimationUtil.clear() is called.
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
		// Returns "" for 0; otherwise the time is formatted as MM-dd HH:mm, e.g. 5 March at 14:07
		// gives "03-05 14:07".
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	class SampleWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// This is a substring match, so any URL containing "detail" anywhere goes to Detail
			// with the URL in SourceUrl. The slide-left pair is recorded first so that onPause
			// applies it, and stopLoading halts this WebView. Returning true in both branches
			// means the WebView never continues a navigation itself.
			if (url.indexOf("detail") != -1) {
				Intent i = new Intent(History.this, Detail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else {
				view.loadUrl(url);
			}

			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}
}
