// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what LoadAds uses.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad that serves nothing: it reports loaded when it has an ad unit id, and show()
 * shows nothing.
 */
public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null || adUnitId.isEmpty()) {
			Log.w("Ads", "Full-screen ad not loaded: no ad unit id");
			return;
		}
		Log.i("Ads", "Full-screen ad loaded: " + adUnitId);
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public void show() {
	}
}
