// Stand-in for the engine's OnPopulateSceneCallback: the game calls a() when the scene is populated.
package org.andengine.d;

public interface d {
	void a();
}
