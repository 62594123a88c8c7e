// Stand-in for the engine's music manager: the master volume of all music (0..1).
package org.andengine.audio.music;

public class MusicManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/** set master volume */
	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
