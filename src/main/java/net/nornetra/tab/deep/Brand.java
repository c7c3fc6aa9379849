/*
 * Shows a web page in a pull-to-refresh WebView, loaded from the "SourceUrl" extra, and picks one
 * of two title texts depending on whether the URL contains the character '0'. SampleWebViewClient
 * handles every link itself. "detail" links open Detail, "brandhome" links open Brandhome,
 * "commodity" links load in place, and any other link closes this activity. After each link it
 * recomputes the title from the WebView's current URL. Pull-down reloads the page, and
 * onPageFinished ends the spinner and updates the time label.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

@SuppressLint("SetJavaScriptEnabled")
public final class Brand extends Activity {
	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;	
	/**
	 * Title view whose text is chosen by the '0' test in onCreate and again after each link tap.
	 */
	TextView textview;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_brand);

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView
				.setOnRefreshListener(new OnRefreshListener<WebView>() {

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
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		button = (ImageView) findViewById(R.id.button_back);
		textview=(TextView) findViewById(R.id.textview_title);
		

		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);

			}
		});

		mWebView.setWebViewClient(new SampleWebViewClient());

		// The URL is used both to load the page and to choose the title. indexOf("0") matches a
		// zero anywhere, so a URL containing "id=10" gets the first title just as one containing
		// "type=0" does.
		String url = getIntent().getStringExtra("SourceUrl");

		setLastUpdateTime();
		mWebView.loadUrl(url);
		// The title is taken from the url being loaded: the WebView may not report it yet.

		if (url.indexOf("0") != -1)
			textview.setText("商品收藏");
		else
			textview.setText("关注品牌");

	}

	class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// "detail" is tested first, so a URL containing both "detail" and "brandhome" opens
			// Detail.
			if (url.indexOf("detail") != -1) {
				Intent i = new Intent(Brand.this, Detail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			}

			else if (url.indexOf("commodity") != -1) {
				// Commodity links load in this same WebView through an explicit loadUrl, since
				// this method always returns true.
				view.loadUrl(url);
			}
			else if (url.indexOf("brandhome") != -1) {
				Intent i = new Intent(Brand.this, Brandhome.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				
			} 
			else {
				// Any link that matches no test closes this activity with the slide-right
				// transition instead of loading.
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
			// The title is recomputed from the WebView's current URL, not from the tapped link,
			// and this runs for every branch, including the one that finishes the activity.
			if (mWebView.getUrl().indexOf("0") != -1)
				textview.setText("商品收藏");
			else
				textview.setText("关注品牌");
			// Always true, so the WebView never navigates on its own; the only in-place load is
			// the explicit commodity loadUrl above.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Stops the pull-to-refresh spinner after any page finishes and sets the label to the
			// current time.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		// Applies the transition stored in AnimationUtil before a child was started, then clears
		// it so it is used only once. Both ids must be nonzero.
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

	/**
	 * Returns an empty string for 0, otherwise formats the time as month-day and hour:minute.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ImageView button;

}
