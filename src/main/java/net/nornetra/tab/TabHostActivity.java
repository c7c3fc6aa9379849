/*
 * Shows four bottom tabs whose bodies are fragments swapped into the TabHost's content area.
 * onCreate adds one indicator per title and a change listener, and both that listener and the
 * first call go through showTab with the current tab index. That index is used on mTabTitles and
 * mFragments alike, so position i in each must mean the same tab. Only mCurrent is attached at a
 * time.
 */
package net.nornetra.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.Utils.AnimationUtil;

import net.nornetra.tab.deep.Fenlei;
import net.nornetra.tab.deep.Gouwu;
import net.nornetra.tab.deep.Huiyuan;
import net.nornetra.tab.deep.Shouye;
import net.nornetra.woheshijie.R;

/**
 * 主界面：底部四个标签，首页、分类、购物车、会员，各显示一个 Fragment。
 */
public final class TabHostActivity extends FragmentActivity {
	private TabHost mTabHost;
	private final String[] mTabTitles = { "首页", "分类", "购物车", "会员" };
	private final Fragment[] mFragments = { new Shouye(), new Fenlei(),
			new Gouwu(), new Huiyuan() };
	private Fragment mCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host_test_view);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Needed before addTab when the TabHost is looked up by id instead of coming from
		// TabActivity.
		mTabHost.setup();
		for (String title : mTabTitles) {
			View indicator = getLayoutInflater().inflate(R.layout.tab_widget_view, null);
			TextView text = (TextView) indicator.findViewById(R.id.main_activity_tab_text);
			text.setText(title);
			mTabHost.addTab(mTabHost.newTabSpec(title).setIndicator(indicator)
					.setContent(new TabHost.TabContentFactory() {
						public View createTabContent(String tag) {
							// 标签内容由 Fragment 显示，这里只占位
							return new View(TabHostActivity.this);
						}
					}));
		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				showTab(mTabHost.getCurrentTab());
			}
		});
		showTab(mTabHost.getCurrentTab());
	}

	/** Shows the chosen tab's fragment and detaches the one shown before. */
	private void showTab(int index) {
		Fragment fragment = mFragments[index];
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mCurrent != null) {
			ft.detach(mCurrent);
		}
		// A tab shown before was detached, not removed, so it is re-attached; only its first visit
		// adds it, tagged with its title.
		if (fragment.isDetached()) {
			ft.attach(fragment);
		} else {
			ft.add(android.R.id.tabcontent, fragment, mTabTitles[index]);
		}
		mCurrent = fragment;
		ft.commit();
		// Runs the transaction at once so isDetached() already reports true for the old fragment
		// on the next switch.
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	protected void onPause() {
		// The tabs' fragments set the next screen's animation; it is applied as this screen leaves.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			AnimationUtil.clear();
		}
		super.onPause();
	}
}
