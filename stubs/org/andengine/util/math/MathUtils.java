// Stand-in for the engine's MathUtils.
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {
	private static final Random RANDOM = new Random();

	/** random int in [min, max] (both inclusive) */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	/** sign: -1, 0 or 1 */
	public static int sign(final int pValue) {
		return Integer.signum(pValue);
	}

	/** value brought into [min, max] */
	public static float bringToBounds(final float pMin, final float pMax, final float pValue) {
		return Math.max(pMin, Math.min(pMax, pValue));
	}

	/** value brought into [min, max] */
	public static int bringToBounds(final int pMin, final int pMax, final int pValue) {
		return Math.max(pMin, Math.min(pMax, pValue));
	}
}
