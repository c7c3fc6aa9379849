/*
 * Shows store search results in a pull-to-refresh WebView, starting from the keyword passed in the
 * launching Intent under "TransWords" and building the search URL from "&"-separated parts. The
 * sort button splits the WebView's current URL, keeps its kw, ca, bid, minp and maxp parts, and
 * reloads it with the next sort type. The Type field remembers which sort is active between
 * clicks. Typing a new keyword resets every part. The filter button hands the current URL and Type
 * to Shaixuan, and onResume loads the URL that Shaixuan leaves in its static fields. Links whose
 * URL lacks "search" open in ShouyeWebview1 instead of here.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
public final class Sousuo extends Activity {
	private InputMethodManager manager;
	WebView mWebView;
	private TextView filterButton;
	private ImageView sortButton;
	/**
	 * Holds the last URL read from the WebView by the sort or filter button; it is null before any
	 * page has started loading, and the sort handler turns that into an empty split.
	 */
	private String currentUrl;
	private ImageView btnback;
	/**
	 * Carry the search query parts, each first stored with its leading "&" so they can be
	 * concatenated straight into a URL.
	 */
	private String Type;
	private String kw;
	private String ca;
	private String bid;
	private String minp;
	private String maxp;
	private String px;
	private TextView mAutoEdit;
	private ImageView ivDeleteText;
	// 传入的搜索关键字
	private String keyword;
	int num = 0;

	PullToRefreshWebView mPullRefreshWebView;
	/**
	 * Formats the pull-to-refresh "last updated" label as month-day hour:minute in the device's
	 * default locale.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		// FEATURE_CUSTOM_TITLE has to be requested before setContentView, and the title layout is
		// set with setFeatureInt after it; the framework throws if the request comes after content
		// is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_search);
		// Starts at type=2 so that the first press of sortButton moves to type=3, matching the
		// search_top2 icon used for a fresh search.
		Type = "&type=2";
		ca = "&ca=";
		bid = "&bid=";
		minp = "&minp=0";
		maxp = "&maxp=0";
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);

		mPullRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// Pulling down reloads the current page; onPageFinished then ends the
						// refresh animation and updates the label.
						mWebView.reload();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {

					}

				});

		// mWebView is assigned only after the refresh listener is registered; the listener reads
		// the field when a pull happens, so it is set by then.
		mWebView = mPullRefreshWebView.getRefreshableView();

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		sortButton = (ImageView) findViewById(R.id.button1);
		filterButton = (TextView) findViewById(R.id.button2);
		manager = ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE));

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/souti.TTF");
		filterButton.setTypeface(typeFace);
		btnback = (ImageView) findViewById(R.id.button_back);
		mWebView.setWebViewClient(new SampleWebViewClient());
		// 接收搜索关键字
		Intent i = this.getIntent();
		Bundle b = i.getExtras();
		keyword = b.getString("TransWords");
		// 传搜索链接
		String mainUrl = "http://mobile.storefront.example/search.html?px=1"
				+ Type
				+ "&kw="
				+ Uri.encode(keyword)
				+ ca
				+ bid
				+ minp
				+ maxp 
				;
		setLastUpdateTime();
		mWebView.loadUrl(mainUrl);
		System.out.println(mainUrl);
		// Splits the start URL on "&" only to print each part. With the initial fields it gives
		// seven parts: base with px=1, type=2, kw=…, ca=, bid=, minp=0 and maxp=0, the same layout
		// the sort handler parses.
		String chs[] = (mainUrl.split("&"));
		for (int j = 0; j < chs.length; j++) {
			System.out.println("chs[" + j + "]: " + chs[j]);
		}
		System.out.println(mainUrl);

		sortButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentUrl = mWebView.getUrl();
				System.out.println(currentUrl);
				String chs[] = (currentUrl == null ? new String[0] : currentUrl.split("&"));
				for (int j = 0; j < chs.length; j++) {
					System.out.println("chs[" + j + "]: " + chs[j]);
				}
				System.out.println(currentUrl);

				// Part 0 is the base plus "px=...", part 1 is the old type, and part 2 is
				// "kw=...". A URL with fewer than five parts, or none yet, has no sort to change.
				if (chs.length < 5) {
					return;
				}
				// px keeps part 0 whole, the base address and query start; part 1, the old type,
				// is dropped and replaced by Type.
				px = chs[0];
				// Part 3 decides the layout. If it holds neither ca nor bid, kw, minp and maxp
				// follow. If it holds ca and part 4 has no bid, ca comes before the two price
				// parts. If it holds bid, bid comes before them. Otherwise both ca and bid come
				// before them. For the start URL, part 3 is "ca=" and part 4 is "bid=", so the
				// last branch runs.
				if (chs[3].indexOf("ca") == -1
						&& chs[3].indexOf("bid") == -1) {
					// From here kw and the other fields hold parts without a leading "&", so they
					// are joined with an explicit "&"; only Type keeps its own.
					kw = chs[2];
					minp = chs[3];
					maxp = chs[4];
					// The sort cycles from type=1 to 2 to 3 and back to 1, setting the icon for
					// the new type: search_top2 for 2, search_top4 for 3 and search_top3 for 1.
					// Any Type other than 1 or 2 falls to the else and becomes type=1.
					if (Type == "&type=1") {
						Type = "&type=2";
						String nextUrl = px + Type + "&" + kw + "&" + minp
								+ "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top2);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					} else if (Type == "&type=2") {
						Type = "&type=3";
						String nextUrl = px + Type + "&" + kw + "&" + minp
								+ "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top4);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					} else {
						Type = "&type=1";
						String nextUrl = px + Type + "&" + kw + "&" + minp
								+ "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top3);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					}
				}

				else if (chs[3].indexOf("ca") != -1 && chs[4].indexOf("bid") == -1) {
					kw = chs[2];
					ca = chs[3];
					minp = chs[4];
					maxp = chs[5];
					if (Type == "&type=1") {
						Type = "&type=2";
						String nextUrl = px + Type + "&" + kw + "&" + ca + "&"
								+ minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top2);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					} else if (Type == "&type=2") {
						Type = "&type=3";
						String nextUrl = px + Type + "&" + kw + "&" + ca + "&"
								+ minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top4);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					} else {
						Type = "&type=1";
						String nextUrl = px + Type + "&" + kw + "&" + ca + "&"
								+ minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top3);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					}
				}

				else if (chs[3].indexOf("bid") != -1) {
					kw = chs[2];
					bid = chs[3];
					minp = chs[4];
					maxp = chs[5];
					if (Type == "&type=1") {
						Type = "&type=2";
						String nextUrl = px + Type + "&" + kw + "&" + bid + "&"
								+ minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top2);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);

					} else if (Type == "&type=2") {
						Type = "&type=3";
						String nextUrl = px + Type + "&" + kw + "&" + bid + "&"
								+ minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top4);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					} else {
						Type = "&type=1";
						String nextUrl = px + Type + "&" + kw + "&" + bid + "&"
								+ minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top3);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					}
				}
				else {
					// Both ca and bid are present here, so the URL has seven parts and the price
					// parts sit in parts 5 and 6.
					kw = chs[2];
					ca = chs[3];
					bid = chs[4];
					minp = chs[5];
					maxp = chs[6];
					if (Type == "&type=1") {
						Type = "&type=2";
						String nextUrl = px + Type + "&" + kw + "&" + ca + "&"
								+ bid + "&" + minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top2);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					} else if (Type == "&type=2") {
						Type = "&type=3";
						String nextUrl = px + Type + "&" + kw + "&" + ca + "&"
								+ bid + "&" + minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top4);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					} else {
						Type = "&type=1";
						String nextUrl = px + Type + "&" + kw + "&" + ca + "&"
								+ bid + "&" + minp + "&" + maxp;
						sortButton
								.setBackgroundResource(R.drawable.search_top3);
						mWebView.loadUrl(nextUrl);
						System.out.println(nextUrl);
					}
				}
			}
		});
		mAutoEdit = (TextView) findViewById(R.id.etSearch);
		mAutoEdit.setText(keyword);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		// The box starts with the passed keyword, so the delete icon starts visible.
		ivDeleteText.setVisibility(View.VISIBLE);

		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text triggers afterTextChanged, which hides this icon again.
				mAutoEdit.setText("");
			}
		});
		mAutoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts the keyboard's send action or a hardware Enter key-down. Checking
				// ACTION_DOWN keeps the key-up of the same press from running a second search.
				// Returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
								.getAction() == KeyEvent.ACTION_DOWN)) {
					String words = mAutoEdit.getText().toString();
					// A new keyword resets every filter and the sort back to type=2, matching the
					// icon set below. The keyword is encoded so "&", "#" or "=" stay in it.
					Type = "&type=2";
					// Built from literals rather than the fields, which are left as they are; the
					// next sort click reads them back from the loaded URL anyway.
					String mainUrl = "http://mobile.storefront.example/search.html?px=1&type=2&kw="
							+ Uri.encode(words) + "&ca=&bid=&minp=0&maxp=0";
					sortButton
							.setBackgroundResource(R.drawable.search_top2);
					hideKeyboard();
					mWebView.loadUrl(mainUrl);
					return true;

				}
				return false;
			}
		});
		// 建立TextWatcher用於監聽內容有無改變
		mAutoEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// The delete icon is shown only while the box has text.
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);

				}

			}

		});
		filterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Sousuo.this, Shaixuan.class);
				// 初始化动画
				AnimationUtil.setLayout(R.anim.slide_bottom_in,
						R.anim.slide_stay);
				// Shaixuan gets the current URL and the active Type; no onActivityResult reads its
				// result, which arrives through the static fields checked in onResume.
				currentUrl = mWebView.getUrl();
				i.putExtra("SourceUrl", currentUrl);
				i.putExtra("type", Type);
				startActivityForResult(i, 0);
				// stopLoading halts any load still running here while the filter screen opens.
				mWebView.stopLoading();

			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		});

	}

	class SampleWebViewClient extends WebViewClient {

		/**
		 * Returns true in every case, so the WebView never navigates on its own, only through the
		 * loadUrl calls below or by handing the URL to another activity.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String search = "search";
			// Links without "search" in the URL open in ShouyeWebview1 with the URL passed as
			// "SourceUrl"; this page stops loading and keeps its content.
			if (url.indexOf(search) == -1) {
				Intent i = new Intent(Sousuo.this, ShouyeWebview1.class);
				// 初始化动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();

			} else {
				// On pages containing "iosfilter" the sort button is hidden, and returning here
				// keeps the setVisibility below from showing it again.
				if (url.indexOf("iosfilter") != -1) {
					sortButton.setVisibility(View.GONE);
					view.loadUrl(url);
					return true;
				} else {
					view.loadUrl(url);
				}
			}
			// Reached for non-search links and for search pages without "iosfilter", so the sort
			// button reappears after leaving a filter page.
			sortButton.setVisibility(View.VISIBLE);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the pull-down animation and stamps the time for every finished page, whether or
			// not a pull started the load.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();

		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	// 点击返回，再销毁当前页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes with the same slide-right transition as the title back button; returning
		// true keeps the default handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void onPause() {
		// AnimationUtil.setLayout stores a transition before a child activity starts. Applying it
		// here as this activity pauses, then clearing it, makes each stored pair play once.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// A shaixuan value of 2 means shaixuanurl holds a URL to show. Setting it to 1 after
		// loading makes each filter result load once, not on every later resume.
		if (Shaixuan.shaixuan == 2) {
			mWebView.loadUrl(Shaixuan.shaixuanurl);
			Shaixuan.shaixuan = 1;
		}
		super.onResume();

	}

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

	// 隐藏键盘
	protected void hideKeyboard() {
		// Hides only when the window's soft input mode isn't already the hidden state and a view
		// has focus, since the focused view supplies the window token.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
