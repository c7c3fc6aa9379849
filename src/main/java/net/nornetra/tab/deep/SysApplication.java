package net.nornetra.tab.deep;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens the app has opened, in one instance shared by all of them.
 */
public final class SysApplication {
	private static SysApplication instance;
	private final List<Activity> mList = new LinkedList<Activity>();

	/**
	 * Synchronized so that two first calls on different threads still share one instance.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}
}
