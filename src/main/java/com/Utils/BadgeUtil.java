package com.Utils;

import android.content.Context;
import android.content.Intent;

import net.nornetra.tab.TabHostActivity;

/**
 * Hands the unread count to the launcher, which shows it on the app's icon.
 */
public final class BadgeUtil {

	/**
	 * The launcher matches the package and class name to an icon, so the class must stay the one
	 * its launcher icon starts.
	 */
	public static void setBadgeCount(Context context, int count) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", TabHostActivity.class.getName());
		context.sendBroadcast(intent);
	}
}
