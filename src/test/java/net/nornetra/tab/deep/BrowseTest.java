/*
 * Exercises the browse screens through the Screens helpers. A screen is started on an address, a
 * link is followed inside it, and the test checks which screen is expected to open next or what
 * the screen itself now shows. Brand is also checked for a title that depends on the page it
 * shows.
 */
package net.nornetra.tab.deep;

import static net.nornetra.tab.deep.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import net.nornetra.woheshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * Base of the mobile site; each test address is built by appending a path to it.
	 */
	static final String M = "http://m.shop.example/";

	@Test
	public void brandTitleFollowsUrl() {
		// The "type" query value picks the title: type=0 expects "商品收藏", type=1 expects "关注品牌".
		assertEquals("商品收藏", title(start(Brand.class, M + "member/brand.html?type=0")));
		Brand brand = start(Brand.class, M + "member/brand.html?type=1");
		assertEquals("关注品牌", title(brand));
		// A commodity link is followed in place, and the title changes to match the new page, so
		// the title is derived from each loaded address, not only from the starting one.
		assertTrue(follow(brand, M + "commodity.html?id=10"));
		assertEquals(M + "commodity.html?id=10", loaded(brand));
		assertEquals("商品收藏", title(brand));
	}

	private static String title(Brand brand) {
		return ((TextView) brand.findViewById(R.id.textview_title)).getText().toString();
	}

	@Test
	public void browseScreensRouteLinks() {
		Brand brand = start(Brand.class, M + "member/brand.html?type=1");
		routes(brand, M + "goods/detail-7.html", Detail.class);
		routes(brand, M + "brandhome-3.html", Brandhome.class);
		// The member index link is taken but closes Brand rather than opening another screen.
		assertTrue(follow(brand, M + "member/index.html"));
		assertTrue(brand.isFinishing());

		Brandhome home = start(Brandhome.class, M + "brandhome-3.html");
		routes(home, M + "search.html?brand=3&kw=tea", Shop_search.class);
		routes(home, M + "goods/detail-7.html", Detail.class);
		// The home icon on Brandhome is expected to open the PopDialogActivity menu.
		home.findViewById(R.id.shouye).performClick();
		opened(home, PopDialogActivity.class);

		routes(start(History.class, M + "member/history.html"), M + "goods/detail-7.html", Detail.class);
		Freeduty free = start(Freeduty.class, M + "freeduty.html");
		routes(free, M + "goods-7.html", Detail.class);
		routes(free, M + "search.html?kw=tea", Search.class);
		routes(start(Huodong.class, M + "huodong.html"), M + "huodong/12.html", HuodongDetail.class);
		// Tiaoma starts on a bare 13-digit code rather than an address.
		Tiaoma scan = start(Tiaoma.class, "6901234567890");
		routes(scan, M + "goods/detail-7.html", Detail.class);
		routes(scan, M + "search.html?kw=tea", Search.class);

		// Message started without an intent still loads message.html, so its address does not come
		// from extras.
		Message msg = start(Message.class, (Intent) null);
		assertEquals(M + "message.html", loaded(msg));
		routes(msg, M + "message/notice-4.html", MessageNoticeDetail.class);
	}
}
