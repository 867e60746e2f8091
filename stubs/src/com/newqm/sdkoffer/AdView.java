package com.newqm.sdkoffer;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the offer-wall ad SDK's banner view, which can't be had here: an empty view that
 * shows no ad.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
