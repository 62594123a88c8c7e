// Stand-in for the engine's Color: red, green, blue (0..1), alpha 1.
package org.andengine.util.adt.color;

public class Color {
	private final float mRed, mGreen, mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	/**
	 * Always 1 here; the engine's Color keeps a settable alpha.
	 */
	public float getAlpha() {
		return 1;
	}
}
