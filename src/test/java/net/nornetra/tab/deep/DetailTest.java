/*
 * Tests the goods detail screens Detail, Detail2 and ShouyeWebview1. The tests cover which screen
 * each link opens, the cart and home icons, how a resume picks up an address left by Add and a
 * pending login reload, and a title bar whose opacity follows the scroll position. The pull-down
 * reload and its time label are checked on Sft. The static flags Add.addnum and
 * MloginDetail.reload2 are shared by all screens, so tests that read them set them first.
 */
package net.nornetra.tab.deep;

import static net.nornetra.tab.deep.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import net.nornetra.tab.TabHostActivity;
import net.nornetra.woheshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	/**
	 * PAGE is the detail address every screen here starts on.
	 */
	static final String M = "http://m.shop.example/", PAGE = M + "goods/detail-7.html";

	@Test
	public void detailRoutesLinks() {
		Detail d = start(Detail.class, PAGE);
		routes(d, M + "goods-8.html", ShouyeWebview1.class);
		routes(d, M + "order.html?g=7", Order.class);
		routesShared(d);
	}

	@Test
	public void detail2SurvivesRecreateAndRoutesLinks() {
		// Detail2 reads its address from the "newurl" entry of the "用户信息" preferences, not from an
		// intent extra.
		RuntimeEnvironment.getApplication().getSharedPreferences("用户信息", 0).edit().putString("newurl", PAGE).commit();
		ActivityController<Detail2> c = Robolectric.buildActivity(Detail2.class).setup();
		// The host is swapped: m.shop.example becomes androidmobileweb.shop.example, while the
		// path stays the same.
		assertEquals("http://androidmobileweb.shop.example/goods/detail-7.html", loaded(c.get()));
		// Recreating the activity must keep its link routing working on the new instance.
		Detail2 d = c.recreate().get();
		routes(d, M + "goods-8.html", ShouyeWebview1.class);
		routes(d, M + "order.html?g=7", Order.class);
		routesShared(d);
	}

	@Test
	public void shouyeWebview1RoutesLinks() {
		ShouyeWebview1 s = start(ShouyeWebview1.class, PAGE);
		routes(s, M + "goods-8.html", Detail.class);
		routesShared(s);
	}

	/**
	 * Links that Detail, Detail2 and ShouyeWebview1 are all expected to route the same way.
	 */
	private static void routesShared(Activity a) {
		routes(a, M + "shopcart.html", Shopcart.class);
		// %5E is an encoded '^'. An order link "g=7^2^3" is expected to reach Order as
		// "g=7^2^1&action=fcart": the last field becomes 1 and action=fcart is added.
		follow(a, M + "order.html?g=7%5E2%5E3");
		assertEquals(M + "order.html?g=7%5E2%5E1&action=fcart",
				opened(a, Order.class).getStringExtra("SourceUrl"));
		routes(a, M + "mlogin.html", MloginDetail.class);
		routes(a, M + "brandhome-3.html", Brandhome.class);
		routes(a, M + "cart/add.html?id=7", Add.class);
		routes(a, M + "sort.html?c=2", Shop_sort.class);
		routes(a, "http://wpa.qq.com/msgrd?v=3", Kefu.class);
	}

	@Test
	public void iconsOpenCartAndHomeMenu() {
		Detail d = start(Detail.class, PAGE);
		d.findViewById(R.id.gouwuche).performClick();
		// The cart icon opens Shopcart2, which is then started from that intent and loads the
		// mobile cart page.
		Shopcart2 cart = start(Shopcart2.class, opened(d, Shopcart2.class));
		assertEquals("http://mobile.shop.example/shopcart.html", loaded(cart));
		d.findViewById(R.id.shouye).performClick();
		PopDialogActivity pop = start(PopDialogActivity.class, opened(d, PopDialogActivity.class));
		// Choosing m_text in the menu opens the tabs and closes the menu.
		pop.findViewById(R.id.m_text).performClick();
		opened(pop, TabHostActivity.class);
		assertTrue(pop.isFinishing());
	}

	@Test
	public void resumeTakesAddUrlAndLoginReloadOnce() {
		resumeOnce(Detail.class);
		resumeOnce(ShouyeWebview1.class);
	}

	/**
	 * Add.addnum and MloginDetail.reload2 are static, so they are reset first to keep the outcome
	 * independent of earlier tests.
	 */
	private static <T extends Activity> void resumeOnce(Class<T> cls) {
		Add.addnum = 0;
		MloginDetail.reload2 = 1;
		ActivityController<T> c = Robolectric.buildActivity(cls, new Intent().putExtra("SourceUrl", PAGE)).setup();
		Add add = start(Add.class, M + "cart/add.html?id=7");
		// Following a goods link in Add is expected to close it and set addnum to 1.
		follow(add, M + "goods-7.html?spec=2");
		assertTrue(add.isFinishing());
		assertEquals(1, Add.addnum);
		c.pause().resume();
		// On resume the host screen loads the address Add left and sets addnum back to 0.
		assertEquals(M + "goods-7.html?spec=2", loaded(c.get()));
		assertEquals(0, Add.addnum);
		MloginDetail.reload2 = 2;
		// reload2 = 2 marks a pending login reload; two resumes must reload exactly once and leave
		// reload2 at 1.
		c.pause().resume();
		c.pause().resume();
		assertEquals(1, shadowOf(webView(c.get())).getReloadInvocations());
		assertEquals(1, MloginDetail.reload2);
	}

	@Test
	public void titleFadesWithScroll() {
		Detail d = start(Detail.class, PAGE);
		WebView w = webView(d);
		View ll = d.findViewById(R.id.ll);
		// At a scroll of 400 the bar is expected at alpha about 100; at 3000 it is fully opaque
		// (255). The touch starts main-looper work, and idling 100 ms lets it apply the new alpha.
		w.scrollTo(0, 400);
		shadowOf(w).getOnTouchListener().onTouch(w, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// ColorDrawable rounds alpha 100 to 99
		assertEquals(100, ll.getBackground().getAlpha(), 1);
		w.scrollTo(0, 3000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(255, ll.getBackground().getAlpha());
	}

	@Test
	public void pullDownReloadsAndShowsTime() {
		// The label is taken before and after the screen starts, so the test passes even if the
		// minute changes while the page loads.
		String before = label();
		Sft s = start(Sft.class, PAGE);
		String after = label();
		PullToRefreshWebView p = s.findViewById(R.id.pull_refresh_webview);
		TextView header = (TextView) p.getChildAt(0);
		int[] drag = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int k = 0; k < 3; k++) {
			// Drags from y=50 down to y=350 (300 px) with down, move and up events, enough to
			// trigger a pull-down refresh.
			p.dispatchTouchEvent(MotionEvent.obtain(0, k, drag[k], 100, k == 0 ? 50 : 350, 0));
		}
		WebView w = webView(s);
		assertEquals(1, shadowOf(w).getReloadInvocations());
		assertEquals(View.VISIBLE, header.getVisibility());
		String text = header.getText().toString();
		assertTrue(text, text.equals(before) || text.equals(after));
		// A finished page is expected to hide the refresh header again.
		shadowOf(w).getWebViewClient().onPageFinished(w, PAGE);
		assertEquals(View.GONE, header.getVisibility());
	}

	private static String label() {
		// Same "MM-dd HH:mm" pattern the screens use, behind the label prefix.
		return "最后更新: " + new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}
}
