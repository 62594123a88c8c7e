// Stand-in for the engine's RatioResolutionPolicy: nothing is drawn, so the ratio changes nothing
// here (the render surface view maps touches by its own size, see opengl.e.i).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
