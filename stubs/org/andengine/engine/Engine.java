// Stand-in for the engine's Engine: owns the current scene, the queue of update-thread work and the
// managers (vertex buffers, textures, fonts, music, sound), and turns render-surface touches into
// scene touches.
//
// The tick: while started (BaseGameActivity starts it in onResume and stops it in onPause) a
// Runnable on an android.os.Handler of the main looper runs every 16 ms (postDelayed, re-posted by
// each run). Each tick takes the seconds elapsed since the previous one from
// SystemClock.uptimeMillis (so Robolectric's clock drives it; the first tick after a start counts
// from the start), runs the queued update-thread Runnables in order (those queued meanwhile wait
// for the next tick), then updates the scene tree: entity modifiers, update handlers, children
// (see Entity).
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	public static final long TICK_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!Engine.this.mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
			Engine.this.mLastTickMillis = now;
			Engine.this.mHandler.postDelayed(this, TICK_MILLIS);
			Engine.this.onUpdate(secondsElapsed);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	/** One update: queued update-thread work, then the scene tree. */
	public void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		if (this.mScene != null) {
			this.mScene.onEngineUpdate(pSecondsElapsed);
		}
	}

	/** run on update thread: queued (from any thread) for the next tick */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** set scene */
	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public Scene getScene() {
		return this.mScene;
	}

	/** Hands a touch in camera coordinates to the current scene. */
	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	/** vertex buffer object manager */
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	/** texture manager */
	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	/** font manager */
	public FontManager getFontManager() {
		return this.mFontManager;
	}

	/** sound manager */
	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	/** music manager */
	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}
}
