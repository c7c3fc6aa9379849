/*
 * Shows the member settings page at a fixed address in a pull-to-refresh WebView. The page is
 * reloaded on pull-down and on every resume, including the first one right after onCreate.
 * SampleWebViewClient sends the address and account links to their own activities and turns the
 * user-info link into a bottom popup. It also swaps the login link for MloginHuiyuan while
 * finishing this activity. The popup's confirm button calls the page's logoutios script, sets
 * static reload flags in MloginHuiyuan and Mlogin, and finishes this activity after a 500 ms
 * timer; cancel closes the popup.
 */
package net.nornetra.tab.deep;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

/*
 * 设置（个人中心）
 * 
 */

public final class Setup extends Activity {
	
	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private ImageView button;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Holds the logout timer started by the confirm button.
	 */
	private TimeCount time;

	/**
	 * Popup built from menu_view. btnConfirm and btnCancel live inside it and are found through
	 * view, not through the activity layout.
	 */
	PopupWindow pop;//弹出框
	View view;
	Button btnConfirm;
	Button btnCancel;
	/**
	 * hideView comes from the activity layout and serves only as the anchor whose window the popup
	 * is shown in.
	 */
	TextView hideView;

	SharedPreferences sp;
	public static final String loginnum="loginnum";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_setup);//设置自定义标题
		
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.reload();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				
			}
		});
		
		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		view = LayoutInflater.from(this).inflate(R.layout.menu_view, null);//实例化视图
		hideView = (TextView) findViewById(R.id.hideView);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
		// Created focusable at full width with content height, so while it is shown it takes key
		// input such as Back.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		
		pop.setAnimationStyle(R.style.MenuAnimationFade);//设置加载动画
		pop.setBackgroundDrawable(new BitmapDrawable());//设置弹出框背景
		
        button=(ImageView)findViewById(R.id.button_back);
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			}
		});
		
		setLastUpdateTime();//刷新时间
		mWebView.setWebViewClient(new SampleWebViewClient());
		mWebView.loadUrl("http://m.shop.example/member/user/set.html");
	}
	/**
	 * Handles the popup's two buttons by id; other ids do nothing. Confirm runs the page's
	 * logoutios script and closes the popup before the timer finishes the activity. Cancel goes
	 * through changePopupWindowState, which dismisses the popup because it is showing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm: 
			mWebView.loadUrl("javascript: logoutios()");
			pop.dismiss();
			// A 500 ms timer with one 500 ms interval, so onFinish fires once about half a second
			// later and closes this activity.
			time = new TimeCount(500, 500);
			time.start();
			// Setting these flags to 2 marks the member and cart tabs for a reload after logout.
			MloginHuiyuan.reload3=2;
			Mlogin.reload = 2;
			break;
		case R.id.btnCancel:
			changePopupWindowState();
			break;
		default:
			break;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			return true;
			}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Toggles the popup: dismisses it if showing, otherwise shows it at the bottom of the window
	 * that holds hideView, with no offset.
	 */
	private void changePopupWindowState() {
		if (pop.isShowing()) {
			pop.dismiss();
		}
		else {
			pop.showAtLocation(hideView, Gravity.BOTTOM, 0, 0);
		}
	}
	/**
	 * Matches exact addresses only. Each handled link stops the current load and returns true, and
	 * anything else returns false so this WebView loads it.
	 */
	class SampleWebViewClient extends WebViewClient {
		
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if("http://m.shop.example/member/user/set/site.html".equals(url)){
				Intent intent = new Intent(Setup.this, Address.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
				intent.putExtra("SourceUrl", url);
				startActivityForResult(intent, 0);
				mWebView.stopLoading();
				return true;
				}else if("http://m.shop.example/member/account/safe.html".equals(url)){
					Intent intent = new Intent(Setup.this, Account.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
					return true;
				}else if("http://m.shop.example/member/user-info.html".equals(url)){
					// No activity is started here, so no animation is queued; the link only
					// toggles the logout popup.
					mWebView.stopLoading();
				    changePopupWindowState();//设置弹出框显示与隐藏
				    return true;
				}else if("http://m.shop.example/mlogin.html".equals(url)){
			        Intent intent = new Intent(Setup.this, MloginHuiyuan.class);
					// Login slides in from the bottom, and this activity is finished right after
					// the launch, so it leaves the back stack.
					AnimationUtil.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay);
					intent.putExtra("SourceUrl", url);
					startActivityForResult(intent, 0);
					mWebView.stopLoading();
					finish();
					return true;
				}
					
					return false;
			}
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
		}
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
		// Reloads on every resume, so the page is fetched again after returning from the
		// activities it launched. On first start this reloads the page that onCreate just
		// requested.
		mWebView.reload();//刷新
		super.onResume();
	}
	
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}
	
	/**
	 * Returns an empty string for 0, else month-day and 24-hour time.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	/**
	 * Only onFinish acts and onTick is empty, so the timer amounts to a delayed finish() call.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}

}
