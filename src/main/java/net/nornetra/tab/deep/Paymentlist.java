/*
 * Shows the pending-payment list page in a pull-to-refresh WebView, starting from the "SourceUrl"
 * extra. It routes each link the page follows by substring or exact match. Detail, payment and
 * member links open their own activities. Fixed order-status pages open list activities. The
 * order-payment page loads in place, and unmatched URLs are left to the WebView. The title is also
 * a menu toggle: tapping it calls the page's topShow script and flips an arrow icon by tap parity.
 * Moving to a status page resets that count so the down arrow shows again.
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

@SuppressLint("SetJavaScriptEnabled")
public final class Paymentlist extends Activity {

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private ImageView button;
	/**
	 * The title TextView in the custom title bar; it is the target of the menu clicks and arrow
	 * icons.
	 */
	private TextView tx;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");// 下拉刷新时间格式

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_paymentlist);

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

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
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		tx = (TextView) findViewById(R.id.textview_title);
		// The title text is set in code and replaces whatever the title layout holds.
		tx.setText("待付款");
		mWebView.getSettings().setJavaScriptEnabled(true);
		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Paymentlist.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);

			}
		});
		mWebView.setWebViewClient(new SampleWebViewClient());
		String url = getIntent().getStringExtra("SourceUrl");
		setLastUpdateTime();
		// Loading starts before the title drawables exist, but routing callbacks arrive later on
		// the UI thread, after onCreate has finished.
		mWebView.loadUrl(url);
		// This must run after tx is found. It supplies menuDownIcon, which the URL branches below set
		// on tx.
		initTitleDrawables();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a right slide and consumes the key instead of going back through page
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String detail = "detail";
			String order = "order";
			String payment = "payment";
			String member = "member";

			// The order of tests matters. "detail" is checked first and "payment" second, and both
			// are skipped when the URL contains "order". The "member" test has no such exclusion.
			// For example, a URL with "member" and "order-detail" fails the first two tests and
			// opens Orderdetail.
			if (url.indexOf(detail) != -1&&url.indexOf(order)==-1) {
				Intent intent = new Intent(Paymentlist.this, Detail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
			} else if (url.indexOf(payment) != -1&&url.indexOf(order)==-1) {
				Intent intent = new Intent(Paymentlist.this, Payment.class);
				// Queues the left slide that this activity's next onPause applies.
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
			} else if (url.indexOf(member) != -1) {
				Intent intent = new Intent(Paymentlist.this, Orderdetail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
			} else if("http://mobile.shop.example/products/order-thirdduring.html".equals(url)){
				Intent intent = new Intent(Paymentlist.this, Orderlist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				// Leaving the menu state resets titleTaps to 0 and shows menuDownIcon. This keeps the icon
				// in step with the even-count rule used by the title click.
				titleTaps=0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}
			else if("http://mobile.shop.example/products/order-send.html".equals(url)){
				Intent intent = new Intent(Paymentlist.this, Sendlist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps=0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}
			else if("http://mobile.shop.example/products/order-harvest.html".equals(url)){
				Intent intent = new Intent(Paymentlist.this, Harvest.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps=0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}
			else if("http://mobile.shop.example/products/order-evaluate.html".equals(url)){
				Intent intent = new Intent(Paymentlist.this, Evaluatelist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps=0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}
			else if("http://mobile.shop.example/products/order-refund.html".equals(url)){
				Intent intent = new Intent(Paymentlist.this, Refund.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps=0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}
			else if("http://mobile.shop.example/products/order-payment.html".equals(url)){
				// The payment list is this screen's own page, so it loads here instead of starting
				// an activity; only the icon state is reset.
				view.loadUrl(url);
				titleTaps=0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			} 
			else if("http://mobile.shop.example/products/order-beforethird.html".equals(url)){
				Intent intent = new Intent(Paymentlist.this, Beforethird.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps=0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}
			else {
				// Only a URL no branch matched loads in this WebView.
				return false;
			}
			// Every matched branch returns true, so the WebView does not load those URLs itself.
			return true;

		};

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Stops the refresh spinner and updates the label after each finished page, whether or
			// not a pull started it.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	@Override
	protected void onPause() {
		// The animation ids are applied only when both are non-zero, then cleared so they are used
		// once.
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
	 * 更新刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Both icons stay null until initTitleDrawables runs at the end of onCreate.
	 */
	Drawable menuDownIcon;
	Drawable menuUpIcon;
	/**
	 * titleTaps counts title clicks since the last reset. Its parity chooses the arrow icon: odd shows
	 * menuUpIcon, even shows menuDownIcon.
	 */
	int titleTaps = 0;

	// title click toggles the page menu and the arrow icon beside the title
	private void initTitleDrawables() {

		// setCompoundDrawables draws nothing without bounds, so each icon gets bounds equal to its
		// minimum size.
		menuDownIcon = this.getResources().getDrawable(R.drawable.user_page1);
		menuDownIcon.setBounds(0, 0, menuDownIcon.getMinimumWidth(),
				menuDownIcon.getMinimumHeight());

		menuUpIcon = this.getResources().getDrawable(R.drawable.user_page2);
		menuUpIcon.setBounds(0, 0, menuUpIcon.getMinimumWidth(),
				menuUpIcon.getMinimumHeight());

		// Makes the title respond to taps, which it would not do as a plain TextView.
		tx.setClickable(true);
		tx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				titleTaps++;
				
				// Each tap runs the page's topShow function through a javascript: URL. The arrow
				// then flips in the app without reading any state back from the page.
				mWebView.loadUrl("javascript: topShow()");
				
					// For example, the first click makes titleTaps 1 and shows menuUpIcon; the second
					// makes it 2 and shows menuDownIcon again.
					if (titleTaps % 2 == 0) {
				
					tx.setCompoundDrawables(null, null, menuDownIcon, null);
				
					} else {
				
					tx.setCompoundDrawables(null, null, menuUpIcon, null);
				
					}

		}
	});
}

	
}
