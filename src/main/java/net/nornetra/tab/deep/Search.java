package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

@SuppressLint("SetJavaScriptEnabled")
public final class Search extends Activity {
	WebView mWebView;
	private ImageView sortButton;
	private TextView filterButton;
	private ImageView btnback;
	private String searchUrl;
	private String Type;
	private String kw;
	private String px;
	private String ca;
	private String bid;
	private String minp;
	private String maxp;
	private TextView mAutoEdit;
	private String strT;
	int num = 0;
	private ImageView ivDeleteText;
	private InputMethodManager manager;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	PullToRefreshWebView mPullRefreshWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview1);
		// 载入标题栏

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_search);

		Type = "&type=2";
		ca = "&ca=";
		bid = "&bid=";
		minp = "&minp=0";
		maxp = "&maxp=0";

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView
				.setOnRefreshListener(new OnRefreshListener<WebView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						mWebView.reload();
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
					}
				});
		mWebView = mPullRefreshWebView.getRefreshableView();

		mWebView.setScrollBarStyle(android.webkit.WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		sortButton = (ImageView) findViewById(R.id.button1);
		filterButton = (TextView) findViewById(R.id.button2);
		manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/souti.TTF");
		filterButton.setTypeface(typeFace);
		btnback = (ImageView) findViewById(R.id.button_back);
		mWebView.setWebViewClient(new SampleWebViewClient());
		Intent it = getIntent();
		String url = it.getStringExtra("SourceUrl");
		setLastUpdateTime();
		System.out.println(url);
		// SourceUrl must be non-null. A url with no "?" gets an empty query part. Any "?" after
		// the first creates extra parts, and those parts are dropped.
		String chs[] = url.split("\\?");
		for (int i = 0; i < chs.length; i++) {
		}
		System.out.println(url);
		// The query order is fixed here: px, type, the original query, then ca, bid, minp and
		// maxp. The sortButton handler splits on "&" and reads fields by position, so it depends on
		// this order.
		mWebView.loadUrl(chs[0] + "?px=1&type=2&" + (chs.length > 1 ? chs[1] : "") + "&ca=&bid=&minp=0&maxp=0");

		sortButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				searchUrl = mWebView.getUrl();
				System.out.println(searchUrl);
				// The fields are taken by index after splitting on "&". chs[0] is the base URL
				// plus px, chs[1] is type, and chs[2] is kw. Which of ca and bid appear, if any,
				// is then guessed from chs[3] and chs[4]. A page URL with fewer parts, or none
				// yet, has no sort to change.
				String chs[] = searchUrl == null ? new String[0] : searchUrl.split("&");
				for (int i = 0; i < chs.length; i++) {
					System.out.println("chs[" + i + "]: " + chs[i]);
				}
				System.out.println(searchUrl);
				if (chs.length < 5) {
					return;
				}
				px = chs[0];
				// There are four layouts, each tried in turn. The first has neither ca nor bid,
				// giving 5 fields. The next two have only ca or only bid, giving 6 fields. The
				// last has both ca and bid, giving 7 fields. Each layout rebuilds the URL with the
				// same fields and the next type.
				if (chs[3].indexOf("ca") == -1&&chs[3].indexOf("bid")==-1) {
					kw = chs[2];
					minp = chs[3];
					maxp = chs[4];
					// Each tap cycles Type 2 → 3 → 1 → 2 and sets the matching icon. Type is
					// compared with == against literals, so the comparison depends on Type always
					// being assigned from these same interned literals.
					if (Type == "&type=1") {
						Type = "&type=2";
						String surl = px + Type + "&" + kw + "&" + minp + "&"
								+ maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top2);
						mWebView.loadUrl(surl);
						System.out.println(surl);

					} else if (Type == "&type=2") {
						Type = "&type=3";
						String surl = px + Type + "&" + kw + "&"
								+ minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top4);
						mWebView.loadUrl(surl);
						System.out.println(surl);
					} else {
						Type = "&type=1";
						String surl = px + Type + "&" + kw + "&" + minp + "&"
								+ maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top3);
						mWebView.loadUrl(surl);
						System.out.println(surl);
					}
				} 
				else if(chs[3].indexOf("ca")!=-1&&chs[4].indexOf("bid")==-1) {
					kw = chs[2];
					ca = chs[3];
					minp = chs[4];
					maxp = chs[5];
					if (Type == "&type=1") {
						Type = "&type=2";
						String surl = px + Type + "&" + kw + "&"
								+ ca + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top2);
						mWebView.loadUrl(surl);
						System.out.println(surl);

					} else if (Type == "&type=2") {
						Type = "&type=3";
						String surl = px + Type + "&" + kw + "&"
								+ ca + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top4);
						mWebView.loadUrl(surl);
						System.out.println(surl);
					} else {
						Type = "&type=1";
						String surl = px + Type + "&" + kw + "&"
								+ ca + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top3);
						mWebView.loadUrl(surl);
						System.out.println(surl);
					}
				}
				else  if(chs[3].indexOf("bid")!=-1){
					kw = chs[2];
					bid = chs[3];
					minp = chs[4];
					maxp = chs[5];
					if (Type == "&type=1") {
						Type = "&type=2";
						String surl = px + Type + "&" + kw + "&"
								+ bid + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top2);
						mWebView.loadUrl(surl);
						System.out.println(surl);

					} else if (Type == "&type=2") {
						Type = "&type=3";
						String surl = px + Type + "&" + kw + "&"
								+ bid + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top4);
						mWebView.loadUrl(surl);
						System.out.println(surl);
					} else {
						Type = "&type=1";
						String surl = px + Type + "&" + kw + "&"
								+ bid + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top3);
						mWebView.loadUrl(surl);
						System.out.println(surl);
					}
				}
				else {
					kw = chs[2];
					ca = chs[3];
					bid = chs[4];
					minp = chs[5];
					maxp = chs[6];
					if (Type == "&type=1") {
						Type = "&type=2";
						String surl = px + Type + "&" + kw + "&"
								+ ca + "&" + bid + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top2);
						mWebView.loadUrl(surl);
						System.out.println(surl);

					} else if (Type == "&type=2") {
						Type = "&type=3";
						String surl = px + Type + "&" + kw + "&"
								+ ca + "&" + bid + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top4);
						mWebView.loadUrl(surl);
						System.out.println(surl);
					} else {
						Type = "&type=1";
						String surl = px + Type + "&" + kw + "&"
								+ ca + "&" + bid + "&" + minp + "&" + maxp + "";
						sortButton.setBackgroundResource(R.drawable.search_top3);
						mWebView.loadUrl(surl);
						System.out.println(surl);
					}					
				}
			}
		});
		mAutoEdit = (TextView) findViewById(R.id.etSearch);

		// This takes the text after the first "=" as the search keyword. For "...?kw=abc",
		// params[1] is "abc". If another parameter follows kw, params[1] also holds its "&" and
		// name; if kw is not the first parameter, params[1] is not the keyword.
		String params[] = url.split("\\=");
		for (int i = 0; i < params.length; i++) {
			System.out.println("chs[" + i + "]: " + params[i]);
		}
		if (1 < params.length) {
			mAutoEdit.setText(unescape(params[1]));
		}

		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);

		ivDeleteText.setVisibility(View.VISIBLE);

		ivDeleteText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAutoEdit.setText("");

			}
		});

		mAutoEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean doSomething = false;
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
								.getAction() == KeyEvent.ACTION_DOWN)) {
					// 处理事件
					doSomething = true;
					String info = mAutoEdit.getText().toString();
					// The keyword is encoded, so "&", "#" or "=" typed by the user stay in it. The
					// URL and the Type field restart at type=2.
					Type = "&type=2";
					String surl = "http://m.shop.example/search.html?px=1&type=2&kw="
							+ Uri.encode(info) + "&ca=&bid=&minp=0&maxp=0";
					sortButton.setBackgroundResource(R.drawable.search_top2);
					hideKeyboard();
					mWebView.loadUrl(surl);
				}
				return doSomething;
			}
		});

		mAutoEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
				}
			}
		});
		filterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 跳转界面

				Intent it = new Intent(Search.this, Shaixuan.class);
				AnimationUtil
						.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay);
				// The current URL and Type are handed to the filter screen. Its result is picked
				// up in onResume through Shaixuan's static fields, not through onActivityResult.
				searchUrl = mWebView.getUrl();
				it.putExtra("SourceUrl", searchUrl);
				it.putExtra("type", Type);
				startActivityForResult(it, 0);
				mWebView.stopLoading();
			}
		});
		btnback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		});
	}

	/**
	 * 返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);

			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// A transition queued with AnimationUtil.setLayout is applied once and then cleared.
		// Checking it both here and in onResume covers leaving the screen and returning to it.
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
		// 筛选页面返回后加载筛选结果
		if (Shaixuan.shaixuan == 2) {
			mWebView.loadUrl(Shaixuan.shaixuanurl);
			Shaixuan.shaixuan = 1;
		}
		super.onResume();
	}

	class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String search = "search";
			// url 不含 search 时在新页面打开,否则由当前 WebView 加载
			if (url.indexOf(search) == -1) {
				Intent it = new Intent(Search.this, ShouyeWebview1.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				// 携带数据
				it.putExtra("SourceUrl", url);
				startActivityForResult(it, 0);
				mWebView.stopLoading();
			} else if (url.indexOf("iosfilter") != -1) {
				// Returns here, so the VISIBLE below does not undo this GONE.
				sortButton.setVisibility(View.GONE);
				view.loadUrl(url);
				return true;
			} else {
				view.loadUrl(url);

			}
			sortButton.setVisibility(View.VISIBLE);
			// Every branch has opened a screen or called loadUrl itself, so the WebView must not
			// load the URL as well.
			return true;
		}

		// 开始加载
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		// 结束加载
		@Override
		public void onPageFinished(WebView view, String url) {
			// Every finished page load, not only a pull-down reload, ends the refresh indicator
			// and updates the timestamp.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}

	// 针对下拉刷新,更新最后刷新时间
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted epoch date.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Decodes a URL-encoded segment: "%XX" gives one byte, "+" gives a space, and any other char
	 * is used as the byte. Those bytes are then read as UTF-8. For example, "%E4%B8%AD" gives the
	 * bytes E4, B8 and AD. E4 starts a 3-byte sequence with 4 bits, sumb = 0x4, and each
	 * continuation byte adds 6 bits, giving 0x4E2D. Input is not validated. A "%" with fewer than
	 * two chars after it throws StringIndexOutOfBoundsException, and non-hex digits are masked to
	 * 4 bits rather than rejected.
	 */
	public static String unescape(String s) {
		StringBuffer sbuf = new StringBuffer();
		int l = s.length();
		int ch = -1;
		int b, sumb = 0;
		// more starts at -1, so a stray continuation byte before any lead byte decrements it
		// further and never reaches 0. That byte's bits are dropped silently.
		for (int i = 0, more = -1; i < l; i++) {
			/* Get next byte b from URL segment s */
			switch (ch = s.charAt(i)) {
			case '%':
				ch = s.charAt(++i);
				int hb = (Character.isDigit((char) ch) ? ch - '0'
						: 10 + Character.toLowerCase((char) ch) - 'a') & 0xF;
				ch = s.charAt(++i);
				int lb = (Character.isDigit((char) ch) ? ch - '0'
						: 10 + Character.toLowerCase((char) ch) - 'a') & 0xF;
				b = (hb << 4) | lb;
				break;
			case '+':
				b = ' ';
				break;
			default:
				b = ch;
			}
			/* Decode byte b as UTF-8, sumb collects incomplete chars */
			if ((b & 0xc0) == 0x80) { // 10xxxxxx (continuation byte)
				// A code point above 0xFFFF, from a 4-byte or longer sequence, is cast straight to
				// char. It is truncated to 16 bits instead of being split into a surrogate pair.
				sumb = (sumb << 6) | (b & 0x3f); // Add 6 bits to sumb
				if (--more == 0)
					sbuf.append((char) sumb); // Add char to sbuf
			} else if ((b & 0x80) == 0x00) { // 0xxxxxxx (yields 7 bits)
				sbuf.append((char) b); // Store in sbuf
			} else if ((b & 0xe0) == 0xc0) { // 110xxxxx (yields 5 bits)
				sumb = b & 0x1f;
				more = 1; // Expect 1 more byte
			} else if ((b & 0xf0) == 0xe0) { // 1110xxxx (yields 4 bits)
				sumb = b & 0x0f;
				more = 2; // Expect 2 more bytes
			} else if ((b & 0xf8) == 0xf0) { // 11110xxx (yields 3 bits)
				sumb = b & 0x07;
				more = 3; // Expect 3 more bytes
			} else if ((b & 0xfc) == 0xf8) { // 111110xx (yields 2 bits)
				sumb = b & 0x03;
				more = 4; // Expect 4 more bytes
			} else { // 1111110x (yields 1 bit)
				sumb = b & 0x01;
				more = 5; // Expect 5 more bytes
			}
			/* We don't test if the UTF-8 encoding is well-formed */
		}
		return sbuf.toString();
	}

	protected void hideKeyboard() {
		// This only asks the IME to hide when the window's soft input mode is not already set to
		// hidden. HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
