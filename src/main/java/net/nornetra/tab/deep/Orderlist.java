/*
 * Shows the order-list web page under a title that toggles the page's menu, and routes link taps
 * to dedicated screens. onCreate sets up the custom title bar, pull-down reload, the SourceUrl
 * page and two arrow icons. Tapping the title runs the page's topShow() script and flips the arrow
 * according to how many taps have been counted. The WebViewClient tests each URL first against
 * substring rules and then against exact list-page addresses; a match starts a child activity with
 * a slide-left pair stored in AnimationUtil for onPause and onResume to play, and list-page
 * matches also reset the arrow to its down state.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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

@SuppressLint("JavascriptInterface")
public final class Orderlist extends Activity {

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private ImageView button;
	private TextView tx;// 标题文字
	Drawable menuDownIcon;// 下拉按钮图片
	Drawable menuUpIcon;
	/**
	 * Overwritten with each URL that shouldOverrideUrlLoading receives, whether or not a rule then
	 * handles it.
	 */
	String url1;
	/**
	 * The pattern gives a two-digit month and day, then the time on a 24-hour clock, so 9:30 PM
	 * shows as 21:30 after the month-day part.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Counts title taps; even means the menu-down icon, odd the menu-up icon.
	 */
	int titleTaps = 0;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setTheme(R.style.titlebarstyle);

		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// has to come after it, so these calls must keep this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_orderlist);

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);

		mPullRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				// mWebView is assigned a few lines later, but this listener only fires on a user
				// pull, by which time it is set.
				mWebView.reload();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<WebView> refreshView) {

			}

		});

		mWebView = mPullRefreshWebView.getRefreshableView();

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		tx=(TextView) findViewById(R.id.textview_title);
		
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
		// The title starts as a fixed label; taps on it drive the menu toggle that is wired at the
		// end of onCreate.
		tx.setText("三个月内订单");
		Intent intent = getIntent();
		// The first page comes only from the SourceUrl extra set by the screen that started this
		// one.
		String url = intent.getStringExtra("SourceUrl");

		// 下拉刷新最后更新时间
		setLastUpdateTime();
		mWebView.loadUrl(url);

		// 定义下拉按钮
		menuDownIcon = getResources().getDrawable(R.drawable.user_page1);// 下拉按钮
		// setCompoundDrawables draws a drawable only inside its set bounds, so each icon is sized
		// here to its minimum width and height before the title uses it.
		menuDownIcon.setBounds(0, 0, menuDownIcon.getMinimumWidth(),
				menuDownIcon.getMinimumHeight());

		menuUpIcon = getResources().getDrawable(R.drawable.user_page2);// 上拉
		menuUpIcon.setBounds(0, 0, menuUpIcon.getMinimumWidth(),
				menuUpIcon.getMinimumHeight());

		tx.setClickable(true);

		tx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The counter goes up before the icon is chosen, so its parity after this tap
				// decides which arrow shows.
				titleTaps++;
				// The page's topShow() function is run by loading a javascript: URL into the page
				// now shown.
				mWebView.loadUrl("javascript: topShow()");// js方法名
				// Example: first tap makes titleTaps 1, odd, so menuUpIcon shows; second tap makes it 2
				// and menuDownIcon shows again.
				if (titleTaps % 2 == 0) {
					tx.setCompoundDrawables(null, null, menuDownIcon, null);
				} else {
					tx.setCompoundDrawables(null, null, menuUpIcon, null);
				}

			}
		});

	}

	// 返回键：关闭页面并播放右滑动画
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true to consume the key and play the slide-right pair; every other key
		// keeps default handling.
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
		// Each link branch gives AnimationUtil.setLayout the slide-left pair before it calls
		// startActivityForResult. When both stored values are non-zero, that pair is applied here
		// and AnimationUtil.clear() is called; a zero in either value skips both steps.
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
		// A zero time gives an empty label; setLastUpdateTime always passes the current clock.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	class SampleWebViewClient extends WebViewClient {

		/**
		 * Rules run top to bottom as substring tests anywhere in the URL, so earlier rules win: a
		 * URL with detail but no order opens Detail even if it also holds payment or logistics.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			url1 = url;

			final String refund = "refund";
			final String order = "order";
			final String payment = "payment";
			final String detail = "detail";
			final String member = "member";
			final String index = "index";
			final String logistics = "logistics";
			final String info = "info";

			if (url.indexOf(detail) != -1 && url.indexOf(order) == -1) {
				Intent intent = new Intent(Orderlist.this, Detail.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf("add_evaluate") != -1) {
				Intent intent = new Intent(Orderlist.this, Addevaluate.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf("evaluate") != -1
					&& url.indexOf("add") == -1
					&& url.indexOf(refund) == -1
					&& url.indexOf("http://m.shop.example/products/order-evaluate.html") == -1) {
				Intent intent = new Intent(Orderlist.this, Evaluate.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			}

			else if (url.indexOf(payment) != -1 && url.indexOf(order) == -1) {
				Intent intent = new Intent(Orderlist.this, Payment.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf(member) != -1) {
				Intent intent = new Intent(Orderlist.this, Orderdetail.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf(logistics) != -1 && url.indexOf(refund) != -1
					|| url.indexOf(info) != -1) {
				Intent intent = new Intent(Orderlist.this, Refunding.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf(index) != -1) {
				Intent intent = new Intent(Orderlist.this, Refundindex.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if (url.indexOf(logistics) != -1 && url.indexOf(refund) == -1) {
				Intent intent = new Intent(Orderlist.this, Wuliu.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			} else if ("http://m.shop.example/products/order-payment.html"
					.equals(url)) {
				Intent intent = new Intent(Orderlist.this, Paymentlist.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

				// 点击 的时候满足条件更换图片
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			} else if ("http://m.shop.example/products/order-send.html"
					.equals(url)) {
				Intent intent = new Intent(Orderlist.this, Sendlist.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

				// 点击 的时候满足条件更换图片
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			} else if ("http://m.shop.example/products/order-harvest.html"
					.equals(url)) {
				Intent intent = new Intent(Orderlist.this, Harvest.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

				// 点击 的时候满足条件更换图片
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			} else if ("http://m.shop.example/products/order-evaluate.html"
					.equals(url)) {
				Intent intent = new Intent(Orderlist.this, Evaluatelist.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

				// 点击 的时候满足条件更换图片
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			} else if ("http://m.shop.example/products/order-refund.html"
					.equals(url)) {
				Intent intent = new Intent(Orderlist.this, Refund.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

				// 点击 的时候满足条件更换图片
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			} else if ("http://m.shop.example/products/order-thirdduring.html"
					.equals(url)) {
				
				// This address is loaded by hand into this same WebView rather than a new screen;
				// the true returned below stops the WebView's own navigation for it.
				view.loadUrl(url);
				// 点击 的时候满足条件更换图片
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			} else if ("http://m.shop.example/products/order-beforethird.html"
					.equals(url)) {
				Intent intent = new Intent(Orderlist.this, Beforethird.class);
				// 动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

				// 点击 的时候满足条件更换图片
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			} else {
				// Only a URL no branch handles loads in this WebView itself.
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

			// The expression is wrapped in void so that the javascript: URL gives undefined and
			// the finished page is not replaced by the field's value.
			view.loadUrl("javascript: void(document.getElementsByName('listCount')[0].value)");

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
