package com.lanlenor.christmasmatching.otherapp;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the ads with the ids that PrefGetAdId holds: a banner put into a screen's ad layout, and a
 * full-screen ad that is shown as soon as it has loaded.
 */
public class LoadAds {

	public static void loadAdmob(Activity activity, LinearLayout layout) {
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(new PrefGetAdId(activity).getBannerAdId());
		layout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void loadInterstitialAds(Activity activity) {
		final InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(new PrefGetAdId(activity).getFullAdId());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
