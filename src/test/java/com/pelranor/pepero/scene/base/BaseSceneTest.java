/*
 * Exercises the game's scenes through GameTestBase: startGame() before each test leaves the splash
 * scene current, and the tests then act on it through scene(), run(ms), tap() and the activity.
 * One test adds its own listener to the splash scene and checks that dispatchEvent reaches it only
 * for its own event constant, with the arguments intact, while the scene manager's listener still
 * leads to the about page. The other opens the credits dialog on the about page and checks that
 * each way of closing it detaches it and clears the displayed dialog.
 */
package com.pelranor.pepero.scene.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelranor.pepero.GameTestBase;
import com.pelranor.pepero.obj.CreditDialog;
import com.pelranor.pepero.scene.AboutScene;
import com.pelranor.pepero.scene.GameSceneEventTypes;
import com.pelranor.pepero.scene.SplashScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Event dispatch and dialog closing on the game's own scenes. */
public class BaseSceneTest extends GameTestBase {
	@Before public void start() {
		startGame();
	}

	/**
	 * Dispatches about_click on the current scene and lets 500 ms run so the scene switch takes
	 * effect; the cast throws if the about page is not current by then.
	 */
	private AboutScene gotoAbout() {
		scene().dispatchEvent(SplashScene.EventTypes.about_click);
		run(500);
		return (AboutScene) scene();
	}

	@Test public void dispatchReachesTheListenersOfThatConstantWithTheArgs() {
		final BaseScene splash = scene();
		assertTrue(splash instanceof SplashScene);
		// Each call of the listener adds its varargs array, so the list size counts deliveries.
		final List<Object[]> got = new ArrayList<Object[]>();
		splash.addListener(GameSceneEventTypes.question_complete, new BaseScene.EventListener() {
			@Override public void onEvent(final Object... args) {
				got.add(args);
			}
		});
		// The two ints are boxed into one Object array, which must arrive unchanged in a single
		// call.
		splash.dispatchEvent(GameSceneEventTypes.question_complete, 101, 2);
		assertEquals(1, got.size());
		assertArrayEquals(new Object[] { 101, 2 }, got.get(0));

		// A constant from another scene's event types must not reach a listener added for
		// question_complete.
		splash.dispatchEvent(AboutScene.EventTypes.bonus);
		assertEquals(1, got.size());

		// the scene manager's own listener takes about_click to the about page
		assertTrue(gotoAbout() instanceof AboutScene);
		assertEquals(1, got.size());
	}

	@Test public void closingTheDisplayedDialogDetachesAndClearsIt() {
		final AboutScene about = gotoAbout();
		tap(320, 560);
		final Entity credits = about.getDisplayingDialog();
		assertTrue(credits instanceof CreditDialog);
		// The open dialog hangs from the about page's scene entity.
		assertSame(about.scene, credits.getParent());

		// the dialog's close button closes it at once
		tap((Object) ReflectionHelpers.getField(credits, "close"));
		assertNull(credits.getParent());
		assertNull(about.getDisplayingDialog());

		// from the scene thread the close waits for the engine's update
		tap(320, 560);
		final Entity again = about.getDisplayingDialog();
		assertNotNull(again);
		assertNotSame(credits, again);
		// Closing from here only takes effect on the engine's next update, so run(100) comes
		// before the checks.
		about.closeDisplayingDialog(true);
		run(100);
		assertNull(again.getParent());
		assertNull(about.getDisplayingDialog());

		// back twice before the engine's update: the dialog goes, the page stays
		about.setBackgroundEnabled(true);
		tap(320, 560);
		final Entity third = about.getDisplayingDialog();
		// The first back press closes the dialog; the second, still before the update, must not
		// also leave the about page.
		activity.onBackPressed();
		activity.onBackPressed();
		run(100);
		assertNull(third.getParent());
		assertNull(about.getDisplayingDialog());
		assertSame(about, scene());
	}
}
