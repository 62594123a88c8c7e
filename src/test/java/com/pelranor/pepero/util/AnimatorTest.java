/*
 * Runs Animator on the splash scene's entity and advances the engine clock with run(ms) to check
 * when the listener callbacks fire and what values they carry. A delayed 0 to 100 animation is
 * checked before its start, midway and after its end, and then for silence once finished. A second
 * animation stops itself from its first update, and the test checks that exactly one onStopped
 * follows.
 */
package com.pelranor.pepero.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.animation.LinearInterpolator;

import com.pelranor.pepero.GameTestBase;

import org.junit.Test;

/** An Animator run by the engine's ticks on the running splash scene. */
public class AnimatorTest extends GameTestBase {
	@Test public void reachesTheEndValuesAsTheClockAdvances() {
		startGame();
		final int[] started = { 0 }, updates = { 0 }, completed = { 0 };
		final float[] last = new float[2];
		// By the checks below the animation lasts 0.5 s after a 0.2 s delay: value1 runs from 0 to
		// 100 and value2 from 1 to 0.
		Animator.animateDelayed(scene().scene, new LinearInterpolator(), 0.5f, 0.2f, 0, 100, 1, 0, new Animator.SimpleUpdateListener() {
			@Override public void onStarted(final Animator.AnimationHandle handle, final float tick, final float value1, final float value2) {
				started[0]++;
			}

			@Override public void onUpdate(final Animator.AnimationHandle handle, final float tick, final float value1, final float value2) {
				updates[0]++;
				last[0] = value1;
				last[1] = value2;
			}

			@Override public void onComplete(final Animator.AnimationHandle handle, final float tick, final float value1, final float value2) {
				completed[0]++;
				assertEquals(100, value1, 0);
				assertEquals(0, value2, 0);
			}
		});

		run(100);
		// At 100 ms the delay is still running, so neither onStarted nor onUpdate has fired.
		assertEquals(0, started[0] + updates[0]);

		run(350);
		assertEquals(1, started[0]);
		assertEquals(0, completed[0]);
		// At 450 ms the animation is 0.25 s into 0.5 s, so value1 is near 50 and value2 near 0.5.
		assertTrue(last[0] > 20 && last[0] < 80);
		assertEquals(1 - last[0] / 100, last[1], 1e-4);

		run(500);
		// At 950 ms it is past its end at 0.7 s, and the last update carries the exact end values.
		assertEquals(1, completed[0]);
		assertEquals(100, last[0], 0);
		assertEquals(0, last[1], 0);

		// the handler removed itself
		final int seen = updates[0];
		run(200);
		assertEquals(seen, updates[0]);
		assertEquals(1, started[0]);

		// stopped from a listener: one onStopped, then the handler is gone
		final int[] stopped = { 0, 0 };
		// A one-second animation would update many times in 500 ms; a count of one shows that
		// nothing updates after stop().
		Animator.animate(scene().scene, new LinearInterpolator(), 1f, 0, 100, new Animator.SimpleUpdateListener() {
			@Override public void onUpdate(final Animator.AnimationHandle handle, final float tick, final float value1, final float value2) {
				stopped[0]++;
				handle.stop();
			}

			@Override public void onStopped(final Animator.AnimationHandle handle, final float tick, final float value1, final float value2) {
				stopped[1]++;
			}
		});
		run(500);
		assertEquals(1, stopped[0]);
		assertEquals(1, stopped[1]);
	}
}
