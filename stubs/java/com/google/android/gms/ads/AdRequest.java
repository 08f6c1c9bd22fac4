// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what LoadAds uses.
package com.google.android.gms.ads;

/** A request for one ad; the stand-in asks for nothing beyond the ad unit id. */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
