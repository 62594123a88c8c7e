// Stand-in for the engine's Gradient: a rectangle that keeps its two colours (the direction is
// only for drawing).
package org.andengine.c.c;

public class a_2 extends c {
	private org.andengine.e.a.b.a_2 mFromColor, mToColor;

	public a_2(final float pX, final float pY, final float pWidth, final float pHeight, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	/** set gradient: from colour, to colour, direction vector */
	public void a(final org.andengine.e.a.b.a_2 pFromColor, final org.andengine.e.a.b.a_2 pToColor, final float pVectorX, final float pVectorY) {
		this.mFromColor = pFromColor;
		this.mToColor = pToColor;
	}

	public org.andengine.e.a.b.a_2 getFromColor() {
		return this.mFromColor;
	}

	public org.andengine.e.a.b.a_2 getToColor() {
		return this.mToColor;
	}
}
