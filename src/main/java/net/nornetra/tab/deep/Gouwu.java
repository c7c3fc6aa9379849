/*
 * Fragment that shows the shopcart page in a pull-to-refresh WebView and routes the page's links
 * to other activities by keyword. onCreateView inflates the layout, wires pull-down to reload,
 * loads the fixed shopcart URL and installs the client. The client opens login, product or Order
 * activities for matching URLs, reloads the exact shopcart URL in place and lets other shopcart
 * URLs load normally. After each page it runs a page script and closes the refresh indicator.
 * onResume reloads the cart when Mlogin.reload is 2 and this fragment is visible, then sets the
 * flag back to 1.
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
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

public final class Gouwu extends Fragment{

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	/** Common date format */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflating with a null parent ignores the container argument, so the root's layout
		// parameters are not resolved against it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gouwu, null);
		
		mPullRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.pull_refresh_webview);
		 // Set a listener to be invoked when the list should be refreshed.  
		  mPullRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {  
		      @Override  
		      public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {			   
		    	  // mWebView is set below, before this view is returned, so it is assigned before
		    	  // any pull can reach this.
		    	  mWebView.reload();
		      }

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				
			}  
		  });  
		mWebView=mPullRefreshWebView.getRefreshableView();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
            
        setLastUpdateTime();
        mWebView.loadUrl("http://mobile.shop.example/shopcart.html");
        mWebView.setWebViewClient(new SampleWebViewClient());
		
		return view;
	}
	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on the host activity's window; the flag needs at
	 * least KitKat, as the annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	 private void setTranslucentStatus(boolean on) {
	        Window win = getActivity().getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            // OR sets only the translucent-status bit, and the AND with its complement below
	            // clears only that bit, leaving the other window flags as they were.
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        // The changed attributes are written back here; editing winParams alone does not
	        // update the window.
	        win.setAttributes(winParams);
	    }
		
	 class SampleWebViewClient extends WebViewClient {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	String detail = "detail";
	        	String order = "order";
	        	String shopcart = "shopcart";
	        	// Checks run in order. A URL without "order", "detail" or "shopcart" goes to login. A
	        	// URL with "detail" but neither of the others opens the product page. A URL with
	        	// "order" but neither of the others opens Order. Any URL containing "shopcart" falls
	        	// through.
	        	if (url.indexOf(order) == -1&&url.indexOf(detail) == -1&&url.indexOf(shopcart) == -1){
	                    Intent i = new Intent(getActivity(), Mlogin.class);
	                    // The login screen slides in from the bottom while this one stays put,
	                    // unlike the sideways slide used for the other targets.
	                    AnimationUtil.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay); 
	            		i.putExtra("SourceUrl",url);
	                    startActivityForResult(i, 0);
	                    mWebView.stopLoading();}
	        	else if (url.indexOf(order) == -1 && url.indexOf(shopcart) == -1)	
	                {Intent i = new Intent(getActivity(), ShouyeWebview1.class);
                     AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
             		i.putExtra("SourceUrl",url);
                     startActivityForResult(i, 0);
                     mWebView.stopLoading();}
	        	else if (url.indexOf(detail) == -1 && url.indexOf(shopcart) == -1)
	                {Intent i = new Intent(getActivity(), Order.class);
                     AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
             		i.putExtra("SourceUrl",url);
                     startActivityForResult(i, 0);
                     mWebView.stopLoading();}
	        	else if("http://mobile.shop.example/shopcart.html".equals(url)){
	        		view.loadUrl(url);
	        	}else{
	        		return false;
	        	}
	        	
				return true;}
	            
	        
		@Override			    	
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
			    super.onPageStarted(view, url, favicon);
		    }
		    @Override
			public void onPageFinished(WebView view, String url) {
	            // Runs the page's resetbottomheight function with '3.9' after every finished page;
	            // the page must define that function for the call to have effect.
	            view.loadUrl("javascript: resetbottomheight('3.9')");
			      mPullRefreshWebView.onPullDownRefreshComplete();  
			      setLastUpdateTime();
			}
		    @Override			            
			public void onLoadResource(WebView view, String url) {
                 super.onLoadResource(view, url);                  
           }
	        }
	
	 @Override
	 public void onResume() {
	 	super.onResume();
	 	// getUserVisibleHint stays true only while this fragment is marked visible to the user, so
	 	// a hidden fragment that resumes does not reload.
	 	if (getUserVisibleHint()){
	 		if(Mlogin.reload==2){
	 			mWebView.loadUrl("http://mobile.shop.example/shopcart.html");
	 			// Setting the flag back to 1 makes the reload happen once for each time something
	 			// sets it to 2.
	 			Mlogin.reload=1;
	 		}
	 	}
	 	
	 }
	 
	 private String formatDateTime(long time) {  
			if (0 == time) {  
			return "";  
			}  
			return mDateFormat.format(new Date(time));  
			}

			/**
			 * Always passes the current time, which is nonzero, so the empty-string case in
			 * formatDateTime is not reached from here.
			 */
			private void setLastUpdateTime() {  
			String text = formatDateTime(System.currentTimeMillis());  
			mPullRefreshWebView.setLastUpdatedLabel(text);  
			}  
}
