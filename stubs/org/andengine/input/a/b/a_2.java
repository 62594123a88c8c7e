// Stand-in for the engine's BaseDetector: a scene touch listener that hands each scene touch event
// to onManagedTouchEvent.
package org.andengine.input.a.b;

public abstract class a_2 {
	public a_2() {
	}

	public boolean onSceneTouchEvent(final org.andengine.c.d.f pScene, final org.andengine.input.a.a_2 pSceneTouchEvent) {
		return this.onManagedTouchEvent(pSceneTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(org.andengine.input.a.a_2 pSceneTouchEvent);

	public abstract void reset();
}
