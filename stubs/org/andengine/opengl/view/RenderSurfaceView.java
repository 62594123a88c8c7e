// Stand-in for the engine's RenderSurfaceView: a plain android.view.View (nothing is drawn) that
// turns its MotionEvents into scene touch events for the engine.
//
// Mapping (camera 640 x 1067 read from the engine options' camera, y up):
//   sceneX = viewX * cameraWidth / viewWidth
//   sceneY = cameraHeight - viewY * cameraHeight / viewHeight
// where viewX / viewY are MotionEvent.getX/getY of the pointer (relative to this view) and
// viewWidth / viewHeight are this view's getWidth()/getHeight(). A view of width or height 0 (not
// laid out) maps with the camera size instead, i.e. scale 1: sceneX = viewX,
// sceneY = cameraHeight - viewY. So a test reaches scene point (sx, sy) with a MotionEvent at
// viewX = sx * viewWidth / cameraWidth, viewY = (cameraHeight - sy) * viewHeight / cameraHeight
// (or viewX = sx, viewY = cameraHeight - sy on a 0-size view), passed to dispatchTouchEvent or
// onTouchEvent. Actions: down / pointer down -> 0, up / pointer up -> 1, move -> 2 (every
// pointer), cancel -> 3 (every pointer); pointer ids are kept.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	/** set the engine (and the renderer listener, the game activity) */
	public void setRenderer(final Engine pEngine, final BaseGameActivity pRendererListener) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (this.mEngine == null) {
			return false;
		}
		final int action = pMotionEvent.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.dispatch(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.dispatch(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				for (int index = 0; index < pMotionEvent.getPointerCount(); index++) {
					this.dispatch(pMotionEvent, index, action == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_CANCEL);
				}
				break;
			default:
				return false;
		}
		return true;
	}

	private void dispatch(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		final Camera camera = this.mEngine.getEngineOptions().getCamera();
		final float cameraWidth = camera.getWidth();
		final float cameraHeight = camera.getHeight();
		final boolean sized = this.getWidth() > 0 && this.getHeight() > 0;
		final float scaleX = sized ? cameraWidth / this.getWidth() : 1;
		final float scaleY = sized ? cameraHeight / this.getHeight() : 1;
		final float sceneX = camera.getXMin() + pMotionEvent.getX(pPointerIndex) * scaleX;
		final float sceneY = camera.getYMin() + cameraHeight - pMotionEvent.getY(pPointerIndex) * scaleY;
		this.mEngine.onTouchEvent(new TouchEvent(sceneX, sceneY, pAction, pMotionEvent.getPointerId(pPointerIndex)));
	}
}
