package net.nornetra.tab;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.View.BadgeView;
import com.lee.pullrefresh.ui.PullToRefreshWebView;

import net.nornetra.woheshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servernotify.ServerNotify;

/** The start example: `mvn -B test -Dtest=StartApp` launches the app as alice and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws InterruptedException {
		// The tabs ask this server for the unread count at launch, so it has to be up first.
		ServerNotify.start();
		// What a login leaves behind: the user's name.
		RuntimeEnvironment.getApplication().getSharedPreferences("username", 0).edit()
				.putString("name", "alice").commit();
		TabHostActivity activity = Robolectric.setupActivity(TabHostActivity.class);
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);

		// The home tab's message badge, beside the message icon; the server answers on another thread.
		ViewGroup box = (ViewGroup) activity.findViewById(R.id.xiaoxi).getParent();
		// Stays null if no BadgeView sits beside the icon, and the wait below then fails.
		TextView badge = null;
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i) instanceof BadgeView) {
				badge = (TextView) box.getChildAt(i);
			}
		}
		// Waits at most 250 × 20 ms = 5 s, idling the main looper so the posted reply reaches the
		// badge.
		for (int i = 0; i < 250 && badge.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A badge that never appeared is reported as 0 unread.
		String unread = badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";

		// Robolectric's TabHost keeps the tabs itself: each tab's tag is its title. The home tab is
		// shown already (selecting it again would detach and re-add its fragment).
		for (int i = 0; i < 4; i++) {
			if (i > 0) {
				tabs.setCurrentTab(i);
			}
			Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
			WebView web = ((PullToRefreshWebView) shown.getView().findViewById(R.id.pull_refresh_webview))
					.getRefreshableView();
			System.out.println("tab " + i + " " + tabs.getCurrentTabTag() + ": " + shadowOf(web).getLastLoadedUrl());
		}
		System.out.println("unread messages on the home badge: " + unread);
	}
}
