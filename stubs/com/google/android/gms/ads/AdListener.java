/* Stand-in for Google's ad listener, which is not rebuilt here. */
package com.google.android.gms.ads;

public class AdListener {
	/** The ad was closed. */
	public void onAdClosed() {
	}
}
