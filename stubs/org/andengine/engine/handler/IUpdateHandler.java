// Stand-in for the engine's IUpdateHandler: called by the engine's tick with the seconds elapsed.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
