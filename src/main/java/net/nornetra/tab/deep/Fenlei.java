/*
 * A fragment that shows the shop's category list in a pull-to-refresh WebView. The page is loaded
 * once in onCreateView. SampleWebViewClient then intercepts every link the page follows: links
 * containing "search" open SearchActivity sliding up from the bottom, and all others open
 * Category, each with the URL in the "SourceUrl" extra. Pull-down reloads the list, and the
 * refresh label shows the time the latest load started.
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

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshWebView;
import com.search.SearchActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

public final  class Fenlei extends Fragment{
	WebView mWebView  ;
	PullToRefreshWebView mPullRefreshWebView; 
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout params from the container are not applied; the
		// returned view is attached by the fragment framework.
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.fenlei, null);
		
		mPullRefreshWebView = (PullToRefreshWebView)view. findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.reload(); 
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				
			} 
		});

		mWebView=mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);

		setLastUpdateTime();
		mWebView.loadUrl("http://m.shop.example/category/list.html");
		mWebView.setWebViewClient(new SampleWebViewClient());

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

	class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 // The method returns true for every URL, so this WebView always stays on the category
			 // list and each link opens a new screen instead. startActivityForResult called from a
			 // fragment delivers the result to this fragment.
			 if (url.indexOf("search") == -1) {
				Intent i = new Intent(getActivity(),
						Category.class);
				AnimationUtil.setLayout(R.anim.slide_left_in,
						R.anim.slide_left_out);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
			} else {
				Intent i = new Intent(getActivity(), SearchActivity.class);
				AnimationUtil.setLayout(R.anim.slide_bottom_in,
						R.anim.slide_stay);
				i.putExtra("SourceUrl", url);
				startActivityForResult(i, 0);
				mWebView.stopLoading();
				
			}   
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Unlike the activity screens, this ends the spinner and updates the label when a load
			// starts, not when it finishes.
			mPullRefreshWebView.onPullDownRefreshComplete(); 
			setLastUpdateTime();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	
	/**
	 * 刷新最后刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}
	
	/**
	 * 格式化刷新时间字符串
	 * @param time 时间戳
	 * @return 返回刷新字符串
	 */
	private String formatDateTime(long time) {
		// A zero timestamp gives an empty label; setLastUpdateTime always passes the current time,
		// so it never hits this case.
		if (0 == time) {
			return "";
		}
		
		return mDateFormat.format(new Date(time));
	} 
	 
}
