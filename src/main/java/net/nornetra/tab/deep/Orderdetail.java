/*
 * Shows one order's web page in a pull-to-refresh WebView and sends taps on its links to other
 * screens. onCreate builds the custom title bar, makes a pull-down reload the page, and loads the
 * URL from the SourceUrl extra. The inner WebViewClient ends each refresh and stamps the update
 * time when a page finishes. Links are matched by substrings in a fixed order. Each match stores a
 * slide-left pair through AnimationUtil.setLayout and then starts a child activity; onPause and
 * onResume apply any non-zero pair AnimationUtil holds.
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
public final class Orderdetail extends Activity {

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private ImageView button;
	/**
	 * The pattern gives a two-digit month and day, then the time on a 24-hour clock, so 2:05 PM
	 * shows as 14:05 after the month-day part.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme is set before super.onCreate so that it is in place when the window for this
		// activity is set up.
		setTheme(R.style.titlebarstyle);

		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// has to come after it, so these calls must stay in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_orderdetail);

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);

		mPullRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				// mWebView is assigned further down, but this listener only runs when the user
				// pulls, after onCreate has already set it.
				mWebView.reload();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<WebView> refreshView) {

			}

		});

		// The WebView belongs to the pull-to-refresh wrapper, and every load, reload and
		// stopLoading below goes through this inner view.
		mWebView = mPullRefreshWebView.getRefreshableView();

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);

		// 添加自定义的返回按钮
		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// 动画
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);

			}

		});

		mWebView.setWebViewClient(new SampleWebViewClient());
		Intent intent = getIntent();
		// The page shown comes only from the SourceUrl extra that the starting screen put on the
		// intent.
		String url = intent.getStringExtra("SourceUrl");

		// 下拉刷新最后更新时间
		setLastUpdateTime();
		mWebView.loadUrl(url);
	}

	// 返回键：关闭页面并播放右滑动画
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true, so the key is consumed and the slide-right pair replaces the default
		// close; every other key falls through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// 动画
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// anim函数，下面两个函数是让上个页面的左滑右移的动画进行播放，和OverridePendingTransition()函数在一起共同使用
	@Override
	protected void onPause() {
		// Each link branch gives AnimationUtil.setLayout the slide-left pair just before it calls
		// startActivityForResult. Here, when both the in and out values are non-zero, that pair is
		// applied and AnimationUtil.clear() is called; a zero in either value skips both steps.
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
	 * 设置下拉刷新的最后更新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time yields an empty label instead of a formatted epoch; the only caller passes
		// the current clock.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	class SampleWebViewClient extends WebViewClient {

		/**
		 * Rules run top to bottom as plain substring tests anywhere in the URL, so order settles
		 * overlaps. A URL holding refund, index and detail skips the first rule because of index,
		 * then matches detail and opens Detail rather than Refundindex.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			final String refund = "refund";
			final String detail = "detail";
			final String index = "index";
			final String logistics = "logistics";

			if (url.indexOf(refund) != -1 && url.indexOf(index) == -1) {
				Intent intent = new Intent(Orderdetail.this, Refunding.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				// With the true returned below, the page stays on this order while the new screen
				// opens.
				mWebView.stopLoading();

			} else if (url.indexOf(detail) != -1) {
				Intent intent = new Intent(Orderdetail.this, Detail.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf(index) != -1 && url.indexOf(refund) != -1) {
				Intent intent = new Intent(Orderdetail.this, Refundindex.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf(logistics) != -1) {
				Intent intent = new Intent(Orderdetail.this, Wuliu.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf("payment") != -1) {
				Intent intent = new Intent(Orderdetail.this, Payment.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf("add_evaluate") != -1) {
				Intent intent = new Intent(Orderdetail.this, Addevaluate.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf("evaluate") != -1
					&& url.indexOf("add") == -1) {
				Intent intent = new Intent(Orderdetail.this, Evaluate.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url
					.indexOf("http://m.shop.example/products/order-thirdduring.html") != -1) {
				Intent intent = new Intent(Orderdetail.this, Orderlist.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
			} else {
				// Any URL no branch matches loads inside this WebView.
				return false;
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// 刷新结束
			mPullRefreshWebView.onPullDownRefreshComplete();

			// 设置下拉刷新更新时间
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}
}
