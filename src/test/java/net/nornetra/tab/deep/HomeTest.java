package net.nornetra.tab.deep;

import static net.nornetra.tab.deep.Screens.follow;
import static net.nornetra.tab.deep.Screens.loaded;
import static net.nornetra.tab.deep.Screens.opened;
import static net.nornetra.tab.deep.Screens.routes;
import static net.nornetra.tab.deep.Screens.start;
import static net.nornetra.tab.deep.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.hugo.android.scanner.CaptureActivity;

import com.View.BadgeView;
import com.search.SearchActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import net.nornetra.tab.TabHostActivity;
import net.nornetra.woheshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import servernotify.ServerNotify;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Tiaoma appends the (possibly trimmed) code to this scan address.
	 */
	static final String SCAN = "http://mobile.storefront.example/scan_shop.html?goodsno=";

	/** TabHostActivity as a user of the given name, its home tab shown. */
	private static TabHostActivity launch(String name) {
		// Launch reads the user name from these preferences; an empty name is used where the badge
		// is not checked.
		RuntimeEnvironment.getApplication().getSharedPreferences("username", 0).edit()
				.putString("name", name).commit();
		return Robolectric.setupActivity(TabHostActivity.class);
	}

	private static WebView home(TabHostActivity activity) {
		Shouye shouye = (Shouye) activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		return Screens.webView(shouye.getView());
	}

	private static TextView badge(TabHostActivity activity) {
		// The badge is looked for among the siblings of the message icon; if none is there the
		// test fails with an assertion error.
		ViewGroup box = (ViewGroup) activity.findViewById(R.id.xiaoxi).getParent();
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i) instanceof BadgeView) {
				return (TextView) box.getChildAt(i);
			}
		}
		throw new AssertionError("no badge beside the message icon");
	}

	/** The count of the last launcher badge broadcast, -1 if none was sent. */
	private static int launcherBadge() {
		int count = -1;
		// Scans every broadcast in send order, so the value kept is the count from the last badge
		// update; with none sent it stays -1.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
				count = i.getIntExtra("badge_count", -1);
			}
		}
		return count;
	}

	@Test
	public void homeLoadsIndexAndRoutesLinks() {
		TabHostActivity activity = launch("");
		WebView web = home(activity);
		assertEquals("http://m.shop.example/iosappofindex.html", loaded(web));
		routes(activity, "http://m.shop.example/goods/detail.html?id=7", ShouyeWebview1.class);
		routes(activity, "http://m.shop.example/freeduty.html", Freeduty.class);
		routes(activity, "http://m.shop.example/dailyxp.html", Dailyxp.class);
		routes(activity, "http://m.shop.example/search.html?keyword=tea", Search.class);
		routes(activity, "http://m.shop.example/brandhome.html?id=3", Brandhome.class);
		routes(activity, "http://m.shop.example/search/detail.html", ShouyeWebview1.class);
		routes(activity, "http://m.shop.example/promotion/spring.html", Huodong.class);
		routes(activity, "http://m.shop.example/index.html?from=app", Huodong.class);
		// A plain index.html is loaded in the home view itself, while index.html with a query
		// opens Huodong; no activity is expected to start.
		assertTrue(follow(web, "http://m.shop.example/index.html"));
		assertEquals("http://m.shop.example/index.html", loaded(web));
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.sousuo).performClick();
		opened(activity, SearchActivity.class);
		activity.findViewById(R.id.xiaoxi).performClick();
		opened(activity, Message.class);
	}

	@Test
	public void homeBadgeShowsUnreadCountFromServer() throws Exception {
		ServerNotify.start();
		TextView badge = badge(launch("alice"));
		// The count arrives off the main thread, so the test waits until the badge becomes
		// visible.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		// The same count is expected in a launcher badge broadcast.
		assertEquals(3, launcherBadge());
	}

	@Test
	public void noUnreadHidesBadge() throws Exception {
		ServerNotify.start();
		TabHostActivity activity = launch("bob");
		// With no unread messages the wait is for the broadcast, because the badge never becomes
		// visible.
		waitFor(() -> launcherBadge() != -1);
		assertEquals(0, launcherBadge());
		assertNotEquals(View.VISIBLE, badge(activity).getVisibility());
	}

	@Test
	public void countReplyEndingInANewlineIsRead() throws Exception {
		// ServerNotify is stopped so that the server below can bind the same address and port.
		ServerNotify.start().stop();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		// Every path answers with "3" followed by CRLF; the badge must still read "3", so the app
		// trims the line ending before showing the count.
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 3);
			ex.getResponseBody().write("3\r\n".getBytes());
			ex.close();
		});
		server.start();
		try {
			TextView badge = badge(launch("alice"));
			waitFor(() -> badge.getVisibility() == View.VISIBLE);
			assertEquals("3", badge.getText().toString());
		} finally {
			server.stop(0);
			// ServerNotify is restarted in finally so later tests find a server even if an
			// assertion failed.
			ServerNotify.start();
		}
	}

	@Test
	public void detailPageOrderLinkWithoutPercentOpensOrder() {
		// An order link with no percent-encoded parts is passed to Order unchanged.
		routes(start(ShouyeWebview1.class, "http://m.shop.example/goods/detail.html?id=7"),
				"http://m.shop.example/order.html?id=7", Order.class);
	}

	@Test
	public void detailPageTitleLoopEndsWithTheScreen() {
		ActivityController<ShouyeWebview1> page = Robolectric.buildActivity(ShouyeWebview1.class,
				new Intent().putExtra("SourceUrl", "http://m.shop.example/goods/detail.html?id=7")).setup();
		// The touch starts a repeating title task; after destroy and 4 s of idle time nothing may
		// remain scheduled on the main looper.
		Screens.webView(page.get()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		page.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void scannedCodeOpensTiaoma() {
		TabHostActivity activity = launch("");
		activity.findViewById(R.id.saoyisao).performClick();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
				opened(activity, CaptureActivity.class)).setup().get();
		// The 19-character code is passed to Tiaoma unchanged as SourceUrl, and Tiaoma cuts it to
		// its first 13 characters: "6901234567890123456" becomes "6901234567890".
		capture.handleDecode("6901234567890123456");
		Intent tiaoma = opened(capture, Tiaoma.class);
		assertEquals("6901234567890123456", tiaoma.getStringExtra("SourceUrl"));
		assertTrue(capture.isFinishing());
		assertEquals(SCAN + "6901234567890",
				loaded(Robolectric.buildActivity(Tiaoma.class, tiaoma).setup().get()));
	}

	@Test
	public void tiaomaTrimsOnly19CharacterCodes() {
		// 18- and 20-character codes are kept whole, so only a length of exactly 19 is trimmed.
		assertEquals(SCAN + "690123456789012345", loaded(start(Tiaoma.class, "690123456789012345")));
		assertEquals(SCAN + "69012345678901234567", loaded(start(Tiaoma.class, "69012345678901234567")));
	}

	@Test
	public void scannedLinkOpensDetail2OnRewrittenUrlOnce() {
		// Shared static flags are reset so that Detail2 does not pick up a pending add or login
		// reload from another test.
		Add.addnum = 0;
		MloginDetail.reload2 = 1;
		CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
		// A scanned address opens Detail2 rather than Tiaoma.
		capture.handleDecode("http://m.shop.example/goods/detail.html");
		Intent detail = opened(capture, Detail2.class);
		assertTrue(capture.isFinishing());
		assertEquals("http://androidmobileweb.shop.example/goods/detail.html",
				loaded(Robolectric.buildActivity(Detail2.class, detail).setup().get()));
		// After Detail2 starts, the "newurl" preference holds an empty string, so the scanned
		// address is used only once.
		assertEquals("", capture.getSharedPreferences("用户信息", 0).getString("newurl", null));
	}
}
