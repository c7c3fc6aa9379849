/*
 * Tests the four-tab TabHostActivity. Each test switches to a tab, takes the WebView inside the
 * fragment shown and checks that its links either open the right screens through the host activity
 * or load in place. It also checks that the cart and member tabs reload on resume when a static
 * login flag is 2. The local ServerNotify server is started first because the home tab calls it.
 */
package net.nornetra.tab.deep;

import static net.nornetra.tab.deep.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TabHost;

import com.search.SearchActivity;

import net.nornetra.tab.TabHostActivity;
import net.nornetra.woheshijie.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import servernotify.ServerNotify;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	private static final String M = "http://m.storefront.example/";
	/**
	 * JUnit makes a new instance for each test, so each test gets its own tab host that is already
	 * set up.
	 */
	private final ActivityController<TabHostActivity> tabs = Robolectric.buildActivity(TabHostActivity.class).setup();

	/**
	 * Runs once per class; start() returns the running server if one is already up.
	 */
	@BeforeClass
	public static void startServer() {
		// The home tab asks the server for the unread count whenever the tabs start.
		ServerNotify.start();
	}

	/**
	 * Selects the tab, then returns the fragment now in the tab content area, whose view holds the
	 * tab's WebView.
	 */
	private Fragment tab(int i) {
		((TabHost) tabs.get().findViewById(android.R.id.tabhost)).setCurrentTab(i);
		return tabs.get().getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	/**
	 * Works like Screens.routes, but looks up the started screen on the host activity, since the
	 * fragments start screens through it.
	 */
	private void route(WebView w, String url, Class<?> cls) {
		assertTrue("the tab's WebView also followed " + url, follow(w, url));
		assertEquals(url, opened(tabs.get(), cls).getStringExtra("SourceUrl"));
	}

	@Test
	public void categoryTabOpensCategoryOrSearch() {
		WebView w = webView(tab(1).getView());
		// Category links open Category and search links open SearchActivity, each with the url as
		// "SourceUrl".
		route(w, "http://m.shop.example/category/list-12.html", Category.class);
		route(w, "http://m.shop.example/search.html?kw=abc", SearchActivity.class);

		Category c = start(Category.class, "http://m.shop.example/category/list-12.html");
		routes(c, "http://m.shop.example/products/detail-5.html", Detail.class);
		follow(c, "http://m.shop.example/category/list-13.html");
		assertEquals("http://m.shop.example/category/list-13.html", loaded(c));
	}

	@Test
	public void cartTabRoutesItsLinks() {
		WebView w = webView(tab(2).getView());
		String cart = "http://mobile.shop.example/";
		route(w, cart + "mlogin.html", Mlogin.class);
		route(w, cart + "products/detail-1.html", ShouyeWebview1.class);
		route(w, cart + "products/order-1.html", Order.class);
		// Loading a blank page first lets the next check prove that the cart link itself was
		// loaded.
		w.loadUrl("about:blank");
		assertTrue(follow(w, "http://mobile.shop.example/shopcart.html"));
		// follow returns true here yet the cart page shows, so the tab loads it itself and opens
		// no screen.
		assertEquals("http://mobile.shop.example/shopcart.html", loaded(w));
		assertNull(shadowOf(tabs.get()).getNextStartedActivity());
	}

	@Test
	public void cartTabReloadsAfterLogin() {
		WebView w = webView(tab(2).getView());
		w.loadUrl("about:blank");
		Mlogin.reload = 2;
		// With Mlogin.reload at 2, a resume reloads the cart page and sets the flag back to 1, so
		// the second resume leaves the blank page.
		tabs.pause().resume();
		assertEquals("http://mobile.shop.example/shopcart.html", loaded(w));
		assertEquals(1, Mlogin.reload);
		w.loadUrl("about:blank");
		tabs.pause().resume();
		assertEquals("about:blank", loaded(w));
	}

	@Test
	public void memberTabOpensItsScreens() {
		Fragment f = tab(3);
		WebView w = webView(f.getView());
		// This tab's links use m.storefront.example, unlike the cart tab's mobile.shop.example.
		String p = M + "products/order-";
		route(w, p + "payment.html", Paymentlist.class);
		route(w, p + "send.html", Sendlist.class);
		route(w, p + "evaluate.html", Evaluatelist.class);
		route(w, p + "thirdduring.html", Orderlist.class);
		route(w, p + "harvest.html", Harvest.class);
		route(w, M + "brand/12.html", Brand.class);
		route(w, M + "shopcart.html", Shopcart.class);
		route(w, M + "user_search.html", Usersearch.class);
		route(w, M + "history.html", History.class);
		route(w, M + "amount_rest.html", Sft.class);
		route(w, M + "mlogin.html", MloginHuiyuan.class);
		// The settings button opens Setup.
		f.getView().findViewById(R.id.button2).performClick();
		opened(tabs.get(), Setup.class);
	}

	@Test
	public void memberTabReloadsAfterLogin() {
		// The flag is 1 while the tab is made. Once it is set to 2, one resume calls reload() once
		// and resets the flag, and the next resume calls nothing more.
		MloginHuiyuan.reload3 = 1;
		WebView w = webView(tab(3).getView());
		MloginHuiyuan.reload3 = 2;
		tabs.pause().resume();
		assertEquals(1, shadowOf(w).getReloadInvocations());
		assertEquals(1, MloginHuiyuan.reload3);
		tabs.pause().resume();
		assertEquals(1, shadowOf(w).getReloadInvocations());
	}
}
