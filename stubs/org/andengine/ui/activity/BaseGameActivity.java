// Stand-in for the engine's BaseGameActivity, an android.app.Activity:
// - onCreate makes the engine (mEngine) from onCreateEngineOptions() and calls onSetContentView()
//   (by default a RenderSurfaceView filling the window becomes the content view);
// - the first onResume posts (main looper) the game creation: onCreateResources, then
//   onCreateScene, then onPopulateScene, each started from the previous one's callback, and then
//   the scene is set on the engine;
// - the engine ticks while the activity is resumed (started in onResume, stopped in onPause and
//   onDestroy).
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreationStarted;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback);

	public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback);

	public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback);

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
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
					BaseGameActivity.this.createGame();
				}
			});
		}
		this.mEngine.start();
	}

	private void createGame() {
		this.onCreateResources(new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				BaseGameActivity.this.onCreateScene(new OnCreateSceneCallback() {
					@Override
					public void onCreateSceneFinished(final Scene pScene) {
						BaseGameActivity.this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
							@Override
							public void onPopulateSceneFinished() {
								BaseGameActivity.this.mEngine.setScene(pScene);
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

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	/** Queues the Runnable (from any thread) for the engine's next tick. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
