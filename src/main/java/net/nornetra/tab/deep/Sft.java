/*
 * Shows the page named by the SourceUrl extra in a pull-to-refresh WebView with JavaScript
 * enabled, keeping every followed link inside that same view. Pulling down reloads the page. Each
 * finished load ends the refresh animation and stamps the last-updated label with the current
 * time. Back, from the key or the title-bar button, finishes with a slide-right animation.
 * Animation ids queued in AnimationUtil are applied in onPause and onResume.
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
public final class Sft extends Activity {

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;

	private ImageView button;

	/**
	 * Label format is month-day and 24-hour time, for example 03-05 14:07.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		
		// The custom title must be requested before setContentView and set to title_sft after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_sft);
		
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.reload();//刷新网页
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				
			}
		});
		
		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		
        button=(ImageView)findViewById(R.id.button_back);//返回
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);//关闭过场动画
			}
		});
		mWebView.setWebViewClient(new SampleWebViewClient());
		Intent intent = getIntent();
		String url=intent.getStringExtra("SourceUrl");
		setLastUpdateTime();
		// The label is stamped before loading, and onPageFinished stamps it again once the page is
		// done.
		mWebView.loadUrl(url);
		}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			return true;
			}
		return super.onKeyDown(keyCode, event);
	}
	class SampleWebViewClient extends WebViewClient {
				/**
				 * Every link is loaded into this same WebView and true is returned, so no URL
				 * leaves this activity through the client.
				 */
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
			}
		
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
		}
		/**
		 * Runs for the initial load, pull-down reloads and followed links alike, ending the
		 * refresh animation each time.
		 */
		public void onPageFinished(WebView view, String url) {
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
			
		}
			public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}
	
	
	@Override
	protected void onPause() {
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Only a pair with both ids nonzero is applied, followed by AnimationUtil.clear().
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
		// A time of 0 yields an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
