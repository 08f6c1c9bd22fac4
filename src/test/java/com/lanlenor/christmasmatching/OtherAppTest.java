/*
 * Checks the more-apps screen against a StandInServer that serves a catalog, with Utils.Url
 * pointed at it for each test and restored afterwards. AsyncTask work waits on a paused executor,
 * so open() decides when the background requests run and then advances the main looper so their
 * results are handled. One test checks the listed names, icons, the ad and an item's link. The
 * other checks that a missing catalog, or one that is a JSON object, leaves the list without an
 * adapter and the screen open.
 */
package com.lanlenor.christmasmatching;

import static com.lanlenor.christmasmatching.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lanlenor.christmasmatching.loader.Utils;
import com.lanlenor.christmasmatching.otherapp.OtherApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OtherAppTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Utils.Url is shared static state, so its value is saved here for stop() to restore for the
	 * tests that follow.
	 */
	private final String catalog = Utils.Url;
	/**
	 * Tasks queued here run only when runAll is called.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private StandInServer server;

	@Before
	public void host() throws Exception {
		Host.acceptSounds();
		// Set before any screen is built, so that the screen's tasks queue on the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		server = new StandInServer(StandInServer.DATA);
		server.proxyHttp();
		Utils.Url = server.url("/apps/allapps.json");
	}

	@After
	public void stop() {
		// @After runs even when a test fails, so the catalog address and the server are always
		// reset.
		Utils.Url = catalog;
		server.stop();
	}

	/** Opens the screen from the menu, as a user does, and lets its requests finish. */
	private OtherApp open() {
		MenuList menu = Robolectric.buildActivity(MenuList.class).setup().get();
		tap(menu.findViewById(R.id.btnmoreapp));
		Intent opened = shadowOf(menu).getNextStartedActivity();
		// Built with the intent the menu sent, so the screen starts as it would from the menu.
		OtherApp screen = Robolectric.buildActivity(OtherApp.class, opened).setup().get();
		// Each round runs every queued background task, then advances the main looper by 100 ms so
		// results posted back are handled. Tasks queued while handling one round run in the next
		// round.
		for (int i = 0; i < 3; i++) {
			background.runAll();
			Host.idleFor(100);
		}
		return screen;
	}

	@Test
	public void moreAppsListsTheCatalogAndOpensAnAppsLink() {
		OtherApp screen = open();
		ListView list = screen.findViewById(R.id.lvOtherApps);
		String[] names = { "Snowman Builder", "Reindeer Run", "Gift Sorter" };
		// The catalog under StandInServer.DATA lists these three apps, in this order.
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < names.length; i++) {
			View row = list.getChildAt(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.appname)).getText().toString());
			assertNotNull("icon of " + names[i], ((ImageView) row.findViewById(R.id.appicon)).getDrawable());
		}
		// The ad must be the first child of linearLayout2.
		assertTrue(((LinearLayout) screen.findViewById(R.id.linearLayout2)).getChildAt(0) instanceof AdView);

		// Clicking row 1 must open that app's link as an ACTION_VIEW intent.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://apps.example/reindeer-run", view.getDataString());
	}

	@Test
	public void aCatalogThatCantBeHadOrIsNotAnArrayLeavesTheListEmpty() throws Exception {
		// The server has no file at this path. The screen must stay open with no adapter set.
		Utils.Url = server.url("/apps/none.json");
		OtherApp unreachable = open();
		assertNull(((ListView) unreachable.findViewById(R.id.lvOtherApps)).getAdapter());
		assertFalse(unreachable.isFinishing());

		// A second server serves a temporary folder whose catalog is a single JSON object rather
		// than an array.
		Path apps = Files.createDirectories(folder.getRoot().toPath().resolve("apps"));
		Files.writeString(apps.resolve("allapps.json"), "{\"name\": \"Snowman Builder\"}");
		// The old server is stopped before it is replaced, so stop() in @After acts on the new
		// one.
		server.stop();
		server = new StandInServer(folder.getRoot().toPath());
		Utils.Url = server.url("/apps/allapps.json");
		OtherApp notAnArray = open();
		assertNull(((ListView) notAnArray.findViewById(R.id.lvOtherApps)).getAdapter());
		assertFalse(notAnArray.isFinishing());
	}
}
