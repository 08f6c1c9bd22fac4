/*
 * Plays each of the twenty stage activities the same way, parameterized by stage number. The dealt
 * cards are read by reflection so the board's buttons can be grouped into pairs. Tests cover a
 * full win, with its score, sounds, vibration, saved level and result dialog; a timeout one pair
 * short; random dealing; freeing the players on leaving; silence when music is off; and the pause
 * dialog. Matches wait in real time for the stage's other thread, while countdowns are driven by
 * advancing the main looper's clock.
 */
package com.lanlenor.christmasmatching;

import static com.lanlenor.christmasmatching.Host.await;
import static com.lanlenor.christmasmatching.Host.dialog;
import static com.lanlenor.christmasmatching.Host.idleFor;
import static com.lanlenor.christmasmatching.Host.inDialog;
import static com.lanlenor.christmasmatching.Host.prefs;
import static com.lanlenor.christmasmatching.Host.shown;
import static com.lanlenor.christmasmatching.Host.started;
import static com.lanlenor.christmasmatching.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Each of the twenty stages is its own code, so each is played here the same way. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StagesTest {

	/**
	 * The {0} puts the stage number in each run's name, for example Stage7.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "Stage{0}")
	public static List<Object[]> stages() {
		List<Object[]> stages = new ArrayList<>();
		for (int n = 1; n <= 20; n++) {
			stages.add(new Object[] { n });
		}
		return stages;
	}

	private final int n;
	private Activity stage;
	/** The board's buttons, grouped by the card they hide. */
	private List<List<ImageButton>> pairs;

	public StagesTest(int n) {
		this.n = n;
	}

	private ActivityController<? extends Activity> controller;

	@Before
	public void open() throws Exception {
		Host.acceptSounds();
		// Sounds are accepted before setup so the stage's music is recorded, and pairs are read
		// right after the deal made during setup.
		controller = Robolectric.buildActivity(stage(n)).setup();
		stage = controller.get();
		pairs = Host.pairs(stage);
	}

	private static Class<? extends Activity> stage(int n) throws ClassNotFoundException {
		// Loads StageN by name; asSubclass fails at once if that class is not an Activity.
		return Class.forName("com.lanlenor.christmasmatching.Stage" + n).asSubclass(Activity.class);
	}

	private static int face(ImageButton button) {
		// The resource id the drawable was created from, so a face-down card reads as
		// R.drawable.questionmark.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private String score() {
		return ((TextView) stage.findViewById(R.id.tvScoreCount)).getText().toString();
	}

	@Test
	public void playToWin() throws Exception {
		assertTrue(Host.playing(R.raw.dream_christmstone));
		assertEquals("LEVAL " + n, ((TextView) stage.findViewById(R.id.texttitle)).getText().toString());
		for (List<ImageButton> pair : pairs) {
			assertEquals("every image is dealt exactly twice", 2, pair.size());
			for (ImageButton button : pair) {
				assertEquals(R.drawable.questionmark, face(button));
			}
		}

		// The same card tapped twice is no pair; a second, other card turns both back.
		ImageButton first = pairs.get(0).get(0);
		// Taken from a different pair, so the two cannot match.
		ImageButton other = pairs.get(1).get(0);
		tap(first);
		tap(first);
		// The sleep and idle leave time for any delayed turn-back. A card still face up afterwards
		// shows that a second tap on the same card was not taken as a pair.
		Thread.sleep(400);
		Host.idle();
		assertTrue(shown(first));
		assertNotEquals(R.drawable.questionmark, face(first));
		tap(other);
		assertNotEquals(R.drawable.questionmark, face(other));
		// Turning cards back comes from another thread, so this waits instead of idling once.
		await(() -> face(first) == R.drawable.questionmark && face(other) == R.drawable.questionmark);
		assertEquals("0", score());

		// Each match must add 5 and open exactly one more bell player; for example, the third pair
		// brings the score to 15.
		for (int i = 0; i < pairs.size(); i++) {
			long bells = Host.opened(R.raw.sounds_bell);
			Host.match(pairs.get(i));
			assertFalse(shown(pairs.get(i).get(0)));
			assertEquals(String.valueOf(5 * (i + 1)), score());
			assertEquals(bells + 1, Host.opened(R.raw.sounds_bell));
		}
		// After the last pair, the device must vibrate for 500 ms, the excellent sound must open
		// once and the stage music must stop.
		Vibrator vibrator = (Vibrator) stage.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertEquals(1, Host.opened(R.raw.excellant));
		assertFalse(Host.playing(R.raw.dream_christmstone));

		// A win on stage n saves level n, which is the level ChooserTest needs to open stage n +
		// 1.
		assertEquals(n, prefs("levelPref").getInt("level", 0));
		String key = (String) Highscore.class.getField("scorevalue" + n).get(null);
		// The full score is 5 per pair, saved as a string, and the win dialog shows all three
		// stars.
		assertEquals(String.valueOf(5 * pairs.size()), prefs("stage" + n).getString(key, null));
		assertTrue(dialog().isShowing());
		for (int star : new int[] { R.id.dialogfillstar1, R.id.dialogfillstar2, R.id.dialogfillstar3 }) {
			assertTrue(shown(inDialog(star)));
		}
		// The last stage has only OK, which leads to MenuList. The others offer replay and next,
		// and each start is read before the next tap.
		if (n == 20) {
			tap(inDialog(R.id.okbtn));
			assertEquals(MenuList.class.getName(), started(stage));
		} else {
			View replay = inDialog(R.id.btn_left);
			View next = inDialog(R.id.btn_right);
			tap(replay);
			assertEquals(stage(n).getName(), started(stage));
			tap(next);
			assertEquals(stage(n + 1).getName(), started(stage));
		}
		assertTrue(stage.isFinishing());
	}

	@Test
	public void timeOut() throws Exception {
		// Leaves one pair unmatched, then runs 120 s of looper time so the countdown ends in the
		// game-over dialog.
		for (int i = 0; i < pairs.size() - 1; i++) {
			Host.match(pairs.get(i));
		}
		idleFor(120_000);
		assertTrue(dialog().isShowing());
		int stars = 0;
		for (int star : new int[] { R.id.gamedialogfillstar1, R.id.gamedialogfillstar2, R.id.gamedialogfillstar3 }) {
			stars += shown(inDialog(star)) ? 1 : 0;
		}
		// One pair short of a win is two stars on every scale but stage 1's, which is full at 10.
		assertEquals(n == 1 ? 1 : 2, stars);
		String key = (String) Highscore.class.getField("scorevalue" + n).get(null);
		// The score is saved even on a loss, but the level stays at its default of 0.
		assertEquals(String.valueOf(5 * (pairs.size() - 1)), prefs("stage" + n).getString(key, null));
		assertEquals(0, prefs("levelPref").getInt("level", 0));

		tap(inDialog(R.id.gamerestartbtn));
		assertEquals(stage(n).getName(), started(stage));
		// Choose level leads to Difficulty even for n > 10. The matching chooser must then show
		// the same stars as the game-over dialog.
		tap(inDialog(R.id.gamechooseleval));
		assertEquals(Difficulty.class.getName(), started(stage));
		Class<? extends Activity> chooserClass = n <= 10 ? Difficulty.class : Difficulty1.class;
		Activity chooser = Robolectric.buildActivity(chooserClass).setup().get();
		assertEquals(stars, Host.starsShown(chooser, n));
	}

	@Test
	public void anyCardCanBeDealtTopLeft() throws Exception {
		int first = Host.deal(stage)[0][0];
		// Rebuilds the stage up to 30 times until the top-left card changes. The check fails only
		// if all 31 deals put the same card there.
		for (int deals = 0; deals < 30 && Host.deal(stage)[0][0] == first; deals++) {
			stage = Robolectric.buildActivity(stage(n)).setup().get();
		}
		assertNotEquals("30 deals put the same card top left", first, Host.deal(stage)[0][0]);
	}

	@Test
	public void leavingFreesThePlayersAndEndsTheCountdown() throws Exception {
		// After one match, destroying the stage and running 120 s must leave every player in END.
		// No score may be saved, which shows the countdown never reached game over.
		Host.match(pairs.get(0));
		controller.pause().stop().destroy();
		idleFor(120_000);
		for (MediaPlayer player : Host.players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		String key = (String) Highscore.class.getField("scorevalue" + n).get(null);
		assertFalse("no game over after leaving", prefs("stage" + n).contains(key));
	}

	@Test
	public void silentWhenMusicIsOff() throws Exception {
		// Players from setup are dropped, so the counts see only this stage's music, which is
		// opened but never started.
		prefs("musicPreferance").edit().putBoolean("music_state", false).commit();
		Host.players.clear();
		Robolectric.buildActivity(stage(n)).setup();
		assertEquals(1, Host.opened(R.raw.dream_christmstone));
		assertFalse(Host.playing(R.raw.dream_christmstone));
	}

	private static int seconds(TextView time) {
		// Parses "m:ss" into seconds; for example, "1:05" gives 65.
		String[] mmss = time.getText().toString().split(":");
		return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
	}

	@Test
	public void pause() throws Exception {
		TextView time = stage.findViewById(R.id.tvTimeCount);
		// Two seconds in, the countdown is running, so left is a value mid-game.
		idleFor(2000);
		int left = seconds(time);

		// Back opens the pause dialog and stops the music. 120 s of clock must then leave the time
		// unchanged and bring no other dialog.
		stage.onBackPressed();
		Host.idle();
		android.app.Dialog paused = dialog();
		assertTrue(paused.isShowing());
		assertFalse(Host.playing(R.raw.dream_christmstone));
		idleFor(120_000);
		assertEquals("the countdown stops while paused", left, seconds(time));
		assertEquals(paused, dialog());

		tap(inDialog(R.id.resumebtn));
		assertFalse(paused.isShowing());
		assertTrue("the music plays again", Host.playing(R.raw.dream_christmstone));
		// After resuming, 500 ms may tick at most one second off.
		idleFor(500);
		assertTrue(seconds(time) <= left && seconds(time) >= left - 1);
		// The remaining seconds plus one more run the countdown out. The game-over dialog is
		// recognized by its gamerestartbtn.
		idleFor(left * 1000L + 1000);
		assertTrue(dialog().findViewById(R.id.gamerestartbtn) != null && dialog().isShowing());

		// Back after game over still opens the pause dialog, whose restart button restarts the
		// stage and finishes this one.
		stage.onBackPressed();
		tap(inDialog(R.id.btnrestart));
		assertEquals(stage(n).getName(), started(stage));
		assertTrue(stage.isFinishing());
		stage.onBackPressed();
		tap(inDialog(R.id.homebtn));
		assertEquals(MenuList.class.getName(), started(stage));
	}
}
