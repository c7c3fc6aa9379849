/*
 * Shows the password-recovery web page in a pull-to-refresh WebView under a custom title bar with
 * a back button. onCreate loads a fixed URL. SampleWebViewClient closes the screen when the page
 * navigates to a URL containing "mlogin" and otherwise loads the link in the same view. The
 * hardware back key, the title back button and the mlogin route all end with the same slide-right
 * transition. After each finished load, the pull-down spinner is ended and the refresh label is
 * stamped with the current time.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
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

//找回密码
@SuppressLint("SetJavaScriptEnabled")
public final class Findpwd extends Activity {
	WebView mWebView;
	PullToRefreshWebView mPullRefreshWebView;
	// 返回按钮
	private ImageView button;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.titlebarstyle);
		// 注册到系统应用
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// The custom title has to be requested before setContentView; setFeatureInt then installs
		// the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shouyewebview1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_findpwd);

		mPullRefreshWebView = (PullToRefreshWebView) this
				.findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.reload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

			}
		});

		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Lets the recovery page run its own scripts inside the WebView.
		mWebView.getSettings().setJavaScriptEnabled(true);
	 

		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new View.OnClickListener() {
			// 结束Activity&从栈中释放
			@Override
			public void onClick(View v) {
				Findpwd.this.finish();
				Findpwd.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		});

		mWebView.setWebViewClient(new SampleWebViewClient());
		String sourceUrl = "http://m.shop.example/findpwd.html";

		// Stamps the label before the first load; onPageFinished restamps it after each later one.
		setLastUpdateTime();

		mWebView.loadUrl(sourceUrl);

	}

	class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 跳转到登录页时关闭找回密码页面
			if (url.indexOf("mlogin") != -1) {
				// A login URL ends this screen with the slide-right exit instead of loading in
				// place.
				Findpwd.this.finish();
				Findpwd.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			} else {
				view.loadUrl(url);
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the spinner after every page load, including loads that no pull started.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and always finishes this screen rather than stepping back through the
		// WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The queued pair is applied only when both AnimationUtil fields are nonzero. Nothing in
		// this screen queues one, so any pair applied here was set elsewhere.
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
	 * 刷新最后刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	/**
	 * 格式化刷新时间字符串
	 * 
	 * @param time
	 *            时间戳
	 * @return 返回刷新字符串
	 */
	private String formatDateTime(long time) {
		// Zero gives an empty label; the only caller passes the current time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
