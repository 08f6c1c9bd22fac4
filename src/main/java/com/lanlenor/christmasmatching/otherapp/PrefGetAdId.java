/*
 * Wraps one SharedPreferences file holding a call counter, an availability flag and two ad id
 * strings. Each setter writes through the shared editor and commits at once, so the value is
 * stored before the setter returns. Getters fall back to 0, false or an empty string for keys
 * never written.
 */
package com.lanlenor.christmasmatching.otherapp;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefGetAdId {

	Context _context;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * 0 is the value of Context.MODE_PRIVATE.
	 */
	int PRIVATE_MODE = 0;
	private static final String PREF_NAME = "socialsearch";
	public static final String BANNER_AD_ID = "banner_ad_id", FULL_AD_ID = "full_ad_id",
			COUNTER = "counter", IS_AVAILABLE = "is_available";

	int cnt;

	public PrefGetAdId(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
		editor.commit();
	}

	public void setCounter(int cnt) {
		editor.putInt(COUNTER, cnt);
		editor.commit();
	}

	public int getCounter() {
		return pref.getInt(COUNTER, 0);
	}

	public boolean isIdAvailable() {
		return pref.getBoolean(IS_AVAILABLE, false);
	}

	public void setAvailable(boolean isAvailable) {
		editor.putBoolean(IS_AVAILABLE, isAvailable);
		editor.commit();
	}

	public String getFullAdId() {
		return pref.getString(FULL_AD_ID, "");
	}

	public void setFullAdId(String id) {
		editor.putString(FULL_AD_ID, id);
		editor.commit();
	}

	public String getBannerAdId() {
		return pref.getString(BANNER_AD_ID, "");
	}

	public void setBannerAdId(String id) {
		editor.putString(BANNER_AD_ID, id);
		editor.commit();
	}

}
