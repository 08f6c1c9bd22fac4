/*
 * Drives the main menu, built fresh before each test with its sounds recorded, and checks its
 * title font, its music, its settings panel, its dialogs and where each button leads. The music
 * switch is the music_state flag in the musicPreferance file, so some tests build a chooser to see
 * that the menu's choice reaches other screens. Pause and resume go through the kept controller,
 * so one menu instance is checked before and after.
 */
package com.lanlenor.christmasmatching;

import static com.lanlenor.christmasmatching.Host.dialog;
import static com.lanlenor.christmasmatching.Host.inDialog;
import static com.lanlenor.christmasmatching.Host.playing;
import static com.lanlenor.christmasmatching.Host.prefs;
import static com.lanlenor.christmasmatching.Host.shown;
import static com.lanlenor.christmasmatching.Host.started;
import static com.lanlenor.christmasmatching.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanlenor.christmasmatching.otherapp.OtherApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class MenuListTest {

	/**
	 * Kept so that a test can step the same menu through pause and resume.
	 */
	private ActivityController<MenuList> controller;
	private MenuList menu;

	@Before
	public void open() {
		// Must run before setup, because players created before the listener is set are never
		// recorded, and the menu's music would go unseen.
		Host.acceptSounds();
		controller = Robolectric.buildActivity(MenuList.class).setup();
		menu = controller.get();
	}

	@Test
	public void startsWithTitleInGameFontAndMusic() {
		TextView title = menu.findViewById(R.id.gametitle);
		// Reads the family that Robolectric's legacy typeface shadow recorded when the font was
		// loaded.
		ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
		assertEquals("Phosphate.ttc", font.getFontDescription().getFamilyName());
		assertTrue(playing(R.raw.memories));
		// The sound button stays hidden until the settings panel opens.
		assertFalse(shown(menu.findViewById(R.id.soundmusic)));

		// playing checks every recorded player, so this also requires the back press to have
		// stopped the first menu's music, not only that the new menu stays silent.
		menu.onBackPressed();
		prefs("musicPreferance").edit().putBoolean("music_state", false).commit();
		Robolectric.buildActivity(MenuList.class).setup();
		assertFalse("sound was turned off before", playing(R.raw.memories));
	}

	@Test
	public void settingsButtonShowsAndHidesThePanel() {
		tap(menu.findViewById(R.id.settingbtn));
		// The panel is the image, the info button and the sound button; bansound is the muted
		// mark.
		for (int id : new int[] { R.id.settingimageview, R.id.informationbtn, R.id.soundmusic }) {
			assertTrue(shown(menu.findViewById(id)));
		}
		assertFalse("music plays, so no muted mark", shown(menu.findViewById(R.id.bansound)));
		tap(menu.findViewById(R.id.settingbtn));
		for (int id : new int[] { R.id.settingimageview, R.id.informationbtn, R.id.soundmusic }) {
			assertFalse(shown(menu.findViewById(id)));
		}
	}

	@Test
	public void soundButtonTurnsMusicOffAndOnForTheWholeGame() {
		tap(menu.findViewById(R.id.settingbtn));
		// One tap stores false, shows the muted mark and stops the music, and a chooser built
		// afterwards stays silent as well.
		tap(menu.findViewById(R.id.soundmusic));
		assertTrue(shown(menu.findViewById(R.id.bansound)));
		assertFalse(playing(R.raw.memories));
		assertFalse(prefs("musicPreferance").getBoolean("music_state", true));
		Robolectric.buildActivity(Difficulty.class).setup();
		assertFalse(playing(R.raw.memories));

		tap(menu.findViewById(R.id.soundmusic));
		assertFalse(shown(menu.findViewById(R.id.bansound)));
		assertTrue(prefs("musicPreferance").getBoolean("music_state", false));
		// Dropping the menu's player, which plays again after the second tap, makes the next check
		// about the chooser's player alone.
		Host.players.clear();
		Robolectric.buildActivity(Difficulty.class).setup();
		assertTrue(playing(R.raw.memories));
	}

	@Test
	public void musicPlaysAgainWhenTheMenuComesBack() {
		// After the share tap has started another screen, pause must stop the music and resume
		// must start it again. The sound button then stops and starts it on the same instance.
		tap(menu.findViewById(R.id.btnshareapp));
		controller.pause();
		assertFalse(playing(R.raw.memories));
		controller.resume();
		assertTrue(playing(R.raw.memories));
		tap(menu.findViewById(R.id.settingbtn));
		tap(menu.findViewById(R.id.soundmusic));
		assertFalse(playing(R.raw.memories));
		tap(menu.findViewById(R.id.soundmusic));
		assertTrue(playing(R.raw.memories));
	}

	@Test
	public void infoDialogClosesOnOk() {
		tap(menu.findViewById(R.id.settingbtn));
		tap(menu.findViewById(R.id.informationbtn));
		Dialog info = dialog();
		assertTrue(info.isShowing());
		tap(inDialog(R.id.okbtn));
		assertFalse(info.isShowing());
	}

	@Test
	public void quitDialogCancelsOrClosesTheGame() {
		tap(menu.findViewById(R.id.btnquite));
		Dialog quit = dialog();
		tap(inDialog(R.id.cancelbtn));
		assertFalse(quit.isShowing());
		assertFalse(menu.isFinishing());
		tap(menu.findViewById(R.id.btnquite));
		// inDialog reads the latest dialog, which is the second quit dialog, not the cancelled
		// one.
		tap(inDialog(R.id.okbtn));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void shareOffersTheShareText() {
		tap(menu.findViewById(R.id.btnshareapp));
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps an ACTION_SEND intent carrying the share string inside a chooser intent,
		// under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(menu.getString(R.string.share), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		// Each start is read right after its tap, because started pops one intent. New game must
		// also stop the music and finish the menu.
		tap(menu.findViewById(R.id.btnmoreapp));
		assertEquals(OtherApp.class.getName(), started(menu));
		tap(menu.findViewById(R.id.btnhighscore));
		assertEquals(Highscore.class.getName(), started(menu));
		tap(menu.findViewById(R.id.btnnewgame));
		assertEquals(Difficulty.class.getName(), started(menu));
		assertFalse(playing(R.raw.memories));
		assertTrue(menu.isFinishing());
	}
}
