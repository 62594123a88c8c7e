// Stand-in for the engine's Scene: the root entity that the engine updates and hands touches to.
// A touch event (camera coordinates) goes, in this order:
// 1. with binding on action down enabled and a non-down event: to the area that took the down of
//    that pointer, even outside it (the binding ends on up/cancel);
// 2. to each registered area that contains the point, in registration order, or last registered
//    first after setOnAreaTouchTraversalFrontToBack(), until one returns true (it is bound on a
//    down);
// 3. to the scene touch listener, if one is set.
package org.andengine.c.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.c.a_2;

public class f extends a_2 {
	private final List<d> mTouchAreas = new ArrayList<d>();
	private final Map<Integer, d> mTouchAreaBindings = new HashMap<Integer, d>();
	private boolean mFrontToBack;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private org.andengine.input.a.b.a_2 mOnSceneTouchListener;

	public f() {
		super(0, 0);
	}

	/** Duplicates are kept; unregistering removes one occurrence. */
	public void registerTouchArea(final d pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final d pTouchArea) {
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

	public void setOnSceneTouchListener(final org.andengine.input.a.b.a_2 pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** Dispatches one touch event in camera coordinates; true when something took it. */
	public boolean onSceneTouchEvent(final org.andengine.input.a.a_2 pSceneTouchEvent) {
		final float x = pSceneTouchEvent.b();
		final float y = pSceneTouchEvent.c();
		final Integer pointer = pSceneTouchEvent.getPointerID();
		final boolean down = pSceneTouchEvent.f();

		if (this.mTouchAreaBindingOnActionDownEnabled && !down) {
			final d bound = this.mTouchAreaBindings.get(pointer);
			if (bound != null) {
				final int action = pSceneTouchEvent.e();
				if (action == org.andengine.input.a.a_2.ACTION_UP || action == org.andengine.input.a.a_2.ACTION_CANCEL) {
					this.mTouchAreaBindings.remove(pointer);
				}
				final float[] local = bound.convertSceneToLocalCoordinates(x, y);
				if (bound.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}

		final List<d> areas = new ArrayList<d>(this.mTouchAreas);
		final int count = areas.size();
		for (int n = 0; n < count; n++) {
			final d area = areas.get(this.mFrontToBack ? count - 1 - n : n);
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
