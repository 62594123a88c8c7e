// Stand-in for the engine's BaseDetector: a scene touch listener that hands each scene touch event
// to onManagedTouchEvent.
package org.andengine.input.touch.detector;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	public BaseDetector() {
	}

	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return this.onManagedTouchEvent(pSceneTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent);

	public abstract void reset();
}
