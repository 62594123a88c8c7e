// Stand-in for the engine's ClipEntity: an entity of a given size that would clip its children
// when drawn; nothing is drawn here, so it is a sized entity.
package org.andengine.c.a;

public class a_2 extends org.andengine.c.a_2 {
	public a_2(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
