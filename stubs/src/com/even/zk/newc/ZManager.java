package com.even.zk.newc;

import android.content.Context;

/**
 * Stand-in for the interstitial-ad SDK's manager, which can't be had here: show() does nothing.
 */
public class ZManager {
	public static ZManager getIns(Context context, String appKey, String channelId, int type) {
		return new ZManager();
	}

	public void show(Context context) {
	}
}
