// Stand-in for the engine's EngineOptions: keeps the camera (the render surface view maps touches
// with it). The other constructor arguments and the two option groups the code switches on (read
// as touch options, multi-touch, and audio options, needs sound / needs music) change nothing here.
package org.andengine.b.c;

public class c {
	private final org.andengine.b.a.a_2 mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public c(final boolean pFullscreen, final f pScreenOrientation, final org.andengine.b.c.a.d pResolutionPolicy, final org.andengine.b.a.a_2 pCamera) {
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
		/** set needs multi-touch */
		public TouchOptions a(final boolean pNeedsMultiTouch) {
			return this;
		}
	}

	public static class AudioOptions {
		/** set needs sound */
		public AudioOptions a(final boolean pNeedsSound) {
			return this;
		}

		/** set needs music */
		public AudioOptions b(final boolean pNeedsMusic) {
			return this;
		}
	}
}
