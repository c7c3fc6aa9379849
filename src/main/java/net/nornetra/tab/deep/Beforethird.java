/*
 * Shows one web page inside a pull-to-refresh WebView, loading the URL passed in the "SourceUrl"
 * intent extra, and sends most link taps to other activities instead of loading them here.
 * SampleWebViewClient checks each link URL against a fixed order of substring and exact-match
 * tests, and starts the matching activity with the same URL in "SourceUrl". Pulling down reloads
 * the page, and onPageFinished ends the refresh spinner and updates the "last updated" label.
 * Tapping the title calls the page's topShow() script and swaps the title's arrow icon. The
 * titleTaps counter is shared by the title tap handler and the link router, which sets it back to
 * 0.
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

@SuppressLint("JavascriptInterface")
public final class Beforethird extends Activity {
	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	Drawable menuDownIcon;
	Drawable menuUpIcon;
	private TextView tx;
	/**
	 * The parity of titleTaps chooses the title icon: odd shows menuUpIcon and even shows
	 * menuDownIcon. Routing to one of the exact-match order pages sets it back to 0, so the next
	 * tap shows the up icon again.
	 */
	int titleTaps = 0;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is created with it.
		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView, and the title layout
		// can only be given through setFeatureInt after it. This order is required by the Window
		// API.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_orderlist);
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView
				.setOnRefreshListener(new OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {

						// Reloads whatever page is currently shown. The spinner is stopped later
						// in onPageFinished, not here.
						mWebView.reload();
					}

					// Pull-up is left empty, so pulling up has no effect.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {

					}
				});

		// The refresh listener reads mWebView only when a refresh happens, so assigning the field
		// after registering the listener works.
		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		tx = (TextView) findViewById(R.id.textview_title);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);

			}
		});


		// The client is installed before the first loadUrl, so the first page's onPageFinished
		// also completes the refresh state and updates the label.
		mWebView.setWebViewClient(new SampleWebViewClient());
		tx.setText("三个月前订单");
		String url = getIntent().getStringExtra("SourceUrl");

		// Sets the label to the current time before the first load. onPageFinished then updates it
		// after every load.
		setLastUpdateTime();
		mWebView.loadUrl(url);

		// setCompoundDrawables uses each drawable's own bounds, so both icons get explicit bounds
		// from their minimum size; without them the icons would draw at zero size.
		menuDownIcon = this.getResources().getDrawable(R.drawable.user_page1);
		menuDownIcon.setBounds(0, 0, menuDownIcon.getMinimumWidth(),
				menuDownIcon.getMinimumHeight());
		menuUpIcon = this.getResources().getDrawable(R.drawable.user_page2);
		menuUpIcon.setBounds(0, 0, menuUpIcon.getMinimumWidth(),
				menuUpIcon.getMinimumHeight());
		
		tx.setClickable(true);
		tx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The first tap makes titleTaps 1 (odd) and shows menuUpIcon; the second makes it 2
				// (even) and shows menuDownIcon again.
				titleTaps++;
				// Each tap calls topShow() on the loaded page, which the page must define. The
				// icon swap below only tracks the tap count and does not depend on the script's
				// result.
				mWebView.loadUrl("javascript: topShow()");
				if (titleTaps % 2 == 0)
					tx.setCompoundDrawables(null, null, menuDownIcon, null);
				else
					tx.setCompoundDrawables(null, null, menuUpIcon, null);
			}
		});
	}

	class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The first matching test wins. "detail" and "payment" route only when the URL has no
			// "order"; for example, an order-payment page URL contains both "payment" and "order",
			// so it skips the second test and is caught later by its exact match.
			String detail = "detail";
			String pay = "payment";
			String order = "order";
			String member = "member";
			if (url.indexOf(detail) != -1 && url.indexOf(order) == -1) {
				// Every routing branch follows the same steps: it stores a slide-left transition
				// in AnimationUtil for onPause to apply, starts the target with request code 0,
				// and stops any load in this WebView.
				Intent i = new Intent(Beforethird.this, Detail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			}
			else if (url.indexOf(pay) != -1 && url.indexOf(order) == -1) {
				Intent i = new Intent(Beforethird.this, Payment.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			}
			else if (url.indexOf(member) != -1) {
				Intent i = new Intent(Beforethird.this, Orderdetail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			}
			else if ("http://mobile.shop.example/products/order-payment.html".equals(url)) {
				Intent i = new Intent(Beforethird.this, Paymentlist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				// Following one of these listed pages resets the title toggle, so the icon shows
				// the down state again.
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-send.html".equals(url)) {
				Intent i = new Intent(Beforethird.this, Sendlist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-harvest.html".equals(url)) {
				Intent i = new Intent(Beforethird.this, Harvest.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-evaluate.html".equals(url)) {
				Intent i = new Intent(Beforethird.this, Evaluatelist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-refund.html".equals(url)) {
				Intent i = new Intent(Beforethird.this, Refund.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();										
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-beforethird.html"
					.equals(url)) {
				// This exact page loads in this same WebView rather than in a new activity, and it
				// also resets the title toggle.
				view.loadUrl(url);
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-thirdduring.html"
					.equals(url)) {
				Intent i = new Intent(Beforethird.this, Orderlist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else {
				// Returning false lets the WebView load any URL that matched no test.
				return false;
			}
			
			// A handled link is kept from this WebView; only an unmatched one loads here.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Called after every page load, whether or not a pull started it, so any visible
			// spinner is cleared.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();

		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Runs for every resource the page fetches. The void(...) expression returns nothing
			// to Java, and the current page URL is printed to standard output each time.
			mWebView.loadUrl("javascript: void(document.getElementsByName('listCount')[0].value)");
			String newurl = mWebView.getUrl();
			System.out.println(newurl);
			super.onLoadResource(view, url);
		}

	}

	/**
	 * Back closes this screen with the slide-right transition, the same as the title back button.
	 * Other keys get the default handling.
	 */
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

	/**
	 * AnimationUtil holds a transition set just before starting a child activity. A value of 0
	 * means none is set. When both ids are set, the transition is applied and then cleared, so it
	 * runs only once.
	 */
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
	 * Returns an empty string for time 0. Any other value is formatted as month-day and 24-hour
	 * hour:minute in the default time zone.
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
