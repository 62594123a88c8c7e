package com.pelranor.pepero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelranor.pepero.scene.base.BaseScene;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Shared set-up: the backend stand-in, MainActivity as the launcher starts it, the clock, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected BackendServer backend;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before public void startBackend() {
		backend = BackendServer.start();
	}

	@After public void stopAll() {
		if (controller != null) controller.pause().stop().destroy();
		backend.stop();
	}

	protected MainActivity startGame() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		run(500);
		return activity;
	}

	/** Lets the main looper (and with it the engine) run for the given time. */
	protected static void run(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the engine until the condition holds, giving worker threads real time too. */
	protected static void runUntil(final BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			run(20);
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
	}

	protected SceneManager sceneManager() {
		return ReflectionHelpers.getField(activity, "sceneManager");
	}

	protected BaseScene scene() {
		return sceneManager().getCurrentScene();
	}

	/** Touches the render surface view at a scene point (camera coordinates, y up). */
	protected void touch(final int action, final float sceneX, final float sceneY) {
		final android.view.View view = ReflectionHelpers.getField(activity, "mRenderSurfaceView");
		final float w = view.getWidth() > 0 ? view.getWidth() : 640, h = view.getHeight() > 0 ? view.getHeight() : 1067;
		final long t = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(t, t, action, sceneX * w / 640, (1067 - sceneY) * h / 1067, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(final float sceneX, final float sceneY) {
		touch(MotionEvent.ACTION_DOWN, sceneX, sceneY);
		touch(MotionEvent.ACTION_UP, sceneX, sceneY);
		run(100);
	}

	/** Taps the centre of an entity. */
	protected void tap(final Object entity) {
		final float[] p = sceneCentre((Entity) entity);
		tap(p[0], p[1]);
	}

	protected static float[] sceneCentre(final Entity entity) {
		float x = entity.getWidth() / 2, y = entity.getHeight() / 2;
		for (Entity e = entity; e != null; e = e.getParent()) {
			float dx = (x - e.getWidth() / 2) * e.getScaleX(), dy = (y - e.getHeight() / 2) * e.getScaleY();
			final double r = Math.toRadians(e.getRotation());
			final float rx = (float) (dx * Math.cos(r) + dy * Math.sin(r));
			dy = (float) (-dx * Math.sin(r) + dy * Math.cos(r));
			x = rx + e.getX();
			y = dy + e.getY();
		}
		return new float[] { x, y };
	}

	/** App and PlayerManager keep the player and its file from an earlier test in this JVM: drop them. */
	@Before public void resetPlayerSingletons() {
		App.resetPlayer();
		ReflectionHelpers.setStaticField(com.pelranor.pepero.gamedata.real.PlayerManager.class, "instance", null);
	}
}
