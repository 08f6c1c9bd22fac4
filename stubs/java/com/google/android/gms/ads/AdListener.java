// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what LoadAds uses.
package com.google.android.gms.ads;

/** Told when an ad has loaded. */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
