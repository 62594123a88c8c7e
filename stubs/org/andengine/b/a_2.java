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
// (see org.andengine.c.a_2).
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	public static final long TICK_MILLIS = 16;

	private final org.andengine.b.c.c mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final org.andengine.opengl.d.e mVertexBufferObjectManager = new org.andengine.opengl.d.e();
	private final org.andengine.opengl.c.e mTextureManager = new org.andengine.opengl.c.e();
	private final org.andengine.opengl.a.c mFontManager = new org.andengine.opengl.a.c();
	private final org.andengine.a.b.MusicManager mMusicManager = new org.andengine.a.b.MusicManager();
	private final org.andengine.a.c.SoundManager mSoundManager = new org.andengine.a.c.SoundManager();
	private org.andengine.c.d.f mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!a_2.this.mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - a_2.this.mLastTickMillis) / 1000f;
			a_2.this.mLastTickMillis = now;
			a_2.this.mHandler.postDelayed(this, TICK_MILLIS);
			a_2.this.onUpdate(secondsElapsed);
		}
	};

	public a_2(final org.andengine.b.c.c pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public org.andengine.b.c.c getEngineOptions() {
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
	public void a(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** set scene */
	public void a(final org.andengine.c.d.f pScene) {
		this.mScene = pScene;
	}

	public org.andengine.c.d.f getScene() {
		return this.mScene;
	}

	/** Hands a touch in camera coordinates to the current scene. */
	public boolean onTouchEvent(final org.andengine.input.a.a_2 pSceneTouchEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	/** vertex buffer object manager */
	public org.andengine.opengl.d.e g() {
		return this.mVertexBufferObjectManager;
	}

	/** texture manager */
	public org.andengine.opengl.c.e h() {
		return this.mTextureManager;
	}

	/** font manager */
	public org.andengine.opengl.a.c i() {
		return this.mFontManager;
	}

	/** sound manager */
	public org.andengine.a.c.SoundManager k() {
		return this.mSoundManager;
	}

	/** music manager */
	public org.andengine.a.b.MusicManager l() {
		return this.mMusicManager;
	}
}
