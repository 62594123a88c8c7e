// Stand-in for the engine's Gradient: a rectangle that keeps its two colours (the direction is
// only for drawing).
package org.andengine.entity.primitive;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class Gradient extends Rectangle {
	private Color mFromColor, mToColor;

	public Gradient(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	/** set gradient: from colour, to colour, direction vector */
	public void setGradient(final Color pFromColor, final Color pToColor, final float pVectorX, final float pVectorY) {
		this.mFromColor = pFromColor;
		this.mToColor = pToColor;
	}

	public Color getFromColor() {
		return this.mFromColor;
	}

	public Color getToColor() {
		return this.mToColor;
	}
}
