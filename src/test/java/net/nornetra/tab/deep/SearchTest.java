/*
 * Tests the keyword search screens. SearchActivity hands a keyword to Sousuo, and Search and
 * Sousuo build a results url from it. The sort button cycles that url's type parameter through 2,
 * 3 and 1. The filter screen Shaixuan passes its chosen url back through static fields that are
 * read when Sousuo resumes. Search's unescape is checked too, along with its choice between
 * loading a link in place and opening a product page.
 */
package net.nornetra.tab.deep;

import static net.nornetra.tab.deep.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.search.SearchActivity;

import net.nornetra.woheshijie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Results page on the storefront host that Sousuo loads; the tests append type, kw, ca, bid,
	 * minp and maxp to it.
	 */
	private static final String RESULTS = "http://mobile.storefront.example/search.html?px=1";

	@Before
	public void noFilterPending() {
		// Shaixuan.shaixuan is static. The filter test shows that a resume with it at 1 leaves the
		// page alone, so each test starts from that state.
		Shaixuan.shaixuan = 1;
	}

	private static ActivityController<Sousuo> sousuo(String kw) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), Sousuo.class);
		return Robolectric.buildActivity(Sousuo.class, it.putExtra("TransWords", kw)).setup();
	}

	/**
	 * When a page is given it is loaded first, so the sort button rewrites that url instead of the
	 * current one. Returns what the WebView shows after the click.
	 */
	private static String sortTo(Activity a, String page) {
		if (page != null) {
			webView(a).loadUrl(page);
		}
		a.findViewById(R.id.button1).performClick();
		return loaded(a);
	}

	@Test
	public void keywordOpensResultsPage() {
		SearchActivity search = start(SearchActivity.class, (Intent) null);
		((TextView) search.findViewById(R.id.etSearch)).setText("abc");
		search.findViewById(R.id.btnSearch).performClick();
		Intent it = opened(search, Sousuo.class);
		assertEquals("abc", it.getStringExtra("TransWords"));
		// The keyword travels as "TransWords". The first load uses type 2, empty ca and bid, and a
		// price range of 0 to 0.
		assertEquals(RESULTS + "&type=2&kw=abc&ca=&bid=&minp=0&maxp=0", loaded(start(Sousuo.class, it)));
	}

	@Test
	public void sortButtonCyclesType() {
		Search s = start(Search.class, "http://m.shop.example/search.html?kw=abc");
		String page = "http://m.shop.example/search.html?px=1&type=%d&kw=abc&ca=&bid=&minp=0&maxp=0";
		assertEquals(String.format(page, 2), loaded(s));
		// From type 2 the button gives 3, then 1, then 2 again.
		assertEquals(String.format(page, 3), sortTo(s, null));
		assertEquals(String.format(page, 1), sortTo(s, null));
		assertEquals(String.format(page, 2), sortTo(s, null));
		String few = "http://m.shop.example/search.html?px=2&kw=abc";
		// A url with no type parameter comes back unchanged.
		assertEquals(few, sortTo(s, few));
		String bare = "http://m.shop.example/search.html";
		// With no kw the url still gets px and type, and the empty kw piece leaves "&&" after
		// type=2.
		assertEquals(bare + "?px=1&type=2&&ca=&bid=&minp=0&maxp=0", loaded(start(Search.class, bare)));
	}

	@Test
	public void newKeywordRestartsSortShortUrlKeepsIt() {
		Sousuo s = sousuo("abc").get();
		String p = RESULTS + "&type=";
		// Sorting once first (to type 3) lets the next check show that a new keyword starts again
		// from type 2: xyz sorts to 3, not 1.
		sortTo(s, null);
		TextView box = (TextView) s.findViewById(R.id.etSearch);
		box.setText("xyz");
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals(p + "3&kw=xyz&ca=&bid=&minp=0&maxp=0", sortTo(s, null));
		// A url that holds only type and kw is left as loaded.
		assertEquals(p + "2&kw=abc", sortTo(s, p + "2&kw=abc"));
	}

	@Test
	public void sortButtonKeepsEachUrlLayout() {
		Sousuo s = sousuo("abc").get();
		String p = RESULTS + "&type=";
		// Only the type value changes; ca, bid and the price range keep their places in each
		// layout.
		assertEquals(p + "3&kw=abc&minp=0&maxp=9", sortTo(s, p + "2&kw=abc&minp=0&maxp=9"));
		assertEquals(p + "1&kw=abc&bid=7&minp=0&maxp=9", sortTo(s, p + "3&kw=abc&bid=7&minp=0&maxp=9"));
		assertEquals(p + "2&kw=abc&ca=5&minp=0&maxp=9", sortTo(s, p + "1&kw=abc&ca=5&minp=0&maxp=9"));
		assertEquals(p + "3&kw=abc&ca=5&bid=7&minp=0&maxp=9", sortTo(s, p + "2&kw=abc&ca=5&bid=7&minp=0&maxp=9"));
	}

	@Test
	public void filterPageHandsItsSearchBack() {
		ActivityController<Sousuo> c = sousuo("abc");
		Sousuo s = c.get();
		String page = loaded(s);
		s.findViewById(R.id.button2).performClick();
		Intent it = opened(s, Shaixuan.class);
		assertEquals(page, it.getStringExtra("SourceUrl"));
		// The filter screen receives the current page and its sort type as "&type=2".
		assertEquals("&type=2", it.getStringExtra("type"));

		Shaixuan f = start(Shaixuan.class, it);
		follow(f, "http://mobile.storefront.example/brand/list.html");
		// Links that are not results pages load inside the filter screen and keep it open.
		assertEquals("http://mobile.storefront.example/brand/list.html", loaded(f));
		assertFalse(f.isFinishing());
		follow(f, RESULTS + "&type=1&kw=abc&ca=5&minp=0&maxp=0");
		// Following a results link swaps its type=1 for the handed-in type 2, stores that url and
		// sets the flag to 2.
		assertEquals(RESULTS + "&type=2&kw=abc&ca=5&minp=0&maxp=0", Shaixuan.shaixuanurl);
		assertEquals(2, Shaixuan.shaixuan);
		assertTrue(f.isFinishing());

		c.pause().resume();
		// The resume loads the stored url and resets the flag to 1, so the second resume keeps
		// whatever page is loaded.
		assertEquals(Shaixuan.shaixuanurl, loaded(s));
		assertEquals(1, Shaixuan.shaixuan);
		webView(s).loadUrl(page);
		c.pause().resume();
		assertEquals(page, loaded(s));
	}

	@Test
	public void searchDecodesKeywordAndTakesANewOne() {
		Search s = start(Search.class, "http://m.shop.example/search.html?kw=%E4%B8%AD");
		TextView box = (TextView) s.findViewById(R.id.etSearch);
		// kw is read as percent-encoded UTF-8 into the search box.
		assertEquals("中", box.getText().toString());
		box.setText("xyz");
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("http://m.shop.example/search.html?px=1&type=2&kw=xyz&ca=&bid=&minp=0&maxp=0", loaded(s));
	}

	@Test
	public void unescapeReadsUtf8Bytes() {
		assertEquals("中文", Search.unescape("%E4%B8%AD%E6%96%87"));
		assertEquals("a b", Search.unescape("a+b"));
		assertEquals("kw-1.x", Search.unescape("kw-1.x"));
		// Hex escapes are read in either letter case.
		assertEquals("Aé/", Search.unescape("%41%c3%a9%2F"));
	}

	@Test
	public void searchLinksLoadInPlaceOthersOpenProductPage() {
		Search s = start(Search.class, "http://m.shop.example/search.html?kw=abc");
		// Product links open ShouyeWebview1, while search links load in place and start nothing.
		routes(s, "http://m.shop.example/products/detail-1.html", ShouyeWebview1.class);
		String next = "http://m.shop.example/search.html?px=2&type=2&kw=abc";
		follow(s, next);
		assertEquals(next, loaded(s));
		assertNull(shadowOf(s).getNextStartedActivity());
	}
}
