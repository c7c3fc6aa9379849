/*
 * Login screen that validates the name and password fields and posts them as a "login" command to
 * a fixed endpoint through an asynchronous HTTP client. The JSON reply's "msg" field decides the
 * outcome. On 1 it opens Webview with the credentials and the returned "url", sets its static
 * reload flag and MloginHuiyuan.reload3 to 2, and finishes. On 0, a parse error or a network
 * failure it shows a toast and closes the progress dialog. The static Mlogin_2 exposes the live
 * instance. Back, from the title button or the key, opens TabHostActivity instead of finishing.
 */
package net.nornetra.tab.deep;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.Utils.AnimationUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import net.nornetra.tab.TabHostActivity;
import net.nornetra.woheshijie.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登录
 * 
 */
public final class Mlogin extends Activity {

	private String TAG = "http";
	private EditText mNameText = null;
	private EditText mPwText = null;
	private Button getButton = null;
	/**
	 * Set to the current instance in onCreate and cleared in onDestroy only if it still points
	 * here, so an older instance being destroyed does not wipe a newer one's reference.
	 */
	static Activity Mlogin_2;
	private ImageView button;

	ProgressDialog dialog;

	private String baseURL = "http://mobile.service.example/api/receiveformobile/servernotify.aspx";
	WebView mWebView;

