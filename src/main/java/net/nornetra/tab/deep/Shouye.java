package net.nornetra.tab.deep;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.hugo.android.scanner.CaptureActivity;

import com.Utils.AnimationUtil;
import com.Utils.BadgeUtil;
import com.View.BadgeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshWebView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.search.SearchActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

import org.apache.http.Header;

@SuppressLint("SetJavaScriptEnabled")
public final class  Shouye  extends Fragment {// 使用 继承 Fragment
	static Activity Shouye_2;
	WebView mWebView; // 生命 mWebView 变量
	ImageView havemessage;
	static String count;
	private ImageView scanButton;
	private ImageView searchButton;
	ImageView message;
	private String TAG = "http";
	protected static final int SCANNIN_GREQUEST_CODE = 0;
	int unreadCount;
	BadgeView badge ;
	PullToRefreshWebView mPullRefreshWebView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {// 覆写 Fragment onCreateView（） 方法
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.shouye, null);// 填充 R.layout.shouye
		setConfigCallback((WindowManager) getActivity().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE));
		scanButton = (ImageView) view.findViewById(R.id.saoyisao);// 声明 scanButton 并赋值 值
		searchButton = (ImageView) view.findViewById(R.id.sousuo);
		message = (ImageView) view.findViewById(R.id.xiaoxi);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(getActivity(), CaptureActivity.class);

				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SearchActivity.class);
				AnimationUtil.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			}
		});
		message.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getActivity(), Message.class);
				 AnimationUtil.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay);
				startActivityForResult(i, SCANNIN_GREQUEST_CODE);
			}
		});
		/******************* PullToRefreshWeb ******************************/


		mPullRefreshWebView = (PullToRefreshWebView) view
				.findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.reload();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
		/*****************************************************************************/
		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.getSettings().setDomStorageEnabled (true);// html5 localStorage本地存储始生效
		mWebView.getSettings().setAppCacheMaxSize(1024*1024*8);
		mWebView.getSettings().setDatabaseEnabled(true);
		String databaseDir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();//路径
		mWebView.getSettings().setDatabasePath(databaseDir); //设置 데이터베이스 路徑
		String appCacheDir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();//路径
		mWebView.getSettings().setAppCachePath(appCacheDir);  //路径
		mWebView.getSettings().setAllowFileAccess(true);// 允许访问文件
		mWebView.getSettings().setAppCacheEnabled (true);// 是否缓存
		mWebView.getSettings().setJavaScriptEnabled(true);// 启用 JavaScript
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条样式
		
			  mWebView.loadUrl("http://m.shop.example/iosappofindex.html");
		    mWebView.setWebViewClient(new SampleWebViewClient());// 加载多个页面
	
		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = connMgr.getActiveNetworkInfo();  
        if (info == null) {  
        	mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);  
        }  
        else {
        	mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
        }
		/*** 提示消息*******************************************/
		badge = new BadgeView(getActivity(), message);
	count = "0";
	unreadCount = Integer.parseInt(count);
	getcount();
	/****************************************************************/	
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
	private  void getcount(){
		AsyncHttpClient client = new AsyncHttpClient();  
		PersistentCookieStore myCookieStore = new PersistentCookieStore(getActivity());  
		client.setCookieStore(myCookieStore); 
		SharedPreferences preferences = getActivity().getSharedPreferences("username", Context.MODE_PRIVATE);
		String name = preferences.getString("name", "");
        System.out.println(name);
		String url ="http://m.shop.example/api/receiveformobile/servernotify.aspx?command=getmessagecount&name="+ Uri.encode(name) +"";
		client.post(url, new AsyncHttpResponseHandler() {
			 @Override  
	            public void onFailure(int statusCode, Header[] headers, 
	            		byte[] errorResponse, Throwable e) { 
	                	
	                	Log.e(TAG, "获取数据异常 ", e);  	
	            }  
			@Override  
	            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
	                	String responseText = new String(response).trim();
				        try {
				        	unreadCount = Integer.parseInt(responseText);
				        } catch (NumberFormatException e) {
				        	Log.e(TAG, "获取数据异常 ", e);
				        	return;
				        }
	                	count = responseText;
                    	System.out.println(unreadCount);
                    	BadgeUtil.setBadgeCount(getActivity(), unreadCount);
                    	if  ((unreadCount == 0))
                    	{
                      	  badge.hide(); 
                    	}else{
						  badge.setText(count);
  					      badge.setTextSize(12);
						  badge.show();
                    	} 	
	              }  
		});
	}

	class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			String brandhome = "brandhome";
			String freeduty = "freeduty";
			String search = "search";
			String dailyxp  = "dailyxp";
			String detail = "detail";
			String index = "http://m.shop.example/index.html";
			if (index.equals(url)) {
				view.loadUrl(url);
			} else {
				if (url.indexOf(detail) != -1) {
					Intent i = new Intent(getActivity(),
							ShouyeWebview1.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
				} else {
					if (url.indexOf(freeduty) != -1) {
						Intent i = new Intent(getActivity(), Freeduty.class);
						AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
						i.putExtra("SourceUrl", url);
						startActivityForResult(i, 0);
						mWebView.stopLoading();
					} else {
						if (url.indexOf(dailyxp) != -1) {
							Intent i = new Intent(getActivity(),
									Dailyxp.class);
							AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
							i.putExtra("SourceUrl", url);
							startActivityForResult(i, 0);
							mWebView.stopLoading();					
						} else {
							if (url.indexOf(search) != -1) {
								Intent i = new Intent(getActivity(), Search.class);
								AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
								i.putExtra("SourceUrl", url);
								startActivityForResult(i, 0);
								mWebView.stopLoading();
							} else {
								if (url.indexOf(brandhome) != -1) {
									Intent i = new Intent(getActivity(), Brandhome.class);
									AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
									i.putExtra("SourceUrl", url);
									startActivityForResult(i, 0);
									mWebView.stopLoading();			
								
								} else {
									Intent i = new Intent(getActivity(), Huodong.class);
									AnimationUtil.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay);
									i.putExtra("SourceUrl", url);
									startActivityForResult(i, 0);
									mWebView.stopLoading();
								}
							}
					}
				}
		}
		}
		return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {// 关闭刷新
			mPullRefreshWebView.onPullDownRefreshComplete();
			setLastUpdateTime();
		}
		@Override
		public void onLoadResource(WebView view, String url) {

		    //Don't do anything here unless needed

		    super.onLoadResource(view, url);

		}
	}
	@Override
	public void onResume() {
		super.onResume();		
		if (getUserVisibleHint()) {
			getcount();
			if ((unreadCount != 0))
			{
		    badge.setText(count);
			badge.show(); 
			}else{
			  badge.hide(); 
			  
			}
		}
		
	}
	
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullRefreshWebView.setLastUpdatedLabel(text);
	}
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }
	public void onDestroy() {
        setConfigCallback(null);
        super.onDestroy();
    }
}
