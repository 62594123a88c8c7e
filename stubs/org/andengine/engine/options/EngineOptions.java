// Stand-in for the engine's EngineOptions: keeps the camera (the render surface view maps touches
// with it). The other constructor arguments and the two option groups the code switches on (read
// as touch options, multi-touch, and audio options, needs sound / needs music) change nothing here.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	/** touch options */
	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	/** audio options */
	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public static class TouchOptions {
		/** set needs multi-touch */
		public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
			return this;
		}
	}

	public static class AudioOptions {
		/** set needs sound */
		public AudioOptions setNeedsSound(final boolean pNeedsSound) {
			return this;
		}

		/** set needs music */
		public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
			return this;
		}
	}
}
