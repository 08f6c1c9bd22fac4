/*
 * Fetches a JSON array of ad ids from url on a background thread, then on the UI thread saves
 * element 0's "id" as the banner id and element 1's as the full-screen id through PrefGetAdId and
 * flags them available.
 */
package com.lanlenor.christmasmatching;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanlenor.christmasmatching.otherapp.PrefGetAdId;
import com.lanlenor.christmasmatching.parsecontroller.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetAdId extends AsyncTask<String, Void, String> {
	Context context;
	// The ad-id config, fetched over https so that the stored ids can't be swapped on the way.
	public static String url = "https://adconfig.example/apps/christmasmatch.json";
	public AsyncGetAdId(Context context) {
		this.context = context;
	}

	// Fetches the ad id configuration
	@Override
	protected String doInBackground(String... params) {
		System.out.println("Data Refreshed");
		// Stays empty when the call throws, so onPostExecute fails to parse it and saves nothing.
		String result = "";
		try
		{
			ServiceHandler sh = new ServiceHandler();
			result = sh.makeServiceCall(url, ServiceHandler.GET);
		}
		catch (Exception e)
		{
			Log.e("Error", e.getMessage());
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (result != null)
		{
			try 
			{
				// Both ids are read before any write, so a short array or a missing "id" leaves
				// the saved values untouched.
				JSONArray arr = new JSONArray(result);
				
				JSONObject objBanner = arr.getJSONObject(0);
				
				JSONObject objFull = arr.getJSONObject(1);
				
				String bannerId = objBanner.getString("id");
				Log.i("parsingBannerId", bannerId);
				
				String fullId = objFull.getString("id");
				Log.i("parsingfullId", fullId);
				
				PrefGetAdId pref = new PrefGetAdId(context);
				pref.setBannerAdId(bannerId);
				pref.setFullAdId(fullId);
				pref.setAvailable(true);
			} 
			catch (Exception e)
			{
				Log.e("Error", e.getMessage());
			}
		}
		super.onPostExecute(result);
	}
}
