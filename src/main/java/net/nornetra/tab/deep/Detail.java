/*
 * Shows a product page inside a pull-to-refresh WebView and sends clicked links to other screens,
 * chosen by keywords in the url. The page comes from the SourceUrl extra. onCreate wires the back,
 * cart and home buttons, the refresh listener and SampleWebViewClient, which decides for each link
 * whether to start another activity or load the link in place. A touch on the page starts a
 * Handler loop every 50 ms that fades the outer container's background with the scroll distance,
 * and TimeCount stops that loop three seconds later. onResume reads static flags on MloginDetail
 * and Add, so those screens can ask this page to reload or to load a new url once.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

public final class Detail extends Activity {
	private ImageView button;
	private ImageView cartButton;
	private ImageView homeButton;
	private LinearLayout ll;
	/**
	 * Background alpha in the range 0 to 255, recomputed by runnable from the pull-to-refresh
	 * scroll offset.
	 */
	private int alpha=0;
	/**
	 * Bounds how long the fade loop runs after a touch; its onFinish removes runnable from
	 * mHandler.
	 */
	TimeCount time;
	View backgroundView;
	/**
	 * runnable and mHandler are assigned at the end of onCreate, but the touch listener reads them
	 * only when a touch arrives, after onCreate has returned.
	 */
	Runnable runnable;
	private Handler mHandler;
	 PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	/**
	 * Label format: two-digit month and day, then hour on a 24-hour clock and minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.detail);
		ll=(LinearLayout) this.findViewById(R.id.ll);//获取外层容器
		// Same view as ll: ll receives the solid color and backgroundView supplies the drawable
		// whose alpha is changed.
		backgroundView = this.findViewById(R.id.ll);
		mPullRefreshWebView = (PullToRefreshWebView) this.findViewById(R.id.pull_refresh_webview);
		// Pulling down reloads the current page, and onPageFinished later closes the refresh
		// indicator; pulling up does nothing.
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// 下拉刷新
				mWebView.reload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

			}
		});
		// The WebView is the one hosted inside the pull-to-refresh view, so refresh and scroll
		// offset refer to the same page.
		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings =mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		button = (ImageView) findViewById(R.id.button_back);
		cartButton = (ImageView) findViewById(R.id.gouwuche);
		homeButton = (ImageView) findViewById(R.id.shouye);

		cartButton.setClickable(true);
		homeButton.setClickable(true);

		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Detail.this.finish();
				// Set right after finish so this screen leaves with the right-slide pair.
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});
		cartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			  Intent intent = new Intent(Detail.this, Shopcart2.class);
			  startActivity(intent);
			  // Nothing is applied here; onPause, which runs as Shopcart2 covers this screen,
			  // applies any non-zero AnimationUtil.ANIM_IN and ANIM_OUT pair and then clears it.
			  AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Detail.this, PopDialogActivity.class);
				startActivity(i);
			}
		});

	    mWebView.setWebViewClient(new SampleWebViewClient());
		String url=getIntent().getStringExtra("SourceUrl");
	    mWebView.loadUrl(url);
		// Three seconds, ticking every 50 ms; the ticks do nothing, and only the finish is used.
		time = new TimeCount(3000, 50);
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch schedules the fade loop 50 ms later and restarts the countdown.
				// Returning false leaves the event to the WebView, so scrolling and link taps
				// still work.
				mHandler.postDelayed(runnable, 50);
				time.start();
				return false;
			}
		});


		setLastUpdateTime();

		mHandler=new Handler();
    	runnable=new Runnable(){
			@Override
			public void run() {
				// Setting the color first makes getBackground below return that color drawable,
				// whose alpha is then changed.
				ll.setBackgroundColor(0xffE6E6E6);
				// A quarter of the scroll offset: 400 gives 100, while 1200 gives 300 and is
				// capped to 255 below.
				alpha=mPullRefreshWebView.getScroll()/4;
				if(alpha>255){
					alpha=255;
				}
				backgroundView.getBackground().setAlpha(alpha);
				// Reposts itself every 50 ms until TimeCount.onFinish removes it.
				mHandler.postDelayed(this, 50);
			}

    	};

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the back button: finish with the right slide and consume the
		// event.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Detail.this.finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		// A pair left in AnimationUtil by a screen start is applied once, then cleared so later
		// pauses use the default transition.
		if(AnimationUtil.ANIM_IN!=0 && AnimationUtil.ANIM_OUT!=0){
			super.overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onPause();
	}
	@Override
	protected void onResume(){
		if(AnimationUtil.ANIM_IN!=0 && AnimationUtil.ANIM_OUT!=0){
			super.overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		// A reload2 value of 2 asks for a reload; resetting it to 1 stops later resumes from
		// reloading again.
		if(MloginDetail.reload2 == 2) {
			mWebView.reload();//在这里更新webview
			MloginDetail.reload2 = 1;
		}

		// An addnum of 1 asks for Add.addurl to be shown here; resetting it to 0 makes that a
		// one-time load.
		if (Add.addnum == 1){
			mWebView.loadUrl(Add.addurl);
			Add.addnum = 0;
		}
		super.onResume();
	}

	/**
	 * Called from onCreate and after every finished page, so the label tracks the last completed
	 * load.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of a formatted epoch.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//点击网页上的链接，需要override此方法
			// Links that mention none of the listed keywords open in a new ShouyeWebview1 screen.
			// Each later branch is reached only when an earlier test failed, so a url holding
			// several keywords is routed by whichever branch tests it first.
			if(url.indexOf("shopcart") ==-1 && url.indexOf("order") ==-1 && url.indexOf("mlogin") ==-1 && url.indexOf("brandhome") ==-1 && url.indexOf("add") ==-1 && url.indexOf("sort") ==-1 && url.indexOf("qq") ==-1){
				Intent intent=new Intent(Detail.this,ShouyeWebview1.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl",url);
				Detail.this.startActivityForResult(intent, 0);
				mWebView.stopLoading();
			} else {
				// Reached only when one of the first test's keywords is present. Passing here
				// means that keyword is shopcart and detail is absent.
				if (url.indexOf("detail") == -1 && url.indexOf("order") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("add") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
					Intent intent = new Intent(Detail.this, Shopcart.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					Detail.this.startActivityForResult(intent, 0);
					mWebView.stopLoading();
				} else {
					// order is present, and no other keyword is present, detail included.
					if (url.indexOf("detail") == -1 && url.indexOf("shopcart") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("add") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
						// Splits on '%' and keeps only the first two pieces, then appends a fixed
						// suffix. A url with no '%' is passed on unchanged.
						String[] str = url.split("%");
						for (int i = 0; i < str.length; i++) {
							System.out.println("chs[" + i + "]: " + str[i]);
						}
						Intent intent = new Intent(Detail.this, Order.class);
						AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
						// String.split drops trailing empty pieces, so "p%" gives one piece and is
						// passed unchanged. "p%q%r" becomes "p%q" plus the suffix.
						intent.putExtra("SourceUrl", str.length > 1 ? str[0] + "%" + str[1] + "%5E1&action=fcart" : url);
						Detail.this.startActivityForResult(intent, 0);
						mWebView.stopLoading();
						// Returns true as the other routed branches do, so the WebView does not load
						// the url itself.
						return true;
					} else {
						// The login screen slides up from the bottom instead of using the left
						// slide.
						if (url.indexOf("detail") == -1 && url.indexOf("shopcart") == -1 && url.indexOf("order") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("add") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
							Intent intent = new Intent(Detail.this, MloginDetail.class);
							AnimationUtil.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay);
							intent.putExtra("SourceUrl", url);
							Detail.this.startActivityForResult(intent, 0);
							mWebView.stopLoading();
						} else {
							if (url.indexOf("detail") == -1 && url.indexOf("shopcart") == -1 && url.indexOf("order") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("add") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
								Intent intent = new Intent(Detail.this, Brandhome.class);
								AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
								intent.putExtra("SourceUrl", url);
								Detail.this.startActivityForResult(intent, 0);
								mWebView.stopLoading();
							} else {
								// shopcart is not excluded here, so a url with both add and
								// shopcart goes to Add. indexOf matches substrings, so a word such
								// as address also counts as add.
								if (url.indexOf("detail") == -1 && url.indexOf("order") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
									Intent intent = new Intent(Detail.this, Add.class);
									AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
									intent.putExtra("SourceUrl", url);
									Detail.this.startActivityForResult(intent, 0);
									mWebView.stopLoading();
								} else {
									if (url.indexOf("detail") == -1 && url.indexOf("shopcart") == -1 && url.indexOf("order") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("add") == -1 && url.indexOf("qq") == -1) {
										Intent intent = new Intent(Detail.this, Shop_sort.class);
										AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
										intent.putExtra("SourceUrl", url);
										Detail.this.startActivityForResult(intent, 0);
										mWebView.stopLoading();
									} else {
										// Every url containing qq ends here, because each earlier
										// test requires qq to be absent.
										if (url.indexOf("qq") != -1) {
											Intent intent = new Intent(Detail.this, Kefu.class);
											AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
											intent.putExtra("SourceUrl", url);
											Detail.this.startActivityForResult(intent, 0);
											mWebView.stopLoading();
										} else {
											// For example, a url holding both detail and shopcart
											// fails every test above and loads in this WebView.
											return false;
										}
									}
								}
							}
						}
					}
				}
			}
			// True keeps the WebView from loading a url handed to another screen; only the
			// unrouted keyword mixes above return false and load in place.
			return true;
			}




		 @Override
	     public void onPageStarted(WebView view, String url, Bitmap favicon) {
			//webviewclient开始加载的时候调用
			super.onPageStarted(view, url, favicon);
		 }
		  @Override
	     public void onPageFinished(WebView view, String url) {
			 //webviewclient加载完后调用
			 mPullRefreshWebView.onPullDownRefreshComplete();
			 setLastUpdateTime();
		 }
	     @Override
	     public void onLoadResource(WebView view, String url) {
			 //某个资源已经被载入
			 super.onLoadResource(view, url);
		 }

	 }

	/**
	 * Only the finish matters: it ends the fade loop that touches start.
	 */
	class TimeCount extends CountDownTimer {
		@Override
		public void onTick(long millisUntilFinished) {

		}
		@Override
		public void onFinish() {
			// removeCallbacks drops every pending post of runnable, so a loop started by any touch
			// stops here.
			mHandler.removeCallbacks(runnable);
		}
		/**
		 * @param millisInFuture
		 *            总时长
		 * @param countDownInterval
		 *            间隔时间
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
	}
}
