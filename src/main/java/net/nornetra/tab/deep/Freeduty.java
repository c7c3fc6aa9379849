/*
 * Shows one web page in a pull-to-refresh WebView under a custom title bar, and sends every link
 * the page follows to another activity instead of loading it here. onCreate wires the refresh
 * listener, the back button and the WebView client, then loads the URL passed in the SourceUrl
 * extra. A pull-down reloads the page; onPageFinished closes the refresh indicator and stamps the
 * last-updated label with the current time. A child screen's transition is handed to AnimationUtil
 * before the child starts, and onPause or onResume applies any nonzero pair held there and clears
 * it.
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

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

@SuppressLint("SetJavaScriptEnabled")
public final class Freeduty extends Activity {

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private ImageView button;
	
	/** Common date format */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

    	// The theme is set before super.onCreate so it applies to the window being built, and
    	// requestWindowFeature must come before setContentView or Android throws; the custom title
    	// layout can only be set after the content view exists.
    	this.setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
   		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_freeduty);
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		 // Set a listener to be invoked when the list should be refreshed.  
		  mPullRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {  
		      @Override  
		      public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {  
		    	  
		    	  // mWebView is assigned further down in onCreate, but this listener only runs
		    	  // when the user pulls, after onCreate has returned, so the field is set by then.
		    	  mWebView.reload();
		      }

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				
			}  
		  });  
		// The WebView belongs to the pull-to-refresh container, so settings and loads go to this
		// inner view, not the wrapper.
		mWebView=mPullRefreshWebView.getRefreshableView();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        button = (ImageView)findViewById(R.id.button_back);
        button.setOnClickListener(new View.OnClickListener() {   
            @Override  
            public void onClick(View v) {  
            	finish();    	      	 
        		// overridePendingTransition must follow finish directly to replace this activity's
        		// exit animation.
        		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
            }  
        });         
       
        mWebView.setWebViewClient(new SampleWebViewClient());         
        Intent i = getIntent();
        String url=i.getStringExtra(("SourceUrl"));
        // Setting the label before the first load gives it a time even before any page finishes.
        setLastUpdateTime();
        mWebView.loadUrl(url);
	}
	
	 class SampleWebViewClient extends WebViewClient {
         
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	String search = "search";
	        	// Routes by substring: a URL without "search" opens Detail, one with it anywhere
	        	// opens Search, and both get the followed URL as their SourceUrl extra.
	        	if (url.indexOf(search) == -1){
	                    Intent i = new Intent(Freeduty.this, Detail.class);
	                    // The slide pair goes to AnimationUtil rather than straight to
	                    // overridePendingTransition; onPause reads ANIM_IN and ANIM_OUT and
	                    // applies them as this activity leaves.
	                    AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
	            		i.putExtra("SourceUrl",url);
	                    startActivityForResult(i, 0);
	                    // stopLoading halts anything this WebView may already have started, so the
	                    // current page stays shown.
	                    mWebView.stopLoading();}
	        	 else
	                {Intent i = new Intent(Freeduty.this, Search.class);
                     AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
             		i.putExtra("SourceUrl",url);
	                 startActivityForResult(i, 0);
	                 mWebView.stopLoading();}
	        	
				// Returning true keeps the WebView from loading the URL as well, so this page stays
				// in place.
				return true;}
	            
	        
	        @Override			    	
   		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
   			    super.onPageStarted(view, url, favicon);
   		    }
   		    @Override
   			public void onPageFinished(WebView view, String url) {
   			      // Runs after every finished page, the first load included, so the indicator and
   			      // label update even when no pull started the load.
   			      mPullRefreshWebView.onPullDownRefreshComplete();
   			      setLastUpdateTime();
   			}
   		    @Override			            
   			public void onLoadResource(WebView view, String url) {
        	 super.onLoadResource(view, url);                  
            }
	        }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and reported as handled; every other key goes to the default handling
		// and returns its result.
		boolean handled = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();    	      	 
    		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	 @Override  
	   protected void onPause() {  
	    // A zero in either field means no pending transition; clearing afterwards makes each
	    // queued pair play only once.
	    if ((AnimationUtil.ANIM_IN!=0)&&(AnimationUtil.ANIM_OUT!=0)){    
	     super.overridePendingTransition(AnimationUtil.ANIM_IN,AnimationUtil.ANIM_OUT);    
	     AnimationUtil.clear();    
	    }    
	    super.onPause();    
	   }    

	   @Override  
	   protected void onResume() {   
	    if ((AnimationUtil.ANIM_IN!=0)&&(AnimationUtil.ANIM_OUT!=0)){    
	     super.overridePendingTransition(AnimationUtil.ANIM_IN,AnimationUtil.ANIM_OUT);   
	     AnimationUtil.clear();    
	    }     
	    super.onResume();    
	   } 
	   
	   /**
	    * A time of 0 gives an empty label; otherwise the text is month-day and hour:minute with no
	    * year or seconds.
	    */
	   private String formatDateTime(long time) {  
			if (0 == time) {  
			return "";  
			}  
			return mDateFormat.format(new Date(time));  
			}

			private void setLastUpdateTime() {  
			String text = formatDateTime(System.currentTimeMillis());  
			mPullRefreshWebView.setLastUpdatedLabel(text);  
			}  
}
