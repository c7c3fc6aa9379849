/*
 * Shows an order-list web page, taken from the SourceUrl extra, in a pull-to-refresh WebView under
 * a custom title bar. Pulling down reloads the page. Each finished load ends the refresh animation
 * and stamps the last-updated label with the current time. Link clicks go through
 * SampleWebViewClient, which opens most URLs in other activities chosen by substrings or exact
 * addresses, passing the URL as SourceUrl, and keeps the rest here. Tapping the title calls the
 * page's topShow script and flips the arrow icon, and the status-tab branches reset that icon
 * state. Animation ids queued in AnimationUtil before each launch are applied in onPause and
 * onResume.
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

/*
 * 待发货
 * 
 */

@SuppressLint("SetJavaScriptEnabled")
public final class Sendlist extends Activity {
	
	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	Drawable menuDownIcon,menuUpIcon;
	private TextView tx;
	private ImageView button;
	/**
	 * Only the parity of this tap count matters, and the status-page branches in
	 * shouldOverrideUrlLoading set it back to 0.
	 */
	int titleTaps = 0;

	/**
	 * Formats the pull-to-refresh label as month-day and 24-hour time, so 5 March at 14:07 shows
	 * as 03-05 14:07.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is built with it. The custom title
		// must be requested before setContentView and filled with title_sendlist after it.
		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_sendlist);
		
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// The pull-down listener is registered before mWebView is assigned below, which is
				// safe only because no pull can occur before onCreate returns.
				mWebView.reload();//刷新网页
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				
			}
		});
		
		mWebView = mPullRefreshWebView.getRefreshableView();
		tx=(TextView)findViewById(R.id.textview_title);
		tx.setText("待发货");
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);//设置网页支持javascript
		
        button=(ImageView)findViewById(R.id.button_back);//返回
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);//关闭过度动画效果
			}
		});
		mWebView.setWebViewClient(new SampleWebViewClient());
		Intent intent = getIntent();//得到intent中携带的数据
		String url=intent.getStringExtra("SourceUrl");
		// The label is stamped before the first load starts, and onPageFinished stamps it again
		// when the page arrives.
		setLastUpdateTime();
		mWebView.loadUrl(url);
		
		// setCompoundDrawables draws each drawable with its own bounds, so both icons are sized
		// here to their minimum dimensions; with the default empty bounds they would draw at zero
		// size.
		menuDownIcon= Sendlist.this.getResources().getDrawable(R.drawable.user_page1);//取得drawable资源
		menuDownIcon.setBounds(0,0, menuDownIcon.getMinimumWidth(), menuDownIcon.getMinimumHeight());//设置边界
		menuUpIcon= Sendlist.this.getResources().getDrawable(R.drawable.user_page2);
		menuUpIcon.setBounds(0,0, menuUpIcon.getMinimumWidth(), menuUpIcon.getMinimumHeight());
		tx.setClickable(true);
		tx.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// titleTaps counts title taps; an odd count shows menuUpIcon and an even one menuDownIcon,
				// so the first tap switches to menuUpIcon.
				titleTaps++;
				// The topShow script call is sent to the page on every tap, whatever the icon
				// state.
				mWebView.loadUrl("javascript: topShow()");//调用js
			     if (titleTaps%2==0) {
			    	 tx.setCompoundDrawables(null, null,menuDownIcon, null);//设置右边的图片
				}else{
					tx.setCompoundDrawables(null, null,menuUpIcon, null);
				}
			}
			});
		}
	/**
	 * Back finishes with the same slide-right animation as the title-bar back button and consumes
	 * the key; other keys fall through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			return true;
			}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Routes link clicks. A URL handed to another activity is stopped here and true is returned,
	 * while a URL matched by no rule returns false so the WebView loads it itself.
	 */
	class SampleWebViewClient extends WebViewClient {
		
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String member = "member";
			String order = "order";
			String logistics="logistics";
			String index="index";
			// Checks run in order and the first match wins. Any URL containing member goes to
			// Orderdetail. Of the rest, one containing neither member nor order goes to Detail, so
			// every later branch only sees URLs that contain order. For example,
			// .../products/order-send.html contains order but none of logistics, info or index, so
			// it falls through to the exact match that reloads it here.
			if (url.indexOf(member)!=-1) {
				Intent intent = new Intent(Sendlist.this, Orderdetail.class);
				// setLayout stores the entering animations, and onPause passes them to
				// overridePendingTransition when this activity is covered by the new one.
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				
			}else if(url.indexOf(member)==-1&&url.indexOf(order)==-1){
				Intent intent = new Intent(Sendlist.this, Detail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				}else if(url.indexOf(logistics)!=-1||url.indexOf("info")!=-1){
				Intent intent = new Intent(Sendlist.this, Refunding.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				}else if(url.indexOf(index)!=-1){
					Intent intent = new Intent(Sendlist.this, Refundindex.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
				}else if("http://m.shop.example/products/order-payment.html".equals(url)){//待付款
					Intent intent = new Intent(Sendlist.this, Paymentlist.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
					titleTaps=0;
					tx.setCompoundDrawables(null, null,menuDownIcon, null);
				}else if("http://m.shop.example/products/order-thirdduring.html".equals(url)){//进行中
					Intent intent = new Intent(Sendlist.this, Orderlist.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
					titleTaps=0;
					tx.setCompoundDrawables(null, null,menuDownIcon, null);
				}else if("http://m.shop.example/products/order-harvest.html".equals(url)){//已收货
					Intent intent = new Intent(Sendlist.this, Harvest.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
					titleTaps=0;
					tx.setCompoundDrawables(null, null,menuDownIcon, null);
				}else if("http://m.shop.example/products/order-evaluate.html".equals(url)){//待评价
					Intent intent = new Intent(Sendlist.this, Evaluatelist.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
					titleTaps=0;
					tx.setCompoundDrawables(null, null,menuDownIcon, null);
				}else if("http://m.shop.example/products/order-refund.html".equals(url)){//退款
					Intent intent = new Intent(Sendlist.this, Refund.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
					titleTaps=0;
					tx.setCompoundDrawables(null, null,menuDownIcon, null);
				}else if("http://m.shop.example/products/order-send.html".equals(url)){//待发货
					// The send tab is this activity's own page, so it is loaded in the same
					// WebView instead of launching another instance of this activity.
					view.loadUrl(url);
					titleTaps=0;
					tx.setCompoundDrawables(null, null,menuDownIcon, null);
				}else if("http://m.shop.example/products/order-beforethird.html".equals(url)){//等待
					Intent intent = new Intent(Sendlist.this, Beforethird.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
					titleTaps=0;
					tx.setCompoundDrawables(null, null,menuDownIcon, null);
				}else{
					// An order URL matching none of the rules is left to the WebView to load
					// normally.
					return false;
				}
					// Returning true keeps the WebView from also loading a URL that a branch
					// handed to another activity or reloaded itself.
					return true;
			}
		
		
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
		}
		/**
		 * Ends the pull-down animation and refreshes the timestamp after every load, whether it
		 * came from a pull, the initial loadUrl or a followed link.
		 */
		public void onPageFinished(WebView view, String url) {
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
			
		}
			public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}
	
	
	@Override
	protected void onPause() {
		// Only a pair with both ids nonzero is passed to overridePendingTransition, and
		// AnimationUtil.clear() follows each use.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);//打开过度动画效果
			AnimationUtil.clear();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Same check as onPause, run before super.onResume as the transition into this activity
		// starts.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onResume();
	}
	
	/**
	 * Stamps the current time onto the pull-to-refresh header.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}
	
	private String formatDateTime(long time) {
		// A time of 0 yields an empty label instead of the epoch date.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

}
