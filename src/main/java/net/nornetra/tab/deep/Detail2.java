/*
 * Shows a product page in a pull-to-refresh WebView, like Detail, but takes its url from the
 * shared preference newurl instead of an intent extra. onCreate reads that value, shows a toast
 * when it is non-empty and stores an empty string back, so each saved url is used by one launch
 * only. A url of four or more dot-separated parts is rewritten before loading. SampleWebViewClient
 * then sends clicked links to other activities by keyword. Touches drive a 50 ms background-fade
 * loop that TimeCount stops after three seconds, and onResume reads flags on MloginDetail and Add
 * to reload or load a url once.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

public final class Detail2 extends Activity {
	private ImageView button;
	private ImageView cartButton;
	private ImageView homeButton;
	private LinearLayout ll;
	/**
	 * Alpha applied to the container background, kept in the range 0 to 255 by runnable.
	 */
	private int alpha=0;
	/**
	 * Caps the fade loop at about three seconds after each touch.
	 */
	TimeCount time;
	View backgroundView;
	/**
	 * The touch listener reads runnable and mHandler only when a touch arrives, after onCreate has
	 * assigned both at its end.
	 */
	Runnable runnable;
	private Handler mHandler;
	 PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	/**
	 * Month-day hour:minute format for the last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.detail);
		ll=(LinearLayout) this.findViewById(R.id.ll);//获取外层容器
		// Same view as ll; one reference receives the color and the other has its drawable's alpha
		// changed.
		backgroundView = this.findViewById(R.id.ll);
		mPullRefreshWebView = (PullToRefreshWebView) this.findViewById(R.id.pull_refresh_webview);
		// Pulling down reloads the page, and onPageFinished closes the indicator; pulling up does
		// nothing.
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
		// Refresh and scroll offset act on the WebView that lives inside the pull-to-refresh view.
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
				Detail2.this.finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});
		cartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  Intent intent = new Intent(Detail2.this, Shopcart2.class);
				  startActivity(intent);
				  // onPause runs as Shopcart2 covers this screen and applies any non-zero
				  // AnimationUtil pair, then clears it.
				  AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Detail2.this, PopDialogActivity.class);
				startActivity(i);
			}
		});
	    mWebView.setWebViewClient(new SampleWebViewClient());

		// The file name and the key must match those used by whichever screen saves the url.
		SharedPreferences settings = getSharedPreferences("用户信息", MODE_PRIVATE);
		//取出数据
		String mygood = settings.getString("newurl","");
		System.out.println(mygood);
		// The toast only reports that a url was found; the page loads below either way.
		if (!"".equals(mygood) && mygood!=null) {
			Toast.makeText(Detail2.this, "获取商品信息成功！", Toast.LENGTH_LONG).show();
		}
		SharedPreferences.Editor editor = settings.edit();//获取编辑器
		//存储键值对
		editor.putString("newurl","");
		// commit writes synchronously. Only the stored value is cleared, and the local mygood
		// still holds the url for the rewrite below.
		editor.commit();

		// A url of at least four dot-separated parts is moved to the androidmobileweb host; a
		// shorter one, or the empty value left once the stored url is consumed, is loaded as is.
		String[] str = mygood.split("\\.");
		for (int i = 0; i < str.length; i++) {
			System.out.println("chs[" + i + "]: " + str[i]);
		}
         String url=str.length > 3 ? "http://androidmobileweb."+str[1]+"."+str[2]+"."+str[3] : mygood;
	    mWebView.loadUrl(url);

		// Three seconds with 50 ms ticks; only onFinish has an effect.
		time = new TimeCount(3000, 50);
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch starts another fade loop 50 ms later and restarts the countdown.
				// Returning false lets the WebView handle the touch as well.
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
				// The color is set first so that getBackground returns that color drawable for the
				// alpha change.
				ll.setBackgroundColor(0xffE6E6E6);
				// A scroll of 200 gives alpha 50; 1100 gives 275, which is capped to 255.
				alpha=mPullRefreshWebView.getScroll()/4;
				if(alpha>255){
					alpha=255;
				}
				backgroundView.getBackground().setAlpha(alpha);
				// Keeps rescheduling itself until TimeCount.onFinish removes it.
				mHandler.postDelayed(this, 50);
			}

    	};

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: finish with the right slide and consume the event.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Detail2.this.finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		// Uses a transition pair stored in AnimationUtil once, then clears it.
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
		// A value of 2 requests one reload; it is set back to 1 so later resumes skip the reload.
		if(MloginDetail.reload2 == 2) {
			mWebView.reload();//在这里更新webview
			MloginDetail.reload2 = 1;
		}

		// addnum 1 requests one load of Add.addurl; it is reset to 0 afterwards.
		if (Add.addnum == 1){
			mWebView.loadUrl(Add.addurl);
			Add.addnum = 0;
		}
		super.onResume();
	}

	/**
	 * Runs on create and after each finished page.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time yields an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//点击网页上的链接，需要override此方法
			// Urls with no keyword open ShouyeWebview1. The branches are tested in order, so the
			// first matching test decides where a multi-keyword url goes.
			if(url.indexOf("shopcart") ==-1 && url.indexOf("order") ==-1 && url.indexOf("mlogin") ==-1 && url.indexOf("brandhome") ==-1 && url.indexOf("add") ==-1 && url.indexOf("sort") ==-1 && url.indexOf("qq") ==-1){
				Intent intent=new Intent(Detail2.this,ShouyeWebview1.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl",url);
				Detail2.this.startActivityForResult(intent, 0);
				mWebView.stopLoading();
			} else {
				// Reached only when a first-test keyword is present. Passing here leaves shopcart
				// as that keyword, with detail absent.
				if (url.indexOf("detail") == -1 && url.indexOf("order") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("add") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
					Intent intent = new Intent(Detail2.this, Shopcart.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					Detail2.this.startActivityForResult(intent, 0);
					mWebView.stopLoading();
				} else {
					// order is present and every other keyword, detail included, is absent.
					if (url.indexOf("detail") == -1 && url.indexOf("shopcart") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("add") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
						// A url with no '%' is passed on unchanged. Otherwise only the first two
						// pieces are kept, and a fixed suffix is appended.
						String[] str = url.split("%");
						for (int i = 0; i < str.length; i++) {
							System.out.println("chs[" + i + "]: " + str[i]);
						}
						System.out.println(url);
						Intent intent = new Intent(Detail2.this, Order.class);
						AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
						// Because split drops trailing empty strings, "p%" yields one piece and
						// passes unchanged. "p%q%r" keeps "p%q" and adds the suffix.
						intent.putExtra("SourceUrl", str.length > 1 ? str[0] + "%" + str[1] + "%5E1&action=fcart" : url);
						Detail2.this.startActivityForResult(intent, 0);
						System.out.println(url);
						mWebView.stopLoading();
						return true;
					} else {
						// Login opens with a slide up from the bottom instead of the left slide.
						if (url.indexOf("detail") == -1 && url.indexOf("shopcart") == -1 && url.indexOf("order") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("add") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
							Intent intent = new Intent(Detail2.this, MloginDetail.class);
							AnimationUtil.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay);
							intent.putExtra("SourceUrl", url);
							Detail2.this.startActivityForResult(intent, 0);
							mWebView.stopLoading();
						} else {
							if (url.indexOf("detail") == -1 && url.indexOf("shopcart") == -1 && url.indexOf("order") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("add") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
								Intent intent = new Intent(Detail2.this, Brandhome.class);
								AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
								intent.putExtra("SourceUrl", url);
								Detail2.this.startActivityForResult(intent, 0);
								mWebView.stopLoading();
							} else {
								// This test allows shopcart, so a url with add and shopcart opens
								// Add. Substring matching also counts words such as address as
								// add.
								if (url.indexOf("detail") == -1 && url.indexOf("order") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("sort") == -1 && url.indexOf("qq") == -1) {
									Intent intent = new Intent(Detail2.this, Add.class);
									AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
									intent.putExtra("SourceUrl", url);
									Detail2.this.startActivityForResult(intent, 0);
									mWebView.stopLoading();
								} else {
									if (url.indexOf("detail") == -1 && url.indexOf("shopcart") == -1 && url.indexOf("order") == -1 && url.indexOf("mlogin") == -1 && url.indexOf("brandhome") == -1 && url.indexOf("add") == -1 && url.indexOf("qq") == -1) {
										Intent intent = new Intent(Detail2.this, Shop_sort.class);
										AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
										intent.putExtra("SourceUrl", url);
										Detail2.this.startActivityForResult(intent, 0);
										mWebView.stopLoading();
									} else {
										// Any url containing qq lands here, since every earlier
										// test requires qq to be absent.
										if (url.indexOf("qq") != -1) {
											Intent intent = new Intent(Detail2.this, Kefu.class);
											AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
											intent.putExtra("SourceUrl", url);
											Detail2.this.startActivityForResult(intent, 0);
											mWebView.stopLoading();
										} else {
											// For example, detail together with order fails every
											// test above, so the page loads in place.
											return false;
										}
									}
								}
							}

						}
					}
				}
			}
			// True keeps the WebView from loading a url handed to another screen; a keyword mix
			// that no branch routes returns false above and loads in place.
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
	 * Its finish is the only effect: it ends the fade loop.
	 */
	class TimeCount extends CountDownTimer {
		@Override
		public void onTick(long millisUntilFinished) {

		}
		@Override
		public void onFinish() {
			// Removes all pending posts of runnable, stopping the loop no matter how many touches
			// started it.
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
