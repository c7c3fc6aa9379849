/*
 * Shows a pull-to-refresh WebView page whose URL comes from the launching intent's SourceUrl
 * extra, under a fixed title. SampleWebViewClient routes link clicks: most open a new activity
 * that receives the URL as SourceUrl, while one fixed page reloads in place. Before each launch it
 * stores slide-left animations in AnimationUtil, and onPause or onResume plays them once and then
 * clears them. Tapping the title calls the page's topShow() script and flips the arrow icon by the
 * parity of titleTaps, which is reset to zero when a list page is opened. Each finished page load
 * ends the pull-down spinner and refreshes the last-updated label.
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

/**
 * 售后 退款
 */
@SuppressLint("JavascriptInterface")
public final class Refund extends Activity
{

	private TextView tx;// 标题
	WebView mWebView;

	private ImageView button;// 返回按钮

	PullToRefreshWebView mPullRefreshWebView;
	/**
	 * The pattern gives month-day and 24-hour hour:minute, the text formatDateTime puts on the
	 * pull view's last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	Drawable menuDownIcon;
	Drawable menuUpIcon;
	/**
	 * Starts at 0, so the first tap makes it odd and shows the up icon.
	 */
	int titleTaps = 0;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// The theme is set before super.onCreate so the window is built with it, and
		// requestWindowFeature must come before setContentView or the custom title cannot be
		// requested.
		this.setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		// The custom title layout can only be installed once the content view is set.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_orderlist);

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		// The listener reads mWebView only when the user pulls, and by then it has been assigned
		// from the pull view below.
		mPullRefreshWebView
				.setOnRefreshListener(new OnRefreshListener<WebView>()
				{
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView)
					{
						mWebView.reload();
					}

					// Pull-up is accepted but does nothing.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView)
					{

					}
				});
		// The WebView belongs to the pull view; a pull-down reload ends in onPageFinished, which
		// hides the spinner.
		mWebView = mPullRefreshWebView.getRefreshableView();

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条覆盖在内容之上
		tx = (TextView) findViewById(R.id.textview_title);// 标题名称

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
		// Set before the first loadUrl, so the first page's onPageFinished already ends the
		// refresh state and stamps the label.
		mWebView.setWebViewClient(new SampleWebViewClient());

		tx.setText("退款中");
		Intent intent = getIntent();
		// SourceUrl is the only input to this screen, and no default is supplied when the extra is
		// absent.
		String url = intent.getStringExtra("SourceUrl");
		setLastUpdateTime();
		mWebView.loadUrl(url);

		// setCompoundDrawables draws each drawable within its bounds, so both icons get bounds
		// equal to their minimum size here; with the default empty bounds they would not appear.
		menuDownIcon = this.getResources().getDrawable(R.drawable.user_page1);
		menuDownIcon.setBounds(0, 0, menuDownIcon.getMinimumWidth(),
				menuDownIcon.getMinimumHeight());
		menuUpIcon = this.getResources().getDrawable(R.drawable.user_page2);
		menuUpIcon.setBounds(0, 0, menuUpIcon.getMinimumWidth(),
				menuUpIcon.getMinimumHeight());
		tx.setClickable(true);
		tx.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// titleTaps counts title taps; even shows menuDownIcon and odd shows menuUpIcon, so the icon
				// alternates with each call to the page's topShow().
				titleTaps++;
				// Runs the loaded page's own topShow() function; the icon swap below happens
				// whether or not the page defines it.
				mWebView.loadUrl("javascript: topShow()");
				if (titleTaps % 2 == 0)
				{
					tx.setCompoundDrawables(null, null, menuDownIcon, null);
				}
				else
				{
					tx.setCompoundDrawables(null, null, menuUpIcon, null);
				}
			}
		});
	}

	// 点击返回按钮如何处理事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;
		// Back always closes this screen with the slide-right exit instead of stepping back
		// through the WebView's history; other keys get the default handling.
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
		// AnimationUtil holds the transition set just before startActivityForResult; applying it
		// here as the next activity covers this one, then clearing it, makes it play once. A zero
		// in either id means none is pending.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0)
		{
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// The same check on resume plays any pair still pending when this screen comes to the
		// front, then clears it.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0)
		{
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onResume();
	}

	/**
	 * 设置最后更新时间
	 */
	private void setLastUpdateTime()
	{
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time)
	{
		// A time of 0 gives an empty label; the current clock passed in by setLastUpdateTime is
		// never 0, so the label always shows a formatted time.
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
			// Checks run top to bottom and the first match wins. The first two substring tests
			// skip any URL containing "order", so a URL with both "payment" and "order" falls past
			// them; a URL with "detail" and "member" but no "order" opens Detail, not Orderdetail.
			final String DETAIL = "detail";
			final String ORDER = "order";
			final String PAYMENT = "payment";
			final String MEMBER = "member";
			if (url.indexOf(DETAIL) != -1 && url.indexOf(ORDER) == -1)
			{
				Intent intent = new Intent(Refund.this,
						Detail.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
			}
			else if (url.indexOf(PAYMENT) != -1 && url.indexOf(ORDER) == -1)
			{
				Intent intent = new Intent(Refund.this,
						Payment.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();

			}
			else if (url.indexOf(MEMBER) != -1)
			{
				Intent intent = new Intent(Refund.this,
						Orderdetail.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
			}
			else if ("http://mobile.shop.example/products/order-payment.html".equals(url))
			{

				// The fixed-URL branches are reached only when no substring test above matched, so
				// such a page URL must not contain "member".
				Intent intent = new Intent(Refund.this,
						Paymentlist.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				// Opening a list page resets the title toggle, so titleTaps is even again and menuDownIcon
				// matches it on the next tap.
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-send.html".equals(url))
			{
				Intent intent = new Intent(Refund.this, Sendlist.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}
			else if ("http://mobile.shop.example/products/order-harvest.html".equals(url))
			{
				Intent intent = new Intent(Refund.this, Harvest.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-evaluate.html".equals(url))
			{
				Intent intent = new Intent(Refund.this, Evaluatelist.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);

			}
			else if ("http://mobile.shop.example/products/order-beforethird.html".equals(url))
			{
				Intent intent = new Intent(Refund.this, Beforethird.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}

			else if ("http://mobile.shop.example/products/order-refund.html".equals(url))
			{
				// This one page loads in the same WebView instead of a new activity, and the title
				// toggle is still reset.
				view.loadUrl(url);
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}

			else if ("http://mobile.shop.example/products/order-thirdduring.html".equals(url))
			{
				Intent intent = new Intent(Refund.this, Orderlist.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			}
			else
			{
				
				// Any URL that matched nothing above, for example one with none of the keywords,
				// opens Refunding with the URL passed on.
				Intent intent = new Intent(Refund.this,
						Refunding.class);

				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				titleTaps = 0;
				tx.setCompoundDrawables(null, null, menuDownIcon, null);
			
			}

			// Returning true keeps this WebView from loading a URL handed to a new activity;
			// stopLoading above only stops the load already running.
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
			// Ends the pull-down spinner whether the load came from a pull or a plain navigation,
			// then stamps the label with the finish time.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{
			// Runs for every resource the page loads: it evaluates a script that reads the first
			// element named listCount and discards the value through void, then prints the
			// WebView's current URL to standard output.
			mWebView.loadUrl("javascript: void(document.getElementsByName('listCount')[0].value)");
			String Url = mWebView.getUrl();
			System.out.println(Url);
			super.onLoadResource(view, url);
		}

	}
}
