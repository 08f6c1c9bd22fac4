/*
 * Shows a list of other apps read from a JSON catalog. onCreate sets the layout, calls
 * Utils.getAdId to bump the stored call counter and maybe refresh the ad ids, loads a banner into
 * linearLayout2, then hands Utils.Url to a ParseController with this activity as listener and
 * service code 0. onTaskCompleted turns the response into AppBean entries, binds them to the list
 * view and opens an entry's link when it is tapped.
 */
package com.lanlenor.christmasmatching.otherapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanlenor.christmasmatching.R;
import com.lanlenor.christmasmatching.loader.Utils;
import com.lanlenor.christmasmatching.parsecontroller.AsyncTaskCompleteListener;
import com.lanlenor.christmasmatching.parsecontroller.ParseController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherApp extends Activity implements AsyncTaskCompleteListener {

	LinearLayout btnShiva, btnVat, btnTictactoe;
	ListView listview;
	ArrayList<AppBean> applist = new ArrayList<AppBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_app1);

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout2);
		
		Utils.getAdId(this);
		LoadAds.loadAdmob(OtherApp.this, layout);

		listview = (ListView) findViewById(R.id.lvOtherApps);

		// listview is assigned before this call because onTaskCompleted uses it.
		new ParseController(Utils.Url, this, 0);
	}

	@Override
	public void onTaskCompleted(int service_code, String response) {
		if (response != null) {
			try {

				JSONArray jarr = new JSONArray(response);
				// Each element needs name, downloadLink and imageUrl; getString throws on a
				// missing key, so no adapter is set and the catch prints the error.
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jobj = jarr.getJSONObject(i);
					AppBean bean = new AppBean();
					bean.AppName = jobj.getString("name");
					bean.Link = jobj.getString("downloadLink");
					bean.img = jobj.getString("imageUrl");
					applist.add(bean);
				}

				listview.setAdapter(new CustomAdepeterProductsList(this,
						applist));
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes applist directly, since the adapter was given that same
						// list in the same order.
						Intent intent2 = new Intent(Intent.ACTION_VIEW,
								Uri.parse(applist.get(position).Link));
						startActivity(intent2);

					}
				});

			} catch (Exception e) {
				System.out.println("====ex " + e);
			}

		}

	}

}
