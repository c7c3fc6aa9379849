/*
 * Shows an orders web page under a custom title that, when tapped, toggles a menu inside the page,
 * and routes nearly every link the page follows to its own activity. onCreate builds the title
 * bar, the pull-to-refresh WebView and the back button, loads the URL from the SourceUrl extra and
 * prepares two arrow icons for the title. shouldOverrideUrlLoading tests each URL against
 * substrings and exact URLs in a fixed order, so the first matching branch wins; the exact list
 * URLs also reset titleTaps and the title icon. A pull-down reloads, each finished page closes the
 * refresh indicator and updates the label, and onPause or onResume applies and clears any
 * transition queued in AnimationUtil.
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
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

@SuppressLint("SetJavaScriptEnabled")
public final class Harvest extends Activity {

	PullToRefreshWebView mPullRefreshWebView;
	WebView mWebView;
	private ImageView button;
	private TextView tx;
	/**
	 * Both icons are loaded and given bounds in onCreate; the title click listener and the
	 * list-URL branches swap them into the title's right-hand slot.
	 */
	Drawable menuDownIcon,menuUpIcon;
	/**
	 * Counts title taps. Its parity picks the arrow icon: even shows menuDownIcon and odd shows
	 * menuUpIcon.
	 */
	int titleTaps = 0;
	
	/** Common date format */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

    	this.setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and the custom title layout is set
		// only after it, so textview_title can be looked up once both are in place.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
   		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.shouyewebview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_harvest);
		tx = (TextView)findViewById(R.id.textview_title);
		tx.setText("待收货");
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		 // Set a listener to be invoked when the list should be refreshed.  
		  mPullRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {  
		      @Override  
		      public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {  
		    	  
		    	  // mWebView is assigned later in onCreate; the listener only fires on a user
		    	  // pull, after onCreate returns.
		    	  mWebView.reload();
		      }

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			
		}  
		  });  
		mWebView=mPullRefreshWebView.getRefreshableView();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        button = (ImageView)findViewById(R.id.button_back);
        button.setOnClickListener(new View.OnClickListener() {   
            @Override  
            public void onClick(View v) {  
            	finish();    	      	 
        		// overridePendingTransition right after finish replaces this activity's exit
        		// animation.
        		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
            }  
        });         
       
        mWebView.setWebViewClient(new SampleWebViewClient());         
        Intent i = getIntent();
        String url=i.getStringExtra(("SourceUrl"));
        setLastUpdateTime();
        mWebView.loadUrl(url);
        // setCompoundDrawables draws a drawable only within its bounds, so each icon gets bounds
        // of its minimum size here before any tap uses it.
        menuDownIcon=getResources().getDrawable(R.drawable.user_page1);
        menuDownIcon.setBounds(0, 0, menuDownIcon.getMinimumWidth(), menuDownIcon.getMinimumHeight());
        menuUpIcon=getResources().getDrawable(R.drawable.user_page2);
        menuUpIcon.setBounds(0, 0, menuUpIcon.getMinimumWidth(), menuUpIcon.getMinimumHeight());
        tx.setClickable(true);
        tx.setOnClickListener(new View.OnClickListener() {   
            @Override  
            public void onClick(View v) {  
            	// The count rises before the parity test, so the first tap gives 1 and shows
            	// menuUpIcon, the second gives 2 and shows menuDownIcon again.
            	titleTaps++;
            	// Each tap toggles the page's top menu through its topShow script. The icon
            	// follows titleTaps, so both stay in step only if the page toggles once per call.
            	mWebView.loadUrl("javascript: topShow()");
            if(titleTaps%2==0){	
            	tx.setCompoundDrawables(null, null, menuDownIcon, null);
            }
            else{
              	tx.setCompoundDrawables(null, null, menuUpIcon, null);

            }
            }  
        });  
	}
	
	 class SampleWebViewClient extends WebViewClient {
         
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	String member = "member";
	            String detail = "detail";
	            String order = "order";
	            String logistics = "logistics";
	            String index = "index";
	            String refund = "refund";
	        	// Order matters: a URL with both "detail" and "order" skips this branch and is
	        	// tested by the later ones.
	        	if (url.indexOf(detail) != -1 && url.indexOf(order) == -1){
	                    Intent i = new Intent(Harvest.this, Detail.class);
	                    AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
	            		i.putExtra("SourceUrl",url);
	                    startActivityForResult(i, 0);
	                    mWebView.stopLoading();
	            }
	        	else if (url.indexOf(logistics) != -1 && url.indexOf(refund) == -1){
	                Intent i = new Intent(Harvest.this, Wuliu.class);
                 AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
         		i.putExtra("SourceUrl",url);
                 startActivityForResult(i, 0);
                 mWebView.stopLoading();	
	        	}
	        	else if(url.indexOf(member) != -1){
	        			Intent i = new Intent(Harvest.this, Orderdetail.class);
	        			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
	        			i.putExtra("SourceUrl",url);
	        			startActivityForResult(i, 0);
	                    mWebView.stopLoading();	
	        	}
	        	else if (url.indexOf("add_evaluate") != -1){
                Intent i = new Intent(Harvest.this, Addevaluate.class);
                AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
        		i.putExtra("SourceUrl",url);
                startActivityForResult(i, 0);
                mWebView.stopLoading();}
        	else if (url.indexOf("evaluate") != -1&&url.indexOf("add") == -1&&url.indexOf(refund) == -1&&url.indexOf("http://mobile.shop.example/products/order-evaluate.html") == -1)	
                {Intent i = new Intent(Harvest.this, Evaluate.class);
                 AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
         		i.putExtra("SourceUrl",url);
                 startActivityForResult(i, 0);
                 mWebView.stopLoading();}
	        	else if((url.indexOf(refund) == -1&&url.indexOf("info") == -1)||url.indexOf(index) != -1||url.indexOf("http://mobile.shop.example/products/order-refund.html") != -1)
                {
	        	// This group takes URLs that lack both "refund" and "info", or contain "index", or
	        	// equal the refund list URL. Inside it, a URL with both "index" and "refund" opens
	        	// Refundindex; the others are matched against the exact list URLs one by one.
	        	if(url.indexOf(index) != -1&&url.indexOf(refund) != -1)
                {
	        		Intent i = new Intent(Harvest.this, Refundindex.class);
	        		AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
	        		i.putExtra("SourceUrl",url);
	        		startActivityForResult(i, 0);
	        		mWebView.stopLoading();	
	        		}
	        	else if("http://mobile.shop.example/products/order-payment.html".equals(url)){
	        		
                    // Each exact list URL opens its own list activity with the URL as SourceUrl
                    // and then resets the title menu state.
                    Intent i = new Intent(Harvest.this, Paymentlist.class);
                    AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
            		i.putExtra("SourceUrl",url);
                    startActivityForResult(i, 0);
                    mWebView.stopLoading();
                    // Each tab switch resets titleTaps and the icon to the closed state, so the next
                    // title tap starts from odd again.
                    titleTaps = 0;
	            	 tx.setCompoundDrawables(null, null, menuDownIcon, null);
	        	}
	        	else if("http://mobile.shop.example/products/order-send.html".equals(url)){
	        		
                    Intent i = new Intent(Harvest.this, Sendlist.class);
                    AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
            		i.putExtra("SourceUrl",url);
                    startActivityForResult(i, 0);
                    mWebView.stopLoading();
                    titleTaps = 0;
	            	 tx.setCompoundDrawables(null, null, menuDownIcon, null);
	        	}
	        	else if("http://mobile.shop.example/products/order-thirdduring.html".equals(url)){
	        		
                    Intent i = new Intent(Harvest.this, Orderlist.class);
                    AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
            		i.putExtra("SourceUrl",url);
                    startActivityForResult(i, 0);
                    mWebView.stopLoading();
                    titleTaps = 0;
	            	 tx.setCompoundDrawables(null, null, menuDownIcon, null);
	        	}
	        	else if("http://mobile.shop.example/products/order-evaluate.html".equals(url)){
	        		
                    Intent i = new Intent(Harvest.this, Evaluatelist.class);
                    AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
            		i.putExtra("SourceUrl",url);
                    startActivityForResult(i, 0);
                    mWebView.stopLoading();
                    titleTaps = 0;
	            	 tx.setCompoundDrawables(null, null, menuDownIcon, null);
	        	}
	        	else if("http://mobile.shop.example/products/order-refund.html".equals(url)){
	        		
                    Intent i = new Intent(Harvest.this, Refund.class);
                    AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
            		i.putExtra("SourceUrl",url);
                    startActivityForResult(i, 0);
                    mWebView.stopLoading();
                    titleTaps = 0;
	            	 tx.setCompoundDrawables(null, null, menuDownIcon, null);
	        	}
	        	else if("http://mobile.shop.example/products/order-harvest.html".equals(url)){
	        		
	        		// The harvest list URL is loaded in this WebView rather than in a new
	        		// activity, and the title menu state is reset as for the other list URLs.
	        		view.loadUrl(url);
	        		titleTaps = 0;
	            	 tx.setCompoundDrawables(null, null, menuDownIcon, null);
	        	}
	        	else if("http://mobile.shop.example/products/order-beforethird.html".equals(url)){
	        		
                    Intent i = new Intent(Harvest.this, Beforethird.class);
                    AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out); 
            		i.putExtra("SourceUrl",url);
                    startActivityForResult(i, 0);
                    mWebView.stopLoading();
                    titleTaps = 0;
	            	 tx.setCompoundDrawables(null, null, menuDownIcon, null);
	        	}
	        	else{
	        		return false;
	        	}
                }
	        	else
                {
	        		// Reached only by URLs that contain "refund" or "info", lack "index" and are
	        		// not the refund list URL; for example, a URL with "info" and no "refund"
	        		// lands here and opens Refunding.
	        		Intent i = new Intent(Harvest.this, Refunding.class);
	        		AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
	        		i.putExtra("SourceUrl",url);
	        		startActivityForResult(i, 0);
	        		mWebView.stopLoading();	
                }
				// true keeps a handled URL from this WebView; unmatched URLs in the group above
				// return false and load.
				return true;}
	            
	        
	        @Override			    	
   		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
   			    super.onPageStarted(view, url, favicon);
   		    }
   		    @Override
   			public void onPageFinished(WebView view, String url) {
   			      // Runs after every finished page, including the first load and in-place loads,
   			      // not only after a pull.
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
		// Back finishes with the slide-right animation and reports the key as handled; other keys
		// return the default handling's result.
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
	    // Both values must be nonzero for a transition to apply; clearing afterwards stops the
	    // same pair from playing again on the next pause or resume.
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
	    * A time of 0 yields an empty label; any other value is shown as month-day and hour:minute
	    * without year or seconds.
	    */
	   private String formatDateTime(long time) {  
			if (0 == time) {  
			return "";  
			}  
			return mDateFormat.format(new Date(time));  
			}

			/**
			 * Uses the current time, so the label always shows when the latest page finished or
			 * when onCreate ran.
			 */
			private void setLastUpdateTime() {  
			String text = formatDateTime(System.currentTimeMillis());  
			mPullRefreshWebView.setLastUpdatedLabel(text);  
			}  
}
