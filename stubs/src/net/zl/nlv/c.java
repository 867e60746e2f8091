package net.zl.nlv;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start call, which can't be had here: it starts nothing.
 */
public class c {
	public static void s(Context context, String appId) {
	}
}