	/**
	 * Starts at 1 and parseJson sets it to 2 when the server answers msg 1.
	 */
	static int reload = 1;// 登录成功后置为2

	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.titlebarstyle);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		SysApplication.getInstance().addActivity(this);
		Mlogin_2 = Mlogin.this;
		setContentView(R.layout.login);
		// 标题控件
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_mlogin);
		button = (ImageView) findViewById(R.id.button_back);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Does not finish this activity; it starts TabHostActivity on top with a
				// stay/slide-bottom transition, exactly as the back key does.
				startActivity(new Intent(Mlogin.this, TabHostActivity.class));
				overridePendingTransition(R.anim.slide_stay,
						R.anim.slide_bottom_out);

			}
		});

		mNameText = (EditText) findViewById(R.id.username);
		mPwText = (EditText) findViewById(R.id.userpw);
		dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		getButton = (Button) findViewById(R.id.submit_get);
		getButton.setOnClickListener(mGetClickListener);
		mNameText.setFocusable(true);
		mNameText.setFocusableInTouchMode(true);
		mNameText.requestFocus();
		// TimerTask实现EditText延迟显示输入键盘
		Timer timer = new Timer();
		// Shows the keyboard 500 ms after onCreate, once the name field holds focus; the task then
		// cancels its own timer so the timer thread ends after this single run.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mNameText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mNameText, 0);
				timer.cancel();
			}

		}, 500);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Dispatches by view id: zhuce opens Mregister and mima opens Findpwd, both for a result with
	 * request code 0. AnimationUtil.setLayout is called before starting, and this activity's
	 * onPause then checks AnimationUtil.ANIM_IN and ANIM_OUT as the new screen covers it.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.zhuce:
			Intent i = new Intent(Mlogin.this, Mregister.class);
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
			startActivityForResult(i, 0);
			break;
		case R.id.mima:
			Intent i2 = new Intent(Mlogin.this, Findpwd.class);
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.slide_left_out);
			startActivityForResult(i2, 0);
			break;

		default:
			break;
		}
	}

	private View.OnClickListener mGetClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			String name = mNameText.getText().toString();
			String psw = mPwText.getText().toString();
			// Checks run in order and only the first failing one toasts: empty name, empty
			// password, then a space in the name. For example name "a b" with password "x" passes
			// the first two and gets the no-spaces toast; the password is never checked for
			// spaces.
			Log.d(TAG, name);
			if (null == name || name.equals(("")))
				name();
			else if (null == psw || psw.equals(("")))
				psw();

			else if ((name.indexOf(" ") != -1))
				error();
			else {
				// The spinner stays up until fail() or parseJson dismisses it.
				dialog.setMessage("正在登录...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
				login(mNameText.getText().toString(), mPwText.getText()
						.toString());
			}
		}
	};

	private void error() {
		Toast toast = Toast.makeText(Mlogin.this, "用户名不能含有空格",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void name() {
		Toast toast = Toast.makeText(Mlogin.this, "请输入用户名或手机号",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void psw() {
		Toast toast = Toast.makeText(Mlogin.this, "请输入密码", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Shared by network failures and unparseable replies; besides the toast it dismisses the login
	 * progress dialog.
	 */
	private void fail() {
		Toast toast = Toast.makeText(Mlogin.this, "连接失败,请检查网络是否连接",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		dialog.dismiss();
	}

	/*
	 * Json数据解析
	 */
	private void parseJson(String strResult) {
		try {
			// getInt and getString throw JSONException when a key is missing or "msg" is not
			// numeric, so a reply lacking "url" goes to fail() even when msg is 0. Any msg other
			// than 0 or 1 takes neither branch.
			JSONObject jsonObj = new JSONObject(strResult);
			int msg = jsonObj.getInt("msg");
			String url = jsonObj.getString("url");
			if (msg == 0) {
				Toast toast = Toast.makeText(Mlogin.this, "账号或密码错误",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				dialog.dismiss();
			} else if (msg == 1) {
				// Name and password are read again from the fields, not taken from the values that
				// were sent.
				Intent i = new Intent(Mlogin.this, Webview.class);
				i.putExtra("name", mNameText.getText().toString());
				i.putExtra("psw", mPwText.getText().toString());
				i.putExtra("url", url);
				startActivityForResult(i, 0);
				// The flags change after Webview is started and before this activity finishes.
				reload = 2;
				MloginHuiyuan.reload3 = 2;
				finish();

				dialog.dismiss();
			}
		} catch (JSONException ex) {
			System.out.println("Json parse error");
			ex.printStackTrace();
			fail();
		}
	}

	private void login(String username, String password) {
		// 参数放在POST正文中，密码不出现在URL里
		RequestParams params = new RequestParams("command", "login", "username", username,
				"psw", password);
		// 获取AsyncHttpClient（异步Http请求）
		AsyncHttpClient client = new AsyncHttpClient();
		// A new client is built for each login; the PersistentCookieStore keeps cookies set by the
		// reply across app runs.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
		client.setCookieStore(myCookieStore);
		// 保存用户名
		SharedPreferences settings = getSharedPreferences("username", Context.MODE_PRIVATE);
		// The name is committed synchronously before the request goes out, so it is stored whether
		// or not the login succeeds.
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("name", username);
		editor.commit();
		client.post(baseURL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				Log.e(TAG, "获取数据异常 ", e);
				fail();

			}

			/*
			 * 成功连接并获得反馈
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				// Decodes the body with the platform default charset before parsing.
				String json = new String(response);
				Log.d(TAG, "onSuccess json = " + json);
				parseJson(json);
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isRet = true;
		// Returns true after opening TabHostActivity, so the default back handling never finishes
		// this activity; other keys keep the superclass result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(Mlogin.this, TabHostActivity.class));
			overridePendingTransition(R.anim.slide_stay,
					R.anim.slide_bottom_out);
		} else {
			isRet = super.onKeyDown(keyCode, event);
		}
		return isRet;
	}

	protected void onPause() {
		// When both AnimationUtil.ANIM_IN and ANIM_OUT are nonzero they become this transition and
		// AnimationUtil.clear() is called; onResume repeats the check.
		if(AnimationUtil.ANIM_IN!=0 && AnimationUtil.ANIM_OUT!=0){
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT); 
			AnimationUtil.clear();
		}
		super.onPause();
	}
	protected void onResume() {
		if(AnimationUtil.ANIM_IN!=0 && AnimationUtil.ANIM_OUT!=0){
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT); 
			AnimationUtil.clear();
		}
		super.onResume();
	}
	protected void onDestroy() {
		if (Mlogin_2 == this)
			Mlogin_2 = null;
		super.onDestroy();
	}
}
