/*
 * Checks the settings screen Setup. It loads the member settings page and routes its links to the
 * address, account and login screens. It turns the user-info link into a logout popup, whose
 * confirm button runs the page's logout script, raises both login reload flags and closes Setup
 * after a delay.
 */
package net.nornetra.tab.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import net.nornetra.woheshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	private static final String USER_INFO = "http://m.shop.example/member/user-info.html";

	@Test
	public void setupRoutesItsLinks() {
		Setup setup = Screens.start(Setup.class, new Intent());
		assertEquals("http://m.shop.example/member/user/set.html", Screens.loaded(setup));
		Screens.routes(setup, "http://m.shop.example/member/user/set/site.html", Address.class);
		Screens.routes(setup, "http://m.shop.example/member/account/safe.html", Account.class);
		assertFalse(setup.isFinishing());
		Screens.routes(setup, "http://m.shop.example/mlogin.html", MloginHuiyuan.class);
		// Only the login link closes Setup.
		assertTrue(setup.isFinishing());
	}

	@Test
	public void logoutPopupCancelsOrLogsOut() {
		// Both reload flags are static, so they are set to 1 first; the later value of 2 then has
		// to come from the confirm button.
		MloginHuiyuan.reload3 = 1;
		Mlogin.reload = 1;
		Setup setup = Screens.start(Setup.class, new Intent());
		assertTrue(Screens.follow(setup, USER_INFO));
		assertTrue(setup.pop.isShowing());
		setup.pop.getContentView().findViewById(R.id.btnCancel).performClick();
		assertFalse(setup.pop.isShowing());
		// Cancel hides the popup and leaves the flag at 1.
		assertEquals(1, Mlogin.reload);

		Screens.follow(setup, USER_INFO);
		assertTrue(setup.pop.isShowing());
		setup.pop.getContentView().findViewById(R.id.btnConfirm).performClick();
		assertEquals("javascript: logoutios()", Screens.loaded(setup));
		assertEquals(2, MloginHuiyuan.reload3);
		assertEquals(2, Mlogin.reload);
		assertFalse(setup.isFinishing());
		// Setup closes only once the main looper runs its delayed work; 600 ms of idling is enough
		// here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(setup.isFinishing());
	}
}
