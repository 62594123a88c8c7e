// Stand-in for the engine's Music: one track from an asset, with play / pause / stop, looping and
// position state (nothing is heard).
package org.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private boolean mLooping, mPlaying;
	private int mPositionMilliseconds;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public int getPosition() {
		return this.mPositionMilliseconds;
	}

	/** set looping */
	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	/** seek to (milliseconds) */
	public void seekTo(final int pMilliseconds) {
		this.mPositionMilliseconds = pMilliseconds;
	}

	/** play */
	public void play() {
		this.mPlaying = true;
	}

	/** pause */
	public void pause() {
		this.mPlaying = false;
	}

	/** stop: also back to the start */
	public void stop() {
		this.mPlaying = false;
		this.mPositionMilliseconds = 0;
	}
}
