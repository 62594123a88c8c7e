// Stand-in for the engine's EngineOptions: full screen, orientation, resolution policy and camera,
// plus the two option groups the code switches on (read as touch options, multi-touch, and audio
// options, needs sound / needs music; nothing here depends on them).
package org.andengine.b.c;

public class c {
	private final boolean mFullscreen;
	private final f mScreenOrientation;
	private final org.andengine.b.c.a.d mResolutionPolicy;
	private final org.andengine.b.a.a_2 mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public c(final boolean pFullscreen, final f pScreenOrientation, final org.andengine.b.c.a.d pResolutionPolicy, final org.andengine.b.a.a_2 pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public org.andengine.b.a.a_2 getCamera() {
		return this.mCamera;
	}

	/** touch options */
	public TouchOptions c() {
		return this.mTouchOptions;
	}

	/** audio options */
	public AudioOptions d() {
		return this.mAudioOptions;
	}

	public static class TouchOptions {
		private boolean mNeedsMultiTouch;

		/** set needs multi-touch */
		public TouchOptions a(final boolean pNeedsMultiTouch) {
			this.mNeedsMultiTouch = pNeedsMultiTouch;
			return this;
		}
	}

	public static class AudioOptions {
		private boolean mNeedsSound, mNeedsMusic;

		/** set needs sound */
		public AudioOptions a(final boolean pNeedsSound) {
			this.mNeedsSound = pNeedsSound;
			return this;
		}

		/** set needs music */
		public AudioOptions b(final boolean pNeedsMusic) {
			this.mNeedsMusic = pNeedsMusic;
			return this;
		}
	}
}
