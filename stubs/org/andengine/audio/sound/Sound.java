// Stand-in for the engine's Sound: one sound from an asset; counts how often it was played (nothing
// is heard).
package org.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private int mPlayCount;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}

	/** play */
	public void play() {
		this.mPlayCount++;
	}
}
