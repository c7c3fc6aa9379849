/*
 * Shows an after-sales start page in a pull-to-refresh WebView, loading the URL from the launching
 * intent's SourceUrl extra. Every link the page asks to open goes to Refundapply, which gets the
 * URL as its SourceUrl, after a slide-left transition is stored in AnimationUtil for onPause or
 * onResume to play once and clear. Pulling down reloads the page, and each finished load ends the
 * spinner and updates the last-updated label. Back, by key or by the title's back button, closes
 * the screen with a slide-right exit.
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

/**
 * 售后的首页
 */
@SuppressLint("SetJavaScriptEnabled")
public final class Refundindex extends Activity
{
	private WebView mWebView;

	private ImageView button;// 返回按钮

	PullToRefreshWebView mPullRefreshWebView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 设置标题栏样式
		this.setTheme(R.style.titlebarstyle);
		// Registers with SysApplication before super.onCreate; the theme is still set before
		// super.onCreate, and requestWindowFeature must still precede setContentView for the
		// custom title.
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shouyewebview1);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_refundindex);
		// 下拉刷新
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		// mWebView is assigned just below; the listener reads it only when a pull happens, and
		// pull-up does nothing.
		mPullRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView)
			{
				mWebView.reload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView)
			{

			}
		});
		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条覆盖在内容之上

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 返回按钮点击事件
		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

			}
		});
		// Set before the first load, so that load's onPageFinished ends the refresh state and
		// stamps the label.
		mWebView.setWebViewClient(new SampleWebViewClient());

		Intent intent = getIntent();
		String url = intent.getStringExtra("SourceUrl");
		setLastUpdateTime();
		mWebView.loadUrl(url);

	}

	// 点击返回按钮如何处理事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;
		// Back finishes at once with the slide-right exit rather than walking the WebView's
		// history; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause()
	{
		// Plays and clears the transition stored by shouldOverrideUrlLoading just before it
		// launched Refundapply, so it runs once; a zero in either id means none is pending.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0)
		{
			super.overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0)
		{
			// On resume, the same check plays any pair still pending when this screen comes back
			// to the front, then clears it.
			super.overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onResume();
	}

	/**
	 * 设置最后更新时间
	 */
	private void setLastUpdateTime()
	{
		// Formats the current clock as month-day and 24-hour time; formatDateTime returns an empty
		// string only for a time of 0.
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time)
	{
		if (0 == time)
		{
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	class SampleWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// There is no URL filtering: every link, whatever its target, opens Refundapply.
			Intent intent = new Intent(Refundindex.this, Refundapply.class);
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
			intent.putExtra("SourceUrl", url);
			startActivityForResult(intent, 0);
			mWebView.stopLoading();
			
			// Returns true, so the link loads only in Refundapply and this page stays.
			return true;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Ends the pull-down spinner whether the load came from a pull or from the first
			// loadUrl.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{
			super.onLoadResource(view, url);
		}

	}
}
