package com.pelranor.pepero;

import static org.junit.Assert.assertTrue;

import com.pelranor.pepero.scene.SplashScene;

import org.junit.Test;

/** The start (README): the app comes up under Robolectric and shows its first scene. */
public class Start extends GameTestBase {
	@Test public void start() {
		startGame();
		run(3000);
		System.out.println("Scene on screen: " + scene().getClass().getSimpleName());
		assertTrue(scene() instanceof SplashScene);
	}
}
