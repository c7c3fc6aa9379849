/*
 * Tests the three login screens Mlogin, MloginDetail and MloginHuiyuan against ServerNotify. They
 * check the form checks that run before any request, the toasts for a wrong account and for no
 * server, and the reload flags each screen sets. They also check the saved user name, the intent
 * that opens the login web page with the account, and how that screen encodes the account into its
 * address. The register and find-password pages are covered too.
 */
package net.nornetra.tab.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import net.nornetra.tab.TabHostActivity;
import net.nornetra.woheshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import servernotify.ServerNotify;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Login page address; the successful login hands it on as the "url" extra.
	 */
	private static final String PAGE = "http://m.shop.example/mlogin.html";

	/** Types the account into the login screen and presses its login button. */
	private static void submit(Activity activity, String name, String psw) {
		((EditText) activity.findViewById(R.id.username)).setText(name);
		((EditText) activity.findViewById(R.id.userpw)).setText(psw);
		// The form is submitted only by clicking, so the screen's own checks run exactly as they
		// would for a user.
		activity.findViewById(R.id.submit_get).performClick();
	}

	/**
	 * Returns null when no login has written a name, which is how the tests tell that no request
	 * was sent.
	 */
	private static String savedName() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("username", Context.MODE_PRIVATE)
				.getString("name", null);
	}

	/**
	 * The request runs off the main thread, so the helper waits until the screen finishes, then
	 * expects it to have opened Webview and returns that intent.
	 */
	private static Intent logIn(Class<? extends Activity> cls) throws InterruptedException {
		ServerNotify.start();
		Activity activity = Screens.start(cls, new Intent());
		submit(activity, "alice", "alice123");
		Screens.waitFor(activity::isFinishing);
		assertTrue(activity.isFinishing());
		return Screens.opened(activity, Webview.class);
	}

	@Test
	public void loginOpensTheSiteWithTheAccount() throws InterruptedException {
		// The static reload flags are reset so that only this login can set them to 2.
		MloginDetail.reload2 = 1;
		MloginHuiyuan.reload3 = 1;
		Intent webview = logIn(MloginDetail.class);
		assertEquals("alice", webview.getStringExtra("name"));
		assertEquals("alice123", webview.getStringExtra("psw"));
		assertEquals(PAGE, webview.getStringExtra("url"));
		// A login from MloginDetail sets both reload2 and reload3 to 2.
		assertEquals(2, MloginDetail.reload2);
		assertEquals(2, MloginHuiyuan.reload3);
		assertEquals("alice", savedName());
		// The account strings contain no reserved characters, so they appear unchanged after
		// "?username=" and "&psw=".
		assertEquals(PAGE + "?username=alice&psw=alice123", Screens.loaded(Screens.start(Webview.class, webview)));

		webview.putExtra("name", "a&b=c").putExtra("psw", "p#1 +");
		// Reserved characters are percent-encoded: '&' gives %26, '=' gives %3D, '#' gives %23,
		// space gives %20 and '+' gives %2B.
		assertEquals(PAGE + "?username=a%26b%3Dc&psw=p%231%20%2B", Screens.loaded(Screens.start(Webview.class, webview)));
	}

	@Test
	public void eachLoginScreenSetsItsOwnReloadFlags() throws InterruptedException {
		Mlogin.reload = 1;
		MloginDetail.reload2 = 1;
		MloginHuiyuan.reload3 = 1;
		// MloginHuiyuan sets only reload3, while Mlogin sets reload and reload3 and leaves reload2
		// alone.
		logIn(MloginHuiyuan.class);
		assertEquals(2, MloginHuiyuan.reload3);
		assertEquals(1, Mlogin.reload);
		assertEquals(1, MloginDetail.reload2);

		MloginHuiyuan.reload3 = 1;
		logIn(Mlogin.class);
		assertEquals(2, Mlogin.reload);
		assertEquals(2, MloginHuiyuan.reload3);
		assertEquals(1, MloginDetail.reload2);
	}

	@Test
	public void passwordIsSentInTheBodyNotTheUrl() throws InterruptedException {
		for (Class<? extends Activity> cls : new Class[] { Mlogin.class, MloginDetail.class, MloginHuiyuan.class }) {
			logIn(cls);
			// The query of the last request recorded by ServerNotify must not contain "psw" for
			// any of the three screens.
			assertFalse(cls.getSimpleName(), String.valueOf(ServerNotify.start().lastQuery).contains("psw"));
		}
	}

	@Test
	public void formIsCheckedBeforeAnythingIsSent() {
		// Each case is name, password and the expected toast: an empty name, an empty password,
		// and a name with a space.
		String[][] cases = { { "", "alice123", "请输入用户名或手机号" }, { "alice", "", "请输入密码" },
				{ "al ice", "alice123", "用户名不能含有空格" } };
		for (Class<? extends Activity> cls : new Class[] { Mlogin.class, MloginDetail.class, MloginHuiyuan.class }) {
			Activity activity = Screens.start(cls, new Intent());
			for (String[] c : cases) {
				ShadowToast.reset();
				submit(activity, c[0], c[1]);
				assertEquals(cls.getSimpleName(), c[2], ShadowToast.getTextOfLatestToast());
			}
			// None of the bad forms may save a name, start a screen or close the login screen.
			assertNull("a request was sent", savedName());
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void wrongAccountAndNoServerEachToast() throws InterruptedException {
		ServerNotify server = ServerNotify.start();
		Activity activity = Screens.start(Mlogin.class, new Intent());
		submit(activity, "alice", "wrong");
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// A rejected password still leaves the typed name saved.
		assertEquals("alice", savedName());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// With the server stopped, the next attempt is expected to end with the connection failure
		// toast.
		server.stop();
		try {
			submit(activity, "alice", "alice123");
			// the client retries the connection before it gives up
			Screens.waitFor(() -> !"账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
			Screens.waitFor(() -> !"账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("连接失败,请检查网络是否连接", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			// ServerNotify is restarted in finally so later tests have a server.
			ServerNotify.start();
		}
	}

	@Test
	public void registerAndFindPasswordPages() {
		for (Class<? extends Activity> cls : new Class[] { Mlogin.class, MloginDetail.class, MloginHuiyuan.class }) {
			Activity activity = Screens.start(cls, new Intent());
			// zhuce opens Mregister and mima opens Findpwd on each of the three screens.
			activity.findViewById(R.id.zhuce).performClick();
			Screens.opened(activity, Mregister.class);
			activity.findViewById(R.id.mima).performClick();
			Screens.opened(activity, Findpwd.class);
		}
		assertEquals("http://m.shop.example/findpwd.html", Screens.loaded(Screens.start(Findpwd.class, new Intent())));

		Mregister register = Screens.start(Mregister.class, new Intent());
		assertEquals("http://m.shop.example/mregister.html", Screens.loaded(register));
		// The agreement link stays inside Mregister, while a link to the login page closes it.
		Screens.follow(register, "http://m.shop.example/agreement.html");
		assertEquals("http://m.shop.example/agreement.html", Screens.loaded(register));
		assertFalse(register.isFinishing());
		Screens.follow(register, PAGE);
		assertTrue(register.isFinishing());
	}

	@Test
	public void mloginBackOpensTheTabs() {
		Mlogin activity = Screens.start(Mlogin.class, new Intent());
		// Mlogin's back icon opens the tab screen.
		activity.findViewById(R.id.button_back).performClick();
		Screens.opened(activity, TabHostActivity.class);
	}
}
