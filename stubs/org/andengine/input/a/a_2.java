// Stand-in for the engine's TouchEvent: one touch in scene (camera) coordinates, y up, with the
// MotionEvent action codes (0 down, 1 up, 2 move, 3 cancel) and the pointer id.
package org.andengine.input.a;

public class a_2 {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;
	public static final int ACTION_CANCEL = 3;

	private final float mX, mY;
	private final int mAction, mPointerID;

	public a_2(final float pX, final float pY, final int pAction, final int pPointerID) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
	}

	/** x */
	public float b() {
		return this.mX;
	}

	/** y */
	public float c() {
		return this.mY;
	}

	/** action */
	public int e() {
		return this.mAction;
	}

	/** is action down */
	public boolean f() {
		return this.mAction == ACTION_DOWN;
	}

	/** is action up */
	public boolean g() {
		return this.mAction == ACTION_UP;
	}

	/** is action move */
	public boolean h() {
		return this.mAction == ACTION_MOVE;
	}

	public int getPointerID() {
		return this.mPointerID;
	}
}
