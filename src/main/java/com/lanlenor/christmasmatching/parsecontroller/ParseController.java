package com.lanlenor.christmasmatching.parsecontroller;

import android.os.AsyncTask;

/**
 * Fetches url off the UI thread as soon as it is made, then hands the response (null on failure)
 * to the listener's onTaskCompleted on the UI thread, with the service code it was given.
 */
public class ParseController extends AsyncTask<String, Void, String> {

	AsyncTaskCompleteListener listener;
	int serviceCode;

	public ParseController(String url, AsyncTaskCompleteListener listener, int serviceCode) {
		this.listener = listener;
		this.serviceCode = serviceCode;
		execute(url);
	}

	@Override
	protected String doInBackground(String... params) {
		return new ServiceHandler().makeServiceCall(params[0], ServiceHandler.GET);
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onTaskCompleted(serviceCode, result);
	}
}
