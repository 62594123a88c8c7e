// Stand-in for the engine's ITouchArea: what a scene asks of a registered touch area.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	/** Whether the scene point (camera coordinates, y up) lies on the area. */
	boolean contains(float pX, float pY);

	/** The scene point in the area's own coordinates (origin at its bottom-left corner). */
	float[] convertSceneToLocalCoordinates(float pX, float pY);

	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
