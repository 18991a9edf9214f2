/*
 * Stand-in for Google's full-screen ad, which is not rebuilt here. Offline no ad ever loads, so
 * isLoaded() answers false and the screens go on without one.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
	}

	/** Whether an ad is loaded: never, offline. */
	public boolean isLoaded() {
		return false;
	}

	/** Shows the ad; with none to show it is closed at once. */
	public void show() {
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
