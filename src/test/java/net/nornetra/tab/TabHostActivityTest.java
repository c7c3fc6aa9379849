/*
 * Checks that the tab screen opens on the home tab and that each of the four tabs puts the
 * expected fragment class into the tab content area, with its WebView's last loaded address as
 * expected. Switching back to tab 0 at the end checks that the home page is shown again after the
 * other tabs.
 */
package net.nornetra.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TabHost;

import com.lee.pullrefresh.ui.PullToRefreshWebView;

import net.nornetra.tab.deep.Fenlei;
import net.nornetra.tab.deep.Gouwu;
import net.nornetra.tab.deep.Huiyuan;
import net.nornetra.tab.deep.Shouye;
import net.nornetra.woheshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servernotify.ServerNotify;

@RunWith(RobolectricTestRunner.class)
public class TabHostActivityTest {

	/**
	 * Fails if the fragment in the tab content area is not of the expected class, then returns the
	 * address that Robolectric's WebView shadow recorded as last loaded inside that fragment's
	 * pull-to-refresh view.
	 */
	private static String shownPage(TabHostActivity activity, Class<?> fragmentClass) {
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		assertEquals(fragmentClass, shown.getClass());
		WebView webView = ((PullToRefreshWebView) shown.getView()
				.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void opensOnHomeAndEachTabShowsItsPage() {
		// The notify server is started before launching, as the other tab tests do, since the tab
		// screen asks a server for the unread count.
		ServerNotify.start();
		TabHostActivity activity = Robolectric.setupActivity(TabHostActivity.class);
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);

		assertEquals(0, tabs.getCurrentTab());
		assertEquals("http://m.shop.example/iosappofindex.html", shownPage(activity, Shouye.class));
		tabs.setCurrentTab(1);
		assertEquals("http://m.shop.example/category/list.html", shownPage(activity, Fenlei.class));
		tabs.setCurrentTab(2);
		assertEquals("http://mobile.shop.example/shopcart.html", shownPage(activity, Gouwu.class));
		tabs.setCurrentTab(3);
		assertEquals("http://m.storefront.example/member/user-info.html", shownPage(activity, Huiyuan.class));
		// Returning to tab 0 checks that re-selecting home shows Shouye with the index page again.
		tabs.setCurrentTab(0);
		assertEquals("http://m.shop.example/iosappofindex.html", shownPage(activity, Shouye.class));
	}
}
