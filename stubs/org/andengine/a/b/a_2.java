// Stand-in for the engine's Music: one track from an asset, with play / pause / stop, looping and
// position state (nothing is heard).
package org.andengine.a.b;

public class a_2 {
	private final String mAssetPath;
	private boolean mLooping, mPlaying;
	private int mPositionMilliseconds;

	a_2(final String pAssetPath) {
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
	public void a(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	/** seek to (milliseconds) */
	public void a(final int pMilliseconds) {
		this.mPositionMilliseconds = pMilliseconds;
	}

	/** play */
	public void d() {
		this.mPlaying = true;
	}

	/** pause */
	public void e() {
		this.mPlaying = false;
	}

	/** stop: also back to the start */
	public void f() {
		this.mPlaying = false;
		this.mPositionMilliseconds = 0;
	}
}
