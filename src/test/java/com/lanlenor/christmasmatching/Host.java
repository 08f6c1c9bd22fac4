package com.lanlenor.christmasmatching;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part in the tests, and the ways they play what a user does. */
final class Host {

	/** Every sound the game has opened since acceptSounds, as its data source. */
	static final List<DataSource> sounds = new ArrayList<>();

	/** Lets Robolectric's media stand-in open the game's sounds, and records them. */
	static void acceptSounds() {
		sounds.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(3_600_000, 0);
		});
	}

	static DataSource sound(int raw) {
		return DataSource.toDataSource("android.resource://com.lanlenor.christmasmatching/" + raw);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits, in real time, for work another thread hands to the main thread, such as the card check. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue("nothing came from the other thread", done.getAsBoolean());
	}

	static void tap(View view) {
		assertTrue(view.performClick());
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static <T extends View> T inDialog(int id) {
		return dialog().findViewById(id);
	}

	/** The activity a screen started last, or null. */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}
}
