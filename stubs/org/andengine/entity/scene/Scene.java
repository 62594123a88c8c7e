// Stand-in for the engine's Scene: the root entity that the engine updates and hands touches to.
// A touch event (camera coordinates) goes, in this order:
// 1. with binding on action down enabled and a non-down event: to the area that took the down of
//    that pointer, even outside it (the binding ends on up/cancel);
// 2. to each registered area that contains the point, in registration order, or last registered
//    first after setOnAreaTouchTraversalFrontToBack(), until one returns true (it is bound on a
//    down);
// 3. to the scene touch listener, if one is set.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.BaseDetector;

public class Scene extends Entity {
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final Map<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private boolean mFrontToBack;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private BaseDetector mOnSceneTouchListener;

	public Scene() {
		super(0, 0);
	}

	/** Duplicates are kept; unregistering removes one occurrence. */
	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		this.mFrontToBack = true;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setOnSceneTouchListener(final BaseDetector pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** Dispatches one touch event in camera coordinates; true when something took it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final Integer pointer = pSceneTouchEvent.getPointerID();
		final boolean down = pSceneTouchEvent.isActionDown();

		if (this.mTouchAreaBindingOnActionDownEnabled && !down) {
			final ITouchArea bound = this.mTouchAreaBindings.get(pointer);
			if (bound != null) {
				final int action = pSceneTouchEvent.getAction();
				if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
					this.mTouchAreaBindings.remove(pointer);
				}
				final float[] local = bound.convertSceneToLocalCoordinates(x, y);
				if (bound.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}

		final List<ITouchArea> areas = new ArrayList<ITouchArea>(this.mTouchAreas);
		final int count = areas.size();
		for (int n = 0; n < count; n++) {
			final ITouchArea area = areas.get(this.mFrontToBack ? count - 1 - n : n);
			if (area.contains(x, y)) {
				final float[] local = area.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					if (this.mTouchAreaBindingOnActionDownEnabled && down) {
						this.mTouchAreaBindings.put(pointer, area);
					}
					return true;
				}
			}
		}

		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
