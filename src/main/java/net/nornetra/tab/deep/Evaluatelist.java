/*
 * Shows a list of orders awaiting evaluation in a pull-to-refresh WebView, under a custom title
 * bar whose title text toggles a menu in the page. The page URL comes in the "SourceUrl" intent
 * extra. onCreate wires the views and loads it. SampleWebViewClient then checks each link the page
 * follows against substrings and exact URLs, and either starts a matching screen with the link in
 * the same extra or keeps the link in this view. titleTaps and the arrow on the title are shared
 * by the title click handler and the link router, and slide transitions queued through
 * AnimationUtil are applied in onPause and onResume.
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

//待评价列表
@SuppressLint("SetJavaScriptEnabled")
public final class Evaluatelist extends Activity {
	WebView mWebView;
	PullToRefreshWebView mPullRefreshWebView;
	private TextView tx;
	Drawable menuDownIcon;
	Drawable menuUpIcon;
	/**
	 * Counts title taps since creation or since the last switch to another order tab; only its
	 * parity is read.
	 */
	int titleTaps = 0;
	/**
	 * The pattern gives a two-digit month-day and 24-hour time, with no year or seconds, in the
	 * default locale and time zone.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	// 返回按钮
	private ImageView button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that the window and views are built with
		// it.
		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		// requestWindowFeature fails once content is set, so the custom title is requested before
		// setContentView, and setFeatureInt installs the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 注册到系统应用
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_evaluatelist);

		// 初始化
		mPullRefreshWebView = (PullToRefreshWebView) this
				.findViewById(R.id.pull_refresh_webview);
		// The listener reads mWebView only when a pull happens, which is after the assignment
		// below. Pull-up is left empty, so only pull-down does anything.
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
		// 标题栏文字
		tx = (TextView) findViewById(R.id.textview_title);
		tx.setText("待评价");
		// Needed both for the page's own scripts and for the javascript: call sent by the title
		// handler.
		mWebView.getSettings().setJavaScriptEnabled(true);

		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new View.OnClickListener() {
			// 结束Activity&从栈中释放
			@Override
			public void onClick(View v) {
				Evaluatelist.this.finish();
				// overridePendingTransition takes effect only when called right after finish or
				// startActivity, so it follows finish here.
				Evaluatelist.this.overridePendingTransition(
						R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});

		mWebView.setWebViewClient(new SampleWebViewClient());
		Intent intent = getIntent();
		String sourceUrl = intent.getStringExtra("SourceUrl");
		// Stamps the refresh label before the first load; onPageFinished restamps it after every
		// later load.
		setLastUpdateTime();
		mWebView.loadUrl(sourceUrl);

		menuDownIcon = getResources().getDrawable(R.drawable.user_page1);
		// setCompoundDrawables draws with the bounds as given, so each arrow's bounds are fixed
		// here to its minimum size before it is ever shown.
		menuDownIcon.setBounds(0, 0, menuDownIcon.getMinimumWidth(),
				menuDownIcon.getMinimumHeight());
		menuUpIcon = getResources().getDrawable(R.drawable.user_page2);
		menuUpIcon.setBounds(0, 0, menuUpIcon.getMinimumWidth(),
				menuUpIcon.getMinimumHeight());

		tx.setClickable(true);

		// 点击标题切换页面顶部菜单及箭头图标
		tx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The parity of titleTaps picks the arrow: odd shows menuUpIcon and even shows menuDownIcon.
				// Routing to another order tab resets titleTaps to 0, so the next tap is odd again.
				titleTaps++;
				// Runs the page's topShow function on every tap whatever the parity; the icon swap
				// below only mirrors the count.
				mWebView.loadUrl("javascript: topShow()");
				if (titleTaps % 2 == 0) {
					tx.setCompoundDrawables(null, null, menuDownIcon, null);
				} else {
					tx.setCompoundDrawables(null, null, menuUpIcon, null);
				}

			}
		});

	}

	class SampleWebViewClient extends WebViewClient {
		/**
		 * The checks run top to bottom as plain substring tests, so a URL that fits several
		 * patterns goes to the first branch it fits. For example, a URL holding both "detail" and
		 * "order" skips the Detail branch and is tested further down. Each matched branch records
		 * slide-left transitions, starts its screen with request code 0 and the URL as
		 * "SourceUrl", and stops any load in this WebView.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 根据链接打开对应的页面
			if ((url.indexOf("detail") != -1)
					&& (url.indexOf("order") == -1)) {
				Intent i = new Intent(Evaluatelist.this, Detail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ((url.indexOf("logistics") != -1)
					&& (url.indexOf("refund") == -1)) {
				Intent i = new Intent(Evaluatelist.this, Wuliu.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			} else if (url.indexOf("member") != -1) {
				Intent i = new Intent(Evaluatelist.this,
						Orderdetail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if (url.indexOf("add_evaluate") != -1) {
				Intent i = new Intent(Evaluatelist.this,
						Addevaluate.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			}else if(url.indexOf("evaluate") != -1
						&&url.indexOf("add") == -1
						&& url.indexOf("refund") == -1
				&& url.indexOf("http://m.shop.example/products/order-evaluate.html") == -1){//查看评价
				// The exact evaluate list URL is excluded here so that it reaches the in-place
				// reload case further down instead of opening Evaluate. add_evaluate links were
				// taken just above, and the "add" test also keeps out any other URL that contains
				// "add".
				Intent i = new Intent(Evaluatelist.this,
						Evaluate.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				
			} else if ((url.indexOf("refund") == -1)
					&& (url.indexOf("info") == -1)
					|| (url.indexOf("index") != -1)
					|| url.indexOf("http://m.shop.example/products/order-refund.html") != -1) {
				// The condition above groups as (no "refund" and no "info") or "index" or the
				// order-refund page, because && binds tighter than ||. So any remaining URL
				// holding "index" enters here, and so does the order-refund page even though it
				// holds "refund"; that page skips every earlier branch and reaches the Refund case
				// below.
				if ((url.indexOf("index") != -1)
						&& (url.indexOf("refund") != -1)) {
					Intent i = new Intent(Evaluatelist.this,
							Refundindex.class);
					AnimationUtil.setLayout(R.anim.slide_left_in,
							R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
				} else if ("http://m.shop.example/products/order-payment.html"
						.equals(url)) {
					Intent i = new Intent(Evaluatelist.this,
							Paymentlist.class);
					AnimationUtil.setLayout(R.anim.slide_left_in,
							R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
					// Leaving for another order tab resets the title toggle, so titleTaps and the arrow
					// go back to their even state.
					titleTaps = 0;
					tx.setCompoundDrawables(null, null, menuDownIcon, null);

				} else if ("http://m.shop.example/products/order-send.html"
						.equals(url)) {
					Intent i = new Intent(Evaluatelist.this,
							Sendlist.class);
					AnimationUtil.setLayout(R.anim.slide_left_in,
							R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
					titleTaps = 0;
					tx.setCompoundDrawables(null, null, menuDownIcon, null);

				} else if ("http://m.shop.example/products/order-harvest.html"
						.equals(url)) {
					Intent i = new Intent(Evaluatelist.this,
							Harvest.class);
					AnimationUtil.setLayout(R.anim.slide_left_in,
							R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
					titleTaps = 0;
					tx.setCompoundDrawables(null, null, menuDownIcon, null);
				} else if ("http://m.shop.example/products/order-thirdduring.html"
						.equals(url)) {
					Intent i = new Intent(Evaluatelist.this,
							Orderlist.class);
					AnimationUtil.setLayout(R.anim.slide_left_in,
							R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
					titleTaps = 0;
					tx.setCompoundDrawables(null, null, menuDownIcon, null);
				} else if ("http://m.shop.example/products/order-refund.html"
						.equals(url)) {
					Intent i = new Intent(Evaluatelist.this,
							Refund.class);
					AnimationUtil.setLayout(R.anim.slide_left_in,
							R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
					titleTaps = 0;
					tx.setCompoundDrawables(null, null, menuDownIcon, null);

				} else if ("http://m.shop.example/products/order-evaluate.html"
						.equals(url)) {
					// The evaluate list is this screen's own page, so it reloads in place instead
					// of opening a new screen, and the tab toggle still resets.
					view.loadUrl(url);

					titleTaps = 0;
					tx.setCompoundDrawables(null, null, menuDownIcon, null);
				} else if ("http://m.shop.example/products/order-beforethird.html"
						.equals(url)) {
					Intent i = new Intent(Evaluatelist.this,
							Beforethird.class);
					AnimationUtil.setLayout(R.anim.slide_left_in,
							R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
					titleTaps = 0;
					tx.setCompoundDrawables(null, null, menuDownIcon, null);

				} else {
					// Returning false lets this WebView load an unmatched URL itself.
					return false;
				}
			} else {//申请退款
				// Reached by any URL not routed earlier that holds "refund" without "index" (other
				// than the order-refund page), or that holds "info" without "index". For example,
				// a URL with "info" and no "refund" lands here on Refunding.
				Intent i = new Intent(Evaluatelist.this,
						Refunding.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			}
			// A link handed to another screen or reloaded above is kept from this WebView.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the pull-down spinner after every load, whether or not a pull started it, then
			// stamps the label.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so it always finishes this screen with the slide-right transition
		// rather than stepping back through the WebView's history.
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
		// Both AnimationUtil fields must be nonzero for the queued pair to be applied; otherwise
		// the default transition stays. Each link handler calls AnimationUtil.setLayout just
		// before startActivityForResult, so the pause that follows is where any pair queued by
		// that call would be used.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The same check on resume applies any pair still queued when this screen comes back to
		// the front.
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
		// Always passes the current time, which is nonzero, so the empty-string case of
		// formatDateTime is never reached from here.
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
		// A zero timestamp gives an empty label instead of a formatted epoch time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

}
