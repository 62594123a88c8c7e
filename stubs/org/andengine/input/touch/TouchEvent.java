// Stand-in for the engine's TouchEvent: one touch in scene (camera) coordinates, y up, with the
// MotionEvent action codes (0 down, 1 up, 2 move, 3 cancel) and the pointer id.
package org.andengine.input.touch;

public class TouchEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;
	public static final int ACTION_CANCEL = 3;

	private final float mX, mY;
	private final int mAction, mPointerID;

	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
	}

	/** x */
	public float getX() {
		return this.mX;
	}

	/** y */
	public float getY() {
		return this.mY;
	}

	/** action */
	public int getAction() {
		return this.mAction;
	}

	/** is action down */
	public boolean isActionDown() {
		return this.mAction == ACTION_DOWN;
	}

	/** is action up */
	public boolean isActionUp() {
		return this.mAction == ACTION_UP;
	}

	/** is action move */
	public boolean isActionMove() {
		return this.mAction == ACTION_MOVE;
	}

	public int getPointerID() {
		return this.mPointerID;
	}
}
