// Stand-in for the engine's Sound: one sound from an asset; counts how often it was played (nothing
// is heard).
package org.andengine.a.c;

public class a_2 {
	private final String mAssetPath;
	private int mPlayCount;

	a_2(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}

	/** play */
	public void d() {
		this.mPlayCount++;
	}
}
