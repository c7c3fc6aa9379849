/*
 * Shows the store's scan_shop page for the code passed in the launching Intent's "SourceUrl"
 * extra, in a pull-to-refresh WebView. A 19-character code loses its last six characters before
 * being sent as goodsno, and a code of any other length is sent whole. Every link tapped on the
 * page opens in another activity, Detail when the URL contains "detail" and Search otherwise, so
 * this page's own content never changes through navigation. Pending transitions stored in
 * AnimationUtil are applied and cleared on both pause and resume.
 */
package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
public final class Tiaoma extends Activity {
	private ImageView button;
	TextView tv;
	WebView mWebView;

	PullToRefreshWebView mPullRefreshWebView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(R.style.titlebarstyle);
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// The custom title has to be requested before setContentView, and the title_blank layout
		// is set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shouyewebview1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_blank);
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);

		mPullRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// Pulling down reloads the scan_shop page; onPageFinished ends the
						// animation.
						mWebView.reload();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {

					}

				});

		// mWebView is assigned after the refresh listener is registered, but before any pull can
		// read it.
		mWebView = mPullRefreshWebView.getRefreshableView();

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);

		button = (ImageView) findViewById(R.id.button_back);
		tv = (TextView) findViewById(R.id.textview_title);
		tv.setText("扫码购");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		});
		mWebView.setWebViewClient(new SampleWebViewClient());
		String code = this.getIntent().getStringExtra("SourceUrl");
       // Example: a 19-character code keeps substring(0, 13), its first 13 characters, as goodsno.
       // An 18- or 20-character code goes into the URL unchanged.
       if(code.length() == 19){
    	   String goodsNo = code.substring(0, code.length()-6);
    	   mWebView.loadUrl("http://mobile.storefront.example/scan_shop.html?goodsno=" +goodsNo);
    	  
       }else{
    	   mWebView.loadUrl("http://mobile.storefront.example/scan_shop.html?goodsno=" +code);
    	   
       }
       // Sets the label as loading starts; onPageFinished sets it again when the page arrives.
       setLastUpdateTime();
	}

	// 点击返回，再销毁当前页面

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
    @Override
    protected void onPause() { 
    	// Plays a transition stored by AnimationUtil.setLayout as this activity leaves, then
    	// clears it so it plays only once.
    	if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
    		super.overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
    		AnimationUtil.clear();
    	}
    	super.onPause();
    }
    @Override
    protected void onResume() { 
    	// Same check as onPause, so a stored transition that wasn't applied yet is played and
    	// cleared when this activity comes back.
    	if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
    		super.overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
    		AnimationUtil.clear();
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
    
	class SampleWebViewClient extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs containing "detail" open Detail, and all others open Search. Returning true keeps
			// the WebView from loading them, so this page stays in place.
			if(url.indexOf("detail") != -1) { // 详情
				Intent i = new Intent(Tiaoma.this, Detail.class);
				// 初始化动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				// stopLoading halts any load still running in this page while the detail page
				// opens.
				mWebView.stopLoading();
			}else{
				Intent i = new Intent(Tiaoma.this, Search.class);
				// 初始化动画
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the pull-down animation and refreshes the time label after each finished page.
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}
}
