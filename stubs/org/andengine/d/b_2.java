// Stand-in for the engine's OnCreateResourcesCallback: the game calls a() when its resources are made.
package org.andengine.d;

public interface b_2 {
	void a();
}
