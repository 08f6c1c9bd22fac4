package com.lanlenor.christmasmatching;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part in the tests, and the ways they play what a user does. */
final class Host {

	/** Every media player the game has made since acceptSounds. */
	static final List<MediaPlayer> players = new ArrayList<>();

	/**
	 * Lets Robolectric's media stand-in open the game's sounds, an hour long each so that none ends
	 * while a test winds the clock through a countdown, and records the players.
	 */
	static void acceptSounds() {
		players.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private static boolean plays(MediaPlayer player, int raw) {
		return DataSource.toDataSource("android.resource://com.lanlenor.christmasmatching/" + raw)
				.equals(shadowOf(player).getDataSource());
	}

	/** How many times the game has opened the sound raw. */
	static long opened(int raw) {
		return players.stream().filter(p -> plays(p, raw)).count();
	}

	static boolean playing(int raw) {
		return players.stream().anyMatch(p -> plays(p, raw) && shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED);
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
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The stars a chooser shows beside stage n. */
	static int starsShown(Activity chooser, int n) throws Exception {
		String[] names = { "first", "second", "third", null, "fifth", "sixth", "seventh", "eight", "nine", "ten",
				"elevan", "twel", "thirty", null, "fifty", "sixty", "seventy", "eighty", "ninty", "twenty" };
		int shown = 0;
		for (int j = 1; j <= 3; j++) {
			String name = names[n - 1] == null ? (j == 1 ? "fourhtfillstar1" : "fourthfillstar" + j)
					: names[n - 1] + "fillstar" + j;
			shown += shown(chooser.findViewById(R.id.class.getField(name).getInt(null))) ? 1 : 0;
		}
		return shown;
	}

	/** The card a stage dealt to each cell, as cards[x][y]. */
	static int[][] deal(Activity stage) throws Exception {
		Field deal = stage.getClass().getDeclaredField("cards");
		deal.setAccessible(true);
		return (int[][]) deal.get(stage);
	}

	/** A stage's board: its buttons grouped by the card each hides, as the stage dealt them. */
	static List<List<ImageButton>> pairs(Activity stage) throws Exception {
		int[][] cards = deal(stage);
		TableLayout grid = (TableLayout) ((TableRow) stage.findViewById(R.id.TableRow03)).getChildAt(0);
		List<List<ImageButton>> pairs = new ArrayList<>();
		for (int y = 0; y < grid.getChildCount(); y++) {
			TableRow row = (TableRow) grid.getChildAt(y);
			for (int x = 0; x < row.getChildCount(); x++) {
				while (pairs.size() <= cards[x][y]) {
					pairs.add(new ArrayList<>());
				}
				pairs.get(cards[x][y]).add((ImageButton) row.getChildAt(x));
			}
		}
		return pairs;
	}

	/** Turns both cards of a pair and waits for the stage to take them off the board. */
	static void match(List<ImageButton> pair) throws InterruptedException {
		tap(pair.get(0));
		tap(pair.get(1));
		await(() -> !shown(pair.get(1)));
	}
}
