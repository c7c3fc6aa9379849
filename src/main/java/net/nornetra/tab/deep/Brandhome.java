/*
 * Shows a web page in a pull-to-refresh WebView, loaded from the "SourceUrl" extra, with a back
 * button and a home button in the custom title bar. The home button opens PopDialogActivity.
 * SampleWebViewClient sends "search" links to Shop_search and "detail" links to Detail, and loads
 * every other link in this same WebView. Pulling down reloads the page, and onPageFinished ends
 * the spinner and updates the time label. Transitions stored in AnimationUtil before a child
 * starts are applied once in onPause or onResume.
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

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

@SuppressLint("SetJavaScriptEnabled")
public final class Brandhome extends Activity {
	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_brandhome);
	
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
		// Home button found in the custom title layout, so the title layout must contain the
		// shouye id.
		homeButton=(ImageView) findViewById(R.id.shouye);

		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);			
			}
		});
		
		homeButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
						
				// This start does not store a transition in AnimationUtil, so onPause applies a
				// custom animation only if one is still pending.
				Intent intent=new Intent(Brandhome.this,PopDialogActivity.class);
				
		     	startActivity(intent);
				}
		
	    });
			
		mWebView.setWebViewClient(new SampleWebViewClient());
		String url= getIntent().getStringExtra("SourceUrl");		
		setLastUpdateTime();
		mWebView.loadUrl(url);	
	}
	
	class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			String detail = "detail";
			String search = "search";

			// "search" is tested before "detail", so a URL containing both opens Shop_search.
			if (url.indexOf(search) != -1) {
				Intent i = new Intent(Brandhome.this, Shop_search.class);
				AnimationUtil
						.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			} else if (url.indexOf(detail) != -1) {
				Intent i = new Intent(Brandhome.this, Detail.class);
				AnimationUtil
						.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);

				startActivityForResult(i, 0);
				mWebView.stopLoading();

			} else {
				// Links that match neither test load in this WebView through an explicit loadUrl;
				// returning true keeps the WebView from also loading them itself.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every finished load, ending any pull-to-refresh spinner and updating the
			// label time.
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
		// Back closes this screen with the slide-right transition, the same as the title back
		// button; other keys get the default handling.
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

		// A transition id of 0 means none is pending. The stored pair is applied and then cleared,
		// so it affects only one pause or resume.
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
	 * Returns an empty string for time 0, otherwise month-day and hour:minute in the default time
	 * zone.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Formatter for the refresh label. It is read only from the UI-thread callbacks above.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ImageView button;
	private ImageView homeButton;

}
