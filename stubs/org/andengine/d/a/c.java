// Stand-in for the engine's BaseGameActivity, an android.app.Activity:
// - onCreate makes the engine (mEngine) from onCreateEngineOptions() and calls onSetContentView()
//   (by default a RenderSurfaceView filling the window becomes the content view);
// - the first onResume posts (main looper) the game creation: onCreateResources, then
//   onCreateScene, then onPopulateScene, each started from the previous one's callback, and then
//   the scene is set on the engine;
// - the engine ticks while the activity is resumed (started in onResume, stopped in onPause and
//   onDestroy).
package org.andengine.d.a;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class c extends Activity {
	protected org.andengine.b.a_2 mEngine;
	protected org.andengine.opengl.e.i mRenderSurfaceView;
	private boolean mGameCreationStarted;

	public abstract org.andengine.b.c.c onCreateEngineOptions();

	public abstract void onCreateResources(org.andengine.d.b_2 pOnCreateResourcesCallback);

	public abstract void onCreateScene(org.andengine.d.c pOnCreateSceneCallback);

	public abstract void onPopulateScene(org.andengine.c.d.f pScene, org.andengine.d.d pOnPopulateSceneCallback);

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new org.andengine.b.a_2(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new org.andengine.opengl.e.i(this);
		this.mRenderSurfaceView.a(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameCreationStarted) {
			this.mGameCreationStarted = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					c.this.createGame();
				}
			});
		}
		this.mEngine.start();
	}

	private void createGame() {
		this.onCreateResources(new org.andengine.d.b_2() {
			@Override
			public void a() {
				c.this.onCreateScene(new org.andengine.d.c() {
					@Override
					public void a(final org.andengine.c.d.f pScene) {
						c.this.onPopulateScene(pScene, new org.andengine.d.d() {
							@Override
							public void a() {
								c.this.mEngine.a(pScene);
							}
						});
					}
				});
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.stop();
	}

	public org.andengine.b.a_2 getEngine() {
		return this.mEngine;
	}

	public org.andengine.opengl.c.e getTextureManager() {
		return this.mEngine.h();
	}

	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return this.mEngine.g();
	}

	/** Queues the Runnable (from any thread) for the engine's next tick. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.a(pRunnable);
	}
}
