// Stand-in for the engine's OnCreateSceneCallback: the game calls a(scene) with its first scene.
package org.andengine.d;

public interface c {
	void a(org.andengine.c.d.f pScene);
}
