// Stand-in for the engine's Rectangle: an entity of a given size (centre at x, y); its colour and
// alpha are kept by the entity.
package org.andengine.c.c;

public class c extends org.andengine.c.a_2 {
	public c(final float pX, final float pY, final float pWidth, final float pHeight, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}
}
