/*
 * Shows the member tab as a Fragment: a pull-to-refresh WebView loads a fixed member page with
 * JavaScript and web storage enabled. Taps on known pages are intercepted and opened as separate
 * activities for orders, brand, cart, search, history, balance and login. Each of those activities
 * receives its URL in the SourceUrl extra. Pulling down reloads the page, and each finished load
 * ends the refresh indicator and updates the last-updated label. When the tab resumes while
 * visible and MloginHuiyuan.reload3 is 2, the page reloads once and the flag is set back to 1.
 */
package net.nornetra.tab.deep;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

public final class Huiyuan extends Fragment {
	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private Button setupButton;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated without a parent; it is returned from onCreateView and attached by
		// the fragment manager.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.huiyuan, null);

		mPullRefreshWebView = (PullToRefreshWebView) view
				.findViewById(R.id.pull_refresh_webview);

		mPullRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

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
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.loadUrl("http://m.storefront.example/member/user-info.html");
		mWebView.setWebViewClient(new SampleWebViewClient());
		setupButton = (Button) view.findViewById(R.id.button2);

		setupButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Setup.class);
				// The slide-left pair is recorded in AnimationUtil before the launch. Setup is
				// started for a result through the fragment, so any result is delivered to this
				// fragment's onActivityResult.
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				startActivityForResult(intent, 0);

			}
		});

		setLastUpdateTime();
		return view;
	}

	

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getActivity().getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		// getUserVisibleHint limits the reload to the tab the user is on. Writing 1 back means the
		// page reloads once for each time the flag is set to 2.
		if (this.getUserVisibleHint() && MloginHuiyuan.reload3 == 2) {
			mWebView.reload();
			MloginHuiyuan.reload3 = 1;
		}
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	/**
	 * A zero time yields ""; any other time is formatted as MM-dd HH:mm, e.g. 31 December at 09:05
	 * gives "12-31 09:05".
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	class SampleWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// The checks run top to bottom and the first match wins; every check except the brand
			// one compares the full URL exactly. Each matched branch records an enter/exit
			// animation pair, starts its target activity for a result with the URL in SourceUrl,
			// and stops this WebView's load.
			if ("http://m.storefront.example/products/order-payment.html".equals(url)) {
				Intent i = new Intent(getActivity(), Paymentlist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ("http://m.storefront.example/products/order-send.html"
					.equals(url)) {
				Intent i = new Intent(getActivity(), Sendlist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ("http://m.storefront.example/products/order-evaluate.html"
					.equals(url)) {
				Intent i = new Intent(getActivity(), Evaluatelist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ("http://m.storefront.example/products/order-thirdduring.html"
					.equals(url)) {
				Intent i = new Intent(getActivity(), Orderlist.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			} else if ("http://m.storefront.example/products/order-harvest.html"
					.equals(url)) {
				Intent i = new Intent(getActivity(), Harvest.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			} else if (url.indexOf("brand") != -1) {
				Intent i = new Intent(getActivity(), Brand.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ("http://m.storefront.example/shopcart.html"
					.equals(url)) {

				Intent i = new Intent(getActivity(), Shopcart.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ("http://m.storefront.example/user_search.html"
					.equals(url)) {

				Intent i = new Intent(getActivity(), Usersearch.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ("http://m.storefront.example/history.html"
					.equals(url)) {

				Intent i = new Intent(getActivity(), History.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ("http://m.storefront.example/amount_rest.html"
					.equals(url)) {

				Intent i = new Intent(getActivity(), Sft.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else if ("http://m.storefront.example/mlogin.html"
					.equals(url)) {

				Intent i = new Intent(getActivity(), MloginHuiyuan.class);
				// The login screen slides in from the bottom while the current screen holds in
				// place, unlike the slide-left used for every other target.
				AnimationUtil.setLayout(R.anim.slide_bottom_in,
						R.anim.slide_stay);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else {
				// Returning false hands unmatched URLs back to the WebView, which loads them in
				// place.
				return false;
			}

			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {

			// This also runs after the first load as well as after pull-down reloads, so the
			// refresh indicator is closed either way.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();

		}

		public void onLoadResource(WebView view, String url) {

			super.onLoadResource(view, url);
		}
	}

}
