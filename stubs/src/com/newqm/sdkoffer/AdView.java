package com.newqm.sdkoffer;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the offer-wall ad SDK's banner view, which can't be had here: an empty view that
 * shows no ad and, like a banner with no ad to show, takes no room (it measures to 0x0).
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
