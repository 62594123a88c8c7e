// Stand-in for the engine's Camera: the visible rectangle of the scene (camera coordinates).
package org.andengine.b.a;

public class a_2 {
	private final float mX, mY, mWidth, mHeight;

	public a_2(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getXMin() {
		return this.mX;
	}

	public float getYMin() {
		return this.mY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
