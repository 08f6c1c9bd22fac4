package com.lanlenor.christmasmatching;

import static com.lanlenor.christmasmatching.Host.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.lanlenor.christmasmatching.loader.Utils;
import com.lanlenor.christmasmatching.otherapp.OtherApp;
import com.lanlenor.christmasmatching.otherapp.PrefGetAdId;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context app = RuntimeEnvironment.getApplication();
	private final PausedExecutorService background = new PausedExecutorService();
	private StandInServer server;
	/**
	 * Saved here because the url is static and outlives each test, so stop() must restore it.
	 */
	private final String config = AsyncGetAdId.url;

	@Before
	public void host() throws Exception {
		Host.acceptSounds();
		// Tasks are queued, not run, so hasQueuedTasks shows whether a call started a fetch.
		ShadowPausedAsyncTask.overrideExecutor(background);
		serve(StandInServer.DATA);
	}

	/**
	 * Stops any earlier server before serving files, then points the config url at the JSON path
	 * under the new server.
	 */
	private void serve(Path files) throws Exception {
		if (server != null) {
			server.stop();
		}
		server = new StandInServer(files);
		AsyncGetAdId.url = server.url("/apps/christmasmatch.json");
	}

	@After
	public void stop() {
		server.stop();
		AsyncGetAdId.url = config;
	}

	/**
	 * Runs the queued background work, then idles the main looper so each task's onPostExecute
	 * also runs.
	 */
	private void runBackground() {
		background.runAll();
		Host.idle();
	}

	/**
	 * Puts both ids in the preferences and marks them available, as a finished fetch would.
	 */
	private void storeIds() {
		PrefGetAdId pref = new PrefGetAdId(app);
		pref.setBannerAdId("banner-id");
		pref.setFullAdId("full-id");
		pref.setAvailable(true);
		pref.setCounter(1);
	}

	private static List<String> ads() {
		return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void aScreenOpenedWithNoIdsFetchesAndStoresThemApart() {
		Robolectric.buildActivity(Difficulty.class).setup();
		runBackground();
		PrefGetAdId pref = new PrefGetAdId(app);
		assertEquals("stand-in/banner-ad-unit", pref.getBannerAdId());
		assertEquals("stand-in/full-screen-ad-unit", pref.getFullAdId());
		assertTrue(pref.isIdAvailable());
	}

	@Test
	public void aConfigThatCantBeHadOrIsNotTheArrayStoresNothing() throws Exception {
		// The empty folder makes the request fail; then a JSON object rather than an array is
		// served. Neither case may store ids or mark them available.
		serve(folder.getRoot().toPath());
		Utils.getAdId(app);
		runBackground();
		Files.createDirectories(folder.getRoot().toPath().resolve("apps"));
		Files.writeString(folder.getRoot().toPath().resolve("apps/christmasmatch.json"), "{\"id\": \"banner-id\"}");
		Utils.getAdId(app);
		runBackground();
		PrefGetAdId pref = new PrefGetAdId(app);
		assertEquals("", pref.getBannerAdId());
		assertEquals("", pref.getFullAdId());
		assertFalse(pref.isIdAvailable());
	}

	@Test
	public void idsStoredAreFetchedAgainOnlyOnThe50thCall() {
		// With nothing stored, the first call queues a fetch. Calls 2 to 49 queue none, and call
		// 50 queues one again.
		Utils.getAdId(app);
		assertTrue("none stored yet", background.hasQueuedTasks());
		runBackground();
		for (int call = 2; call < 50; call++) {
			Utils.getAdId(app);
			assertFalse("call " + call, background.hasQueuedTasks());
		}
		Utils.getAdId(app);
		assertTrue(background.hasQueuedTasks());
	}

	@Test
	public void bannerShowsInEachAdLayoutWithTheBannerId() {
		storeIds();
		Activity[] screens = { Robolectric.buildActivity(Difficulty.class).setup().get(),
				Robolectric.buildActivity(Highscore.class).setup().get(),
				Robolectric.buildActivity(OtherApp.class).setup().get() };
		int[] layouts = { R.id.addlayout, R.id.linearLayout1, R.id.linearLayout2 };
		for (int i = 0; i < screens.length; i++) {
			LinearLayout layout = screens[i].findViewById(layouts[i]);
			AdView banner = (AdView) layout.getChildAt(0);
			assertEquals("banner-id", banner.getAdUnitId());
			assertTrue(banner.isShown());
		}
	}

	@Test
	public void winAndTimeOutLoadTheFullScreenAdWithTheFullId() throws Exception {
		storeIds();
		// Matching every pair wins Stage2 and logs one full-screen load. A fresh Stage2 left idle
		// for 60 seconds times out and logs a second load.
		Activity won = Robolectric.buildActivity(Stage2.class).setup().get();
		for (List<android.widget.ImageButton> pair : Host.pairs(won)) {
			Host.match(pair);
		}
		assertEquals(List.of("Full-screen ad loaded: full-id"), ads());
		Robolectric.buildActivity(Stage2.class).setup();
		idleFor(60_000);
		assertEquals(2, ads().size());
		assertEquals("Full-screen ad loaded: full-id", ads().get(1));
	}

	@Test
	public void stage1sFirstCountdownLoadsItOnlyWithAFullId() {
		// Without stored ids, Stage1's timeout logs no load; after storeIds, it logs exactly one.
		Robolectric.buildActivity(Stage1.class).setup();
		idleFor(60_000);
		assertEquals(List.of(), ads());
		storeIds();
		Robolectric.buildActivity(Stage1.class).setup();
		idleFor(60_000);
		assertEquals(List.of("Full-screen ad loaded: full-id"), ads());
	}
}
