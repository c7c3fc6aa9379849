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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Utils.AnimationUtil;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.nornetra.woheshijie.R;

public final class ShouyeWebview1 extends Activity {
	WebView mWebView;
	PullToRefreshWebView mPullRefreshWebView;
	private ImageView homeButton, cartButton, button; 
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.detail);
		ll =(LinearLayout) findViewById(R.id.ll);
		backgroundView=findViewById(R.id.ll); 
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.reload();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条样式
		mWebView.getSettings().setJavaScriptEnabled(true);// 启用 JavaScript
		button = (ImageView) findViewById(R.id.button_back);
		cartButton = (ImageView) findViewById(R.id.gouwuche);
		homeButton = (ImageView) findViewById(R.id.shouye);
		cartButton.setClickable(true);
		homeButton.setClickable(true);
		button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			}
		});
		cartButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(ShouyeWebview1.this, Shopcart2.class));
			   AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
			homeButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(ShouyeWebview1.this, PopDialogActivity.class));

			}
		});
			mWebView.setWebViewClient(new SampleWebViewClient());// 加载多个页面
			String url = getIntent().getStringExtra("SourceUrl");
					mWebView.loadUrl(url);
			time = new TimeCount(3000, 50);
			mWebView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
	
					// 只保留一个刷新透明度的循环
					mHandler.removeCallbacks(runnable);
					mHandler.postDelayed(runnable, 50);
					time.start();
					return false;
				}
			});
		
		/*************************************************************************************/
		setLastUpdateTime();
		mHandler = new Handler();
		 runnable = new Runnable() {

			@Override
			public void run() {
				ll.setBackgroundColor(0xffe6e6e6);
				// 按滚动距离调整标题栏背景透明度
				alpha=mPullRefreshWebView.getScroll()/4;
				if(alpha>255)alpha=255;
				backgroundView.getBackground().setAlpha(alpha);
				mHandler.postDelayed(this, 50);
			}
		};
		/*************************************************************************************/
	}
	private LinearLayout ll;
	private View backgroundView;
	private int alpha=0;
	TimeCount time;
	Handler mHandler;
	Runnable runnable;
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			ret = true;
		}else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	protected void onPause() {
		if((AnimationUtil.ANIM_IN!=0)&&(AnimationUtil.ANIM_OUT!=0))
		{
			super.overridePendingTransition(AnimationUtil.ANIM_IN,AnimationUtil.ANIM_OUT) ;
			AnimationUtil.clear() ; 
		}
		super.onPause();
		}
	protected void onResume() {
		if((AnimationUtil.ANIM_IN!=0)&&(AnimationUtil.ANIM_OUT!=0))
		{
			super.overridePendingTransition(AnimationUtil.ANIM_IN,AnimationUtil.ANIM_OUT) ;
			AnimationUtil.clear() ; 
		}

		if (MloginDetail.reload2 == 2 ) {
			mWebView.reload();
			MloginDetail.reload2 = 1;
		}if (Add.addnum==1) {
			mWebView.loadUrl(Add.addurl);
			Add.addnum=0;
		}
		super.onResume();
		}
	protected void onDestroy() {
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			String shopcart = "shopcart";
			String order = "order";
			String mlogin = "mlogin";
			String brandhome = "brandhome";
			String add = "add";
			String sort = "sort";
			String qq = "qq";
			String detail = "detail";
			if (url.indexOf(shopcart) != -1 || url.indexOf(order) != -1 || url.indexOf(mlogin) != -1 || url.indexOf(brandhome) != -1 || url.indexOf(add) != -1 || url.indexOf(sort) != -1 || url.indexOf(qq) != -1) {
				 if (url.indexOf(detail) == -1 && url.indexOf(order) == -1 && url.indexOf(mlogin) == -1 && url.indexOf(brandhome) == -1 && url.indexOf(add) == -1 && url.indexOf(sort) == -1 && url.indexOf(qq) == -1) {
					Intent i = new Intent(ShouyeWebview1.this,
							Shopcart.class);
					AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
					i.putExtra("SourceUrl", url);
					startActivityForResult(i, 0);
					mWebView.stopLoading();
				} else {
					if (url.indexOf(detail) == -1 && url.indexOf(shopcart) == -1 && url.indexOf(mlogin) == -1 && url.indexOf(brandhome) == -1 && url.indexOf(add) == -1 && url.indexOf(sort) == -1 && url.indexOf(qq) == -1) {
						Intent i = new Intent(ShouyeWebview1.this, Order.class);
						 AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
						 String chs[] = url.split("%");
							for (int j = 0;j < chs.length;j++){ 
								System.out.println("chs[" + j + "]: " + chs[j]);
								}
						 System.out.println(url);
						i.putExtra("SourceUrl",chs.length > 1 ? chs[0]+"%"+chs[1]+"%5E1&action=fcart" : url);	
						startActivityForResult(i, 0);
						System.out.println(url);
						mWebView.stopLoading();
					} else {
						if (url.indexOf(detail) == -1 && url.indexOf(shopcart) == -1 && url.indexOf(order) == -1 && url.indexOf(brandhome) == -1 && url.indexOf(add) == -1 && url.indexOf(sort) == -1 && url.indexOf(qq) == -1) {
							Intent i = new Intent(ShouyeWebview1.this,
									MloginDetail.class);
							AnimationUtil.setLayout(R.anim.slide_bottom_in, R.anim.slide_stay);
							i.putExtra("SourceUrl", url);
							startActivityForResult(i, 0);
							mWebView.stopLoading();
						} else {
							if (url.indexOf(detail) == -1 && url.indexOf(order) == -1 && url.indexOf(mlogin) == -1 && url.indexOf(shopcart) == -1 && url.indexOf(add) == -1 && url.indexOf(sort) == -1 && url.indexOf(qq) == -1) {
								Intent i = new Intent(ShouyeWebview1.this,
										Brandhome.class);
								AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
								i.putExtra("SourceUrl", url);
								startActivityForResult(i, 0);
								mWebView.stopLoading();
							} else {
								if (url.indexOf(detail) == -1 && url.indexOf(order) == -1 && url.indexOf(mlogin) == -1 && url.indexOf(brandhome) == -1 && url.indexOf(sort) == -1 && url.indexOf(qq) == -1) {
									Intent i = new Intent(ShouyeWebview1.this,Add.class);
									AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
									i.putExtra("SourceUrl", url);
									startActivityForResult(i, 0);
									mWebView.stopLoading();
								} else {
									if (url.indexOf(detail) == -1 && url.indexOf(shopcart) == -1 && url.indexOf(order) == -1 && url.indexOf(mlogin) == -1 && url.indexOf(brandhome) == -1 && url.indexOf(add) == -1 && url.indexOf(qq) == -1) {
										Intent i = new Intent(ShouyeWebview1.this,Shop_sort.class);
										AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
										i.putExtra("SourceUrl", url);
										startActivityForResult(i, 0);
										mWebView.stopLoading();
									}else {
										if (url.indexOf(qq) != -1)
										{
											Intent i = new Intent(ShouyeWebview1.this,Kefu.class);
											AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
											i.putExtra("SourceUrl", url);
											startActivityForResult(i, 0);
											mWebView.stopLoading();
										} else {
											return false;
										}
									}
								}
							}
						}
					}
				}
			} else {
				Intent i = new Intent(ShouyeWebview1.this, Detail.class);
				AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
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
}
