package net.nornetra.tab.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lee.pullrefresh.ui.PullToRefreshWebView;

import java.util.function.BooleanSupplier;

import net.nornetra.woheshijie.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do to a screen: start it, follow a link in its WebView, see what it opened. */
final class Screens {

	/**
	 * A null extras gives an intent that only names the class; otherwise every extra of the given
	 * Intent is copied.
	 */
	static <T extends Activity> T start(Class<T> cls, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setup() drives the activity through create, start and resume, so its first page has been
		// requested on return.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> cls, String sourceUrl) {
		return start(cls, new Intent().putExtra("SourceUrl", sourceUrl));
	}

	static WebView webView(View root) {
		// The WebView sits inside the pull-to-refresh container, so it is reached through that
		// container's id.
		return ((PullToRefreshWebView) root.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
	}

	static WebView webView(Activity activity) {
		return webView(activity.getWindow().getDecorView());
	}

	static String loaded(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	static String loaded(Activity activity) {
		return loaded(webView(activity));
	}

	/** Hands the url to the screen's WebViewClient as if its page had followed the link. */
	static boolean follow(WebView webView, String url) {
		// True means the screen's client handled the link itself and the WebView should not load
		// it.
		return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
	}

	static boolean follow(Activity activity, String url) {
		return follow(webView(activity), url);
	}

	/** The screen the activity started last, checked to be of the given class. */
	static Intent opened(Activity activity, Class<?> cls) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next start
		// and one start cannot be checked twice.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen was opened", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Follows the link and checks that it opened the class with the url as "SourceUrl", and that
	 * the screen's own WebView did not also load it.
	 */
	static void routes(Activity activity, String url, Class<?> cls) {
		assertTrue("the WebView also followed " + url, follow(activity, url));
		assertEquals(url, opened(activity, cls).getStringExtra("SourceUrl"));
	}

	/** Runs the main looper until the condition holds (the server answers on another thread). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds of 20 ms, about 5 s. It returns quietly if the condition never holds,
		// so the caller must assert afterwards.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Screens() {
	}
}
