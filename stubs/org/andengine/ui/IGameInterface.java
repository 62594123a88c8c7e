// Stand-in for the engine's IGameInterface callbacks: the game calls each one when that start-up
// step is done (resources made, first scene made, scene populated).
package org.andengine.ui;

import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
