/*
 * Shows the page named by the launching intent's "SourceUrl" extra in a pull-to-refresh web view,
 * under a custom title bar with a back button. Pulling down reloads the page. When any load
 * finishes, the WebViewClient's onPageFinished ends the refresh indicator and stamps the "last
 * updated" label with the current time. That label is also set once before the first load. Back,
 * from the title button or the hardware key, finishes the activity with a slide-right transition.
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
 * 
 * 显示加载包含下拉刷新的webview
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public final class MessageNoticeDetail extends Activity {

	WebView mWebView;
	PullToRefreshWebView mPullRefreshWebView;
	/**
	 * Month-day and 24-hour time in the default locale and time zone, e.g. 5 March at 14:07
	 * formats as "03-05 14:07".
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ImageView button;
	TextView tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		// The theme is applied before super.onCreate so it is in place when the window is set up.
		setTheme(R.style.titlebarstyle);
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);	
		// A custom title feature must be requested before setContentView; setFeatureInt below can
		// only fill it in afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_blank);

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);

		// Set a listener to be invoked when the webview should be refreshed.
		mPullRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// mWebView is only assigned further down in onCreate, but this callback
						// fires on a user pull after onCreate has returned, so it is set by then.
						mWebView.reload();
					}

					// Pulling up has no action.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
					}
				});

		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				MessageNoticeDetail.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		});
		tv = (TextView) findViewById(R.id.textview_title);
		tv.setText("消息详情");

		mWebView.setWebViewClient(new SampleWebViewClient());
		Intent i = getIntent();
		String url = i.getStringExtra("SourceUrl");
		setLastUpdateTime();
		mWebView.loadUrl(url);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isRet = true;
		// Returns true for back so the default handling does not run on top of the custom finish
		// and transition; other keys keep the superclass result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			finish();
			MessageNoticeDetail.this.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		} else {
			isRet = super.onKeyDown(keyCode, event);
		}
		return isRet;
	}

	class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			mWebView.loadUrl(url);
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Also runs after the first load and after link navigation, when no pull was in
			// progress.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}

	protected void onPause() {
		// The shared AnimationUtil transition is applied only when both ANIM_IN and ANIM_OUT are
		// nonzero, followed by AnimationUtil.clear(); onResume runs the same check.
		if(AnimationUtil.ANIM_IN!=0 && AnimationUtil.ANIM_OUT!=0){
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT); 
			AnimationUtil.clear();
		}
		super.onPause();
	}
	protected void onResume() {
		if(AnimationUtil.ANIM_IN!=0 && AnimationUtil.ANIM_OUT!=0){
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
		// A zero time yields an empty label instead of a 1970 date; setLastUpdateTime always
		// passes the current time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

}
