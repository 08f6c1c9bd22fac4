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
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Each of the twenty stages is its own code, so each is played here the same way. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StagesTest {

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
	/** The deal, [column][row], and the buttons in the same places. */
	private int[][] cards;
	private ImageButton[][] board;

	public StagesTest(int n) {
		this.n = n;
	}

	@Before
	public void open() throws Exception {
		Host.acceptSounds();
		stage = Robolectric.buildActivity(stage(n)).setup().get();
		Field deal = stage.getClass().getDeclaredField("cards");
		deal.setAccessible(true);
		cards = (int[][]) deal.get(stage);
		TableLayout grid = (TableLayout) ((TableRow) stage.findViewById(R.id.TableRow03)).getChildAt(0);
		board = new ImageButton[cards.length][cards[0].length];
		for (int y = 0; y < board[0].length; y++) {
			for (int x = 0; x < board.length; x++) {
				board[x][y] = (ImageButton) ((TableRow) grid.getChildAt(y)).getChildAt(x);
			}
		}
	}

	private static Class<? extends Activity> stage(int n) throws ClassNotFoundException {
		return Class.forName("com.lanlenor.christmasmatching.Stage" + n).asSubclass(Activity.class);
	}

	private static int face(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private String score() {
		return ((TextView) stage.findViewById(R.id.tvScoreCount)).getText().toString();
	}

	/** The places [x, y] of each card value, two each. */
	private List<List<int[]>> pairs() {
		List<List<int[]>> pairs = new ArrayList<>();
		for (int x = 0; x < cards.length; x++) {
			for (int y = 0; y < cards[0].length; y++) {
				while (pairs.size() <= cards[x][y]) {
					pairs.add(new ArrayList<>());
				}
				pairs.get(cards[x][y]).add(new int[] { x, y });
			}
		}
		return pairs;
	}

	private ImageButton at(int[] place) {
		return board[place[0]][place[1]];
	}

	private void match(List<int[]> pair) throws InterruptedException {
		tap(at(pair.get(0)));
		tap(at(pair.get(1)));
		await(() -> !shown(at(pair.get(1))));
	}

	@Test
	public void playToWin() throws Exception {
		assertEquals("LEVAL " + n, ((TextView) stage.findViewById(R.id.texttitle)).getText().toString());
		List<List<int[]>> pairs = pairs();
		for (List<int[]> pair : pairs) {
			assertEquals("every image is dealt exactly twice", 2, pair.size());
		}
		for (ImageButton[] column : board) {
			for (ImageButton button : column) {
				assertEquals(R.drawable.questionmark, face(button));
			}
		}

		// The same card tapped twice is no pair; a second, other card turns both back.
		ImageButton first = at(pairs.get(0).get(0));
		ImageButton other = at(pairs.get(1).get(0));
		tap(first);
		tap(first);
		Thread.sleep(400);
		Host.idle();
		assertTrue(shown(first));
		assertNotEquals(R.drawable.questionmark, face(first));
		tap(other);
		assertNotEquals(R.drawable.questionmark, face(other));
		await(() -> face(first) == R.drawable.questionmark && face(other) == R.drawable.questionmark);
		assertEquals("0", score());

		for (int i = 0; i < pairs.size(); i++) {
			Host.sounds.clear();
			match(pairs.get(i));
			assertFalse(shown(at(pairs.get(i).get(0))));
			assertEquals(String.valueOf(5 * (i + 1)), score());
			assertTrue(Host.sounds.contains(Host.sound(R.raw.sounds_bell)));
		}
		Vibrator vibrator = (Vibrator) stage.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertTrue(Host.sounds.contains(Host.sound(R.raw.excellant)));

		assertEquals(n, prefs("levelPref").getInt("level", 0));
		String key = (String) Highscore.class.getField("scorevalue" + n).get(null);
		assertEquals(String.valueOf(5 * pairs.size()), prefs("stage" + n).getString(key, null));
		assertTrue(dialog().isShowing());
		for (int star : new int[] { R.id.dialogfillstar1, R.id.dialogfillstar2, R.id.dialogfillstar3 }) {
			assertTrue(shown(inDialog(star)));
		}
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

	/** The stars a chooser shows beside stage n. */
	private static int starsShown(Activity chooser, int n) throws Exception {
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

	@Test
	public void timeOut() throws Exception {
		List<List<int[]>> pairs = pairs();
		for (int i = 0; i < pairs.size() - 1; i++) {
			match(pairs.get(i));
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
		assertEquals(String.valueOf(5 * (pairs.size() - 1)), prefs("stage" + n).getString(key, null));
		assertEquals(0, prefs("levelPref").getInt("level", 0));

		tap(inDialog(R.id.gamerestartbtn));
		assertEquals(stage(n).getName(), started(stage));
		tap(inDialog(R.id.gamechooseleval));
		assertEquals(Difficulty.class.getName(), started(stage));
		Class<? extends Activity> chooserClass = n <= 10 ? Difficulty.class : Difficulty1.class;
		Activity chooser = Robolectric.buildActivity(chooserClass).setup().get();
		assertEquals(stars, starsShown(chooser, n));
	}

	private static int seconds(TextView time) {
		String[] mmss = time.getText().toString().split(":");
		return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
	}

	@Test
	public void pause() throws Exception {
		TextView time = stage.findViewById(R.id.tvTimeCount);
		idleFor(2000);
		int left = seconds(time);

		stage.onBackPressed();
		Host.idle();
		android.app.Dialog paused = dialog();
		assertTrue(paused.isShowing());
		idleFor(120_000);
		assertEquals("the countdown stops while paused", left, seconds(time));
		assertEquals(paused, dialog());

		tap(inDialog(R.id.resumebtn));
		assertFalse(paused.isShowing());
		idleFor(500);
		assertTrue(seconds(time) <= left && seconds(time) >= left - 1);
		idleFor(left * 1000L + 1000);
		assertTrue(dialog().findViewById(R.id.gamerestartbtn) != null && dialog().isShowing());

		stage.onBackPressed();
		tap(inDialog(R.id.btnrestart));
		assertEquals(stage(n).getName(), started(stage));
		assertTrue(stage.isFinishing());
		stage.onBackPressed();
		tap(inDialog(R.id.homebtn));
		assertEquals(MenuList.class.getName(), started(stage));
	}
}
