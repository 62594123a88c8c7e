// Stand-in for the engine's IUpdateHandler: called by the engine's tick with the seconds elapsed.
package org.andengine.b.b;

public interface d {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
