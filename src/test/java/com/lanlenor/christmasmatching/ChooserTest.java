/*
 * Checks the two stage choosers, the high-score screen and the stage list by writing scores and
 * levels into shared preferences, building the screens afresh, tapping their buttons and reading
 * which activity each tap started. Stages 1 to 10 sit on one chooser and 11 to 20 on the other, so
 * helpers pick the chooser by stage number. Per-stage preference keys and button ids are found by
 * reflection from numbered field names. Choosers are built only after the values they show have
 * been committed.
 */
package com.lanlenor.christmasmatching;

import static com.lanlenor.christmasmatching.Host.dialog;
import static com.lanlenor.christmasmatching.Host.inDialog;
import static com.lanlenor.christmasmatching.Host.prefs;
import static com.lanlenor.christmasmatching.Host.started;
import static com.lanlenor.christmasmatching.Host.starsShown;
import static com.lanlenor.christmasmatching.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The stage choosers, the high scores and the stage list. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

	/**
	 * Clears the recorded players and lets the media shadow open the game's sounds before every
	 * test. This lets a chooser's music start, and it means leavingTheChooserFreesItsMusic counts
	 * only the players made in that test.
	 */
	@Before
	public void sounds() {
		Host.acceptSounds();
	}

	/**
	 * The key lives in Highscore's public static field scorevalueN, so get(null) works; an n with
	 * no such field throws NoSuchFieldException.
	 */
	private static String key(int n) throws Exception {
		return (String) Highscore.class.getField("scorevalue" + n).get(null);
	}

	/**
	 * The score is stored as a string under the stage's key, in a preference file of its own named
	 * stageN. commit writes synchronously, so a screen built right after sees the value.
	 */
	private static void save(int n, int score) throws Exception {
		prefs("stage" + n).edit().putString(key(n), String.valueOf(score)).commit();
	}

	/**
	 * Resolves R.id.imagestageN by reflection so that one loop can reach every stage's button.
	 */
	private static int stageButton(int n) throws Exception {
		return R.id.class.getField("imagestage" + n).getInt(null);
	}

	/**
	 * Stages up to 10 are on Difficulty and the rest are on Difficulty1; for example, n = 11
	 * builds Difficulty1. setup runs create, start and resume.
	 */
	private static Activity chooser(int n) {
		return n <= 10 ? Robolectric.buildActivity(Difficulty.class).setup().get()
				: Robolectric.buildActivity(Difficulty1.class).setup().get();
	}

	/**
	 * Each stage's scale at its edges: the score of each stage that shows no star, one, two and
	 * three. Stage 1 has its own scale: 0 and 5 show one star, 10 all three.
	 */
	private static final int[][] EDGES = { { -1, 5, -1, 10 }, { 0, 5, 10, 15 }, { 5, 10, 15, 20 }, { 0, 5, 10, 15 },
			{ 10, 15, 25, 30 }, { 10, 15, 25, 30 }, { 10, 15, 25, 30 }, { 10, 15, 25, 30 }, { 15, 20, 30, 40 },
			{ 15, 20, 30, 40 }, { 15, 20, 30, 40 }, { 20, 25, 35, 50 }, { 20, 25, 35, 50 }, { 20, 25, 35, 50 },
			{ 25, 30, 45, 60 }, { 25, 30, 45, 60 }, { 25, 30, 45, 60 }, { 30, 35, 55, 70 }, { 30, 35, 55, 70 },
			{ 30, 35, 55, 70 } };

	@Test
	public void savedScoresShowAsStarsByEachStagesScale() throws Exception {
		// For each star count, every stage first gets the score at that edge, then both choosers
		// are built fresh. A -1 skips both the save and the check, so stage 1 at two stars keeps
		// its earlier score of 5 unchecked.
		for (int stars = 0; stars <= 3; stars++) {
			for (int n = 1; n <= 20; n++) {
				// For example, at stars = 2 stage 5 saves 25 and must show two stars, and at stars
				// = 1 stage 1 saves 5 and must show one.
				if (EDGES[n - 1][stars] >= 0) {
					save(n, EDGES[n - 1][stars]);
				}
			}
			Activity first = chooser(1);
			Activity second = chooser(11);
			for (int n = 1; n <= 20; n++) {
				if (EDGES[n - 1][stars] >= 0) {
					assertEquals("stage " + n + " at " + EDGES[n - 1][stars], stars,
							starsShown(n <= 10 ? first : second, n));
				}
			}
		}
	}

	@Test
	public void aStageWithNoScoreShowsNoStars() throws Exception {
		Activity first = chooser(1);
		Activity second = chooser(11);
		// With nothing saved, the default applies on both choosers.
		for (int n = 1; n <= 20; n++) {
			assertEquals(0, starsShown(n <= 10 ? first : second, n));
		}
	}

	/** Stage n opens from level n - 1; below that it shows the locked notice. Stages 1 and 10 are always open. */
	@Test
	public void levelLocksEachStageUntilTheOneBeforeIsWon() throws Exception {
		// The locked half sets the level one short of what the stage needs. For n = 5, level 3
		// must start nothing and show the notice, whose OK button closes it; level 4 then starts
		// Stage5.
		for (int n = 1; n <= 20; n++) {
			Activity chooser = chooser(n);
			if (n != 1 && n != 10) {
				// The level is an int in the levelPref file, unlike the scores, which are strings.
				prefs("levelPref").edit().putInt("level", n - 2).commit();
				tap(chooser.findViewById(stageButton(n)));
				assertNull("stage " + n, started(chooser));
				Dialog locked = dialog();
				assertTrue(locked.isShowing());
				tap(inDialog(R.id.okbtn));
				assertFalse(locked.isShowing());
			}
			prefs("levelPref").edit().putInt("level", n - 1).commit();
			tap(chooser.findViewById(stageButton(n)));
			// started pops the next queued intent, so each tap's start is checked before the next
			// tap, and the chooser must finish itself once a stage starts.
			assertEquals("com.lanlenor.christmasmatching.Stage" + n, started(chooser));
			assertTrue(chooser.isFinishing());
		}
	}

	@Test
	public void backAndNextLeadWhereTheyShould() {
		// Next on the first chooser leads to the second. Back leads one screen up: from the first
		// chooser to MenuList, and from the second to the first. The system back key on the first
		// chooser also returns to MenuList.
		Activity first = chooser(1);
		tap(first.findViewById(R.id.nextlevelbtn));
		assertEquals(Difficulty1.class.getName(), started(first));
		tap(first.findViewById(R.id.imageButton));
		assertEquals(MenuList.class.getName(), started(first));
		Activity second = chooser(11);
		tap(second.findViewById(R.id.imageButton));
		assertEquals(Difficulty.class.getName(), started(second));
		Activity backKey = chooser(1);
		backKey.onBackPressed();
		assertEquals(MenuList.class.getName(), started(backKey));
	}

	@Test
	public void highScoresShowEachSavedScoreOnEveryVisit() throws Exception {
		save(1, 10);
		save(8, 25);
		save(20, 70);
		// This first screen is built and dropped, so the checks below run on a later visit.
		Robolectric.buildActivity(Highscore.class).setup();
		Highscore scores = Robolectric.buildActivity(Highscore.class).setup().get();
		// Indexed by stage number, with slot 0 unused. Stages with no saved score must read "0".
		int[] shown = new int[21];
		shown[1] = 10;
		shown[8] = 25;
		shown[20] = 70;
		for (int n = 1; n <= 20; n++) {
			TextView text = scores.findViewById(R.id.class.getField("textscore" + n).getInt(null));
			assertEquals("stage " + n, String.valueOf(shown[n]), text.getText().toString());
		}
		// 70 is stage 20's three-star edge in EDGES. A chooser built after the high-score screen
		// must still read it.
		assertEquals("the chooser keeps its stars", 3, starsShown(chooser(20), 20));
		tap(scores.findViewById(R.id.backbtn));
		assertEquals(MenuList.class.getName(), started(scores));
		assertTrue(scores.isFinishing());
	}

	@Test
	public void leavingTheChooserFreesItsMusic() {
		Robolectric.buildActivity(Difficulty.class).setup().pause().stop().destroy();
		assertEquals(1, Host.players.size());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Host.players.get(0)).getState());
	}

	@Test
	public void stageListOpensStagesOneToFive() throws Exception {
		StageList list = Robolectric.buildActivity(StageList.class).setup().get();
		for (int n = 1; n <= 5; n++) {
			tap(list.findViewById(stageButton(n)));
			assertEquals("com.lanlenor.christmasmatching.Stage" + n, started(list));
		}
	}
}
