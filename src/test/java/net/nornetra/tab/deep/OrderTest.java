/*
 * Drives the order, payment, bank and refund screens under Robolectric and checks where each link
 * goes. Most tests start a screen with a "SourceUrl", hand a url to its WebViewClient through the
 * Screens helpers, and assert that the screen took the link over and opened the expected class
 * with that url. Other tests check that a screen closes after a hop, that a static flag carries a
 * url from Bank back to a paused Payment, that bank-app links leave the page in place, and how
 * taps on the title flip its arrow.
 */
package net.nornetra.tab.deep;

import static net.nornetra.tab.deep.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import net.nornetra.tab.TabHostActivity;
import net.nornetra.woheshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	static final String M = "http://m.shop.example/";
	static final String MOB = "http://mobile.shop.example/";
	static final String P = M + "products/order-", Q = MOB + "products/order-";

	@Test
	public void orderScreensRouteBetweenStates() {
		// routes leaves the screen running, so one Orderlist can be checked against two links.
		Orderlist list = start(Orderlist.class, P + "thirdduring.html");
		routes(list, P + "payment.html", Paymentlist.class);
		routes(list, M + "payment.html?sn=5", Payment.class);
		routes(start(Beforethird.class, Q + "beforethird.html"),
				Q + "thirdduring.html", Orderlist.class);
		routes(start(Paymentlist.class, Q + "payment.html"),
				Q + "send.html", Sendlist.class);
		Sendlist send = start(Sendlist.class, P + "send.html");
		routes(send, M + "member/order/view.html?id=5", Orderdetail.class);
		routes(send, M + "order/refund/index.html?id=5", Refundindex.class);
		Harvest harvest = start(Harvest.class, Q + "harvest.html");
		routes(harvest, MOB + "order/logistics.html?id=5", Wuliu.class);
		routes(harvest, MOB + "order/add_evaluate.html?id=5", Addevaluate.class);
		routes(start(Evaluatelist.class, P + "evaluate.html"),
				M + "order/evaluate.html?id=5", Evaluate.class);
		Refund refund = start(Refund.class, Q + "refund.html");
		routes(refund, Q + "harvest.html", Harvest.class);
		routes(refund, MOB + "order/refund/info.html?id=5", Refunding.class);
		routes(start(Orderdetail.class, M + "member/order/view.html?id=5"),
				M + "order/refund/index.html?id=5", Refundindex.class);
	}

	@Test
	public void titleTapTogglesArrow() {
		Orderlist list = start(Orderlist.class, P + "thirdduring.html");
		TextView title = list.findViewById(R.id.textview_title);
		title.performClick();
		// The first tap also runs the page's topShow script in the WebView.
		assertEquals("javascript: topShow()", loaded(list));
		// The arrow is the right-hand compound drawable (index 2), and each tap flips it between
		// up and down.
		assertSame(list.menuUpIcon, title.getCompoundDrawables()[2]);
		title.performClick();
		assertSame(list.menuDownIcon, title.getCompoundDrawables()[2]);
		title.performClick();
		// a tab link puts the arrow back down and restarts the count
		follow(list, P + "send.html");
		assertSame(list.menuDownIcon, title.getCompoundDrawables()[2]);
		title.performClick();
		assertSame(list.menuUpIcon, title.getCompoundDrawables()[2]);
	}

	@Test
	public void paymentRoutesByUrl() {
		Payment pay = start(Payment.class, M + "payment.html?sn=5");
		routes(pay, M + "bank/change.html?sn=5", Bank.class);
		routes(pay, M + "payment/instr.html", Instr.class);
		// Moving to bank change or to the instructions keeps Payment open; only the hop to
		// bank/pay finishes it.
		assertFalse(pay.isFinishing());
		routes(pay, M + "bank/pay.html?sn=5", Paymenting.class);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void bankHandsUrlBackToPayment() {
		// banknum is static and can outlive a test, so it is cleared before Bank sets it.
		Bank.banknum = 0;
		// Payment is built through a controller so that it can be paused and resumed after Bank
		// has finished.
		ActivityController<Payment> c = Robolectric.buildActivity(Payment.class,
				new Intent().putExtra("SourceUrl", M + "payment.html?sn=5")).setup();
		Bank bank = start(Bank.class, M + "bank/change.html?sn=5");
		follow(bank, M + "payment.html?sn=5&bank=cmb");
		assertTrue(bank.isFinishing());
		assertEquals(1, Bank.banknum);
		// On resume, Payment loads the url that Bank followed and sets banknum back to 0.
		c.pause().resume();
		assertEquals(M + "payment.html?sn=5&bank=cmb", loaded(c.get()));
		assertEquals(0, Bank.banknum);
	}

	@Test
	public void paymentingOpensMemberPageAndLeavesBankAppLinks() {
		String start = M + "bank/pay.html?sn=5";
		Paymenting p = start(Paymenting.class, start);
		assertTrue(follow(p, MOB + "member/user-info.html?paid=1"));
		opened(p, TabHostActivity.class);
		// A bank-app scheme link is passed to another activity as its data, while the page stays
		// on the start url.
		assertTrue(follow(p, "cmbnetpay://pay?sn=5"));
		assertEquals(start, loaded(p));
		assertEquals("cmbnetpay://pay?sn=5", shadowOf(p).getNextStartedActivity().getDataString());
		// The bank return page makes follow return true, yet the WebView shows it, so the client
		// loads it itself.
		assertTrue(follow(p, M + "bank/return.html?sn=5"));
		assertEquals(M + "bank/return.html?sn=5", loaded(p));
	}

	@Test
	public void refundindexOpensRefundapply() {
		routes(start(Refundindex.class, M + "order/refund/index.html?id=5"),
				M + "order/refund/apply.html?id=5&goods=2", Refundapply.class);
	}
}
