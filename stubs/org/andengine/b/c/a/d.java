// Stand-in for the engine's RatioResolutionPolicy: the width:height ratio the view keeps when drawn
// (kept only; the render surface view maps touches by its own size, see opengl.e.i).
package org.andengine.b.c.a;

public class d {
	private final float mRatio;

	public d(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	public float getRatio() {
		return this.mRatio;
	}
}
