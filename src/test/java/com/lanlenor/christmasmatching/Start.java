/*
 * Serves the more-apps catalog from a StandInServer and gives every sound one second of length. It
 * then resolves the launcher activity from the manifest, builds it, and prints its title and font,
 * the clickable views it shows, and whether its music is playing. The server is stopped in
 * finally, so a failure while building the menu still shuts it down.
 */
package com.lanlenor.christmasmatching;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlenor.christmasmatching.loader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.StandInServer;

/**
 * The start (mvn test -Dtest=Start): plays the host's part under Robolectric, opens the game at
 * the activity its manifest launches, and prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DATA);
		server.proxyHttp();
		Utils.Url = server.url("/apps/allapps.json");
		// Unlike acceptSounds, no create listener is set, so no players are recorded; the media
		// info only lets the sounds open.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			// Picks the activity declaring MAIN and LAUNCHER in this package; Class.forName then
			// loads it by that name.
			String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
			Activity menu = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main)
					.setup().get();
			TextView title = menu.findViewById(R.id.gametitle);
			System.out.println("Started " + launcher);
			ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
			System.out.println("Title: " + title.getText() + " (font " + font.getFontDescription().getFamilyName() + ")");
			System.out.println("Buttons shown:" + shown(menu.getWindow().getDecorView()));
			// getDeclaredField throws NoSuchFieldException unless the launcher class itself
			// declares mp.
			java.lang.reflect.Field mp = menu.getClass().getDeclaredField("mp");
			mp.setAccessible(true);
			System.out.println("Music playing: " + ((MediaPlayer) mp.get(menu)).isPlaying());
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the view tree. Groups add only what their children add, even when a group is
	 * clickable. Each leaf that is clickable and shown adds a space and its id's entry name, for
	 * example " btnnewgame". getResourceEntryName throws for a view with no id.
	 */
	private static String shown(View view) {
		if (view instanceof ViewGroup) {
			String names = "";
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				names += shown(((ViewGroup) view).getChildAt(i));
			}
			return names;
		}
		return view.isClickable() && view.isShown() ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
	}
}
