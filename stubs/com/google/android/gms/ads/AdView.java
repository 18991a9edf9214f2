/*
 * Stand-in for Google's ad banner, which is not rebuilt here: a plain view that a layout can
 * hold. No ad is served, so the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Offline, no ad comes back; the banner keeps its place in the layout. */
	public void loadAd(AdRequest request) {
	}
}
