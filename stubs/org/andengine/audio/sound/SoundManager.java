// Stand-in for the engine's sound manager: the master volume of all sounds (0..1).
package org.andengine.audio.sound;

public class SoundManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/** set master volume */
	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
