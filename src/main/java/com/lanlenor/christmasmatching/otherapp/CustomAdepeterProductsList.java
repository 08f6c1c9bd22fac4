package com.lanlenor.christmasmatching.otherapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.christmasmatching.R;
import com.lanlenor.christmasmatching.loader.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows the apps in the order of the list it is given, each as its name beside its icon. Icons
 * are downloaded from AppBean.img off the UI thread.
 */
public class CustomAdepeterProductsList extends BaseAdapter {

	Activity activity;
	ArrayList<AppBean> applist;

	public CustomAdepeterProductsList(Activity activity, ArrayList<AppBean> applist) {
		this.activity = activity;
		this.applist = applist;
	}

	@Override
	public int getCount() {
		return applist.size();
	}

	@Override
	public Object getItem(int position) {
		return applist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.other_app_row, parent, false);
		}
		AppBean bean = applist.get(position);
		((TextView) convertView.findViewById(R.id.appname)).setText(bean.AppName);
		ImageView icon = (ImageView) convertView.findViewById(R.id.appicon);
		// A recycled row may still show another app's icon until this one arrives.
		icon.setImageDrawable(null);
		icon.setTag(bean.img);
		new IconLoader(icon, bean.img).execute();
		return convertView;
	}

	/** Downloads one icon and shows it, unless its row has been handed to another app since. */
	static class IconLoader extends AsyncTask<Void, Void, Bitmap> {
		ImageView icon;
		String url;

		IconLoader(ImageView icon, String url) {
			this.icon = icon;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				InputStream is = new URL(url).openStream();
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				Utils.CopyStream(is, os);
				is.close();
				byte[] bytes = os.toByteArray();
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && url.equals(icon.getTag())) {
				icon.setImageBitmap(bitmap);
			}
		}
	}
}
