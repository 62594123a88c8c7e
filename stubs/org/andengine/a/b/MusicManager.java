// Stand-in for the engine's music manager: the master volume of all music (0..1).
package org.andengine.a.b;

public class MusicManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/** set master volume */
	public void a(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
