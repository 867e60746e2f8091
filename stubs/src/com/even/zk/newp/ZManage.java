package com.even.zk.newp;

import android.content.Context;

/**
 * Stand-in for the push-ad SDK's manager, which can't be had here: it shows nothing.
 */
public class ZManage {
	public static ZManage getIns(Context context) {
		return new ZManage();
	}

	public void setFK(Context context, String appKey) {
	}

	public void setFC(Context context, String channelId) {
	}

	public void getMsg(Context context, boolean show) {
	}
}
