package com.lanlenor.christmasmatching.parsecontroller;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.lanlenor.christmasmatching.loader.Utils;

/**
 * Makes one HTTP request and hands back the response body.
 */
public class ServiceHandler {

	/** The method code for a GET request, the only kind the app makes. */
	public final static int GET = 1;

	/**
	 * Returns the body of the response to url, or null when the request fails or the server
	 * answers with an error status.
	 */
	public String makeServiceCall(String url, int method) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			Utils.CopyStream(is, os);
			is.close();
			return os.toString("UTF-8");
		} catch (Exception e) {
			Log.e("ServiceHandler", "" + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
