// Stand-in for the engine's TextOptions: auto-wrap mode and width, and horizontal alignment.
package org.andengine.c.g;

public class c {
	final a_2 mAutoWrap;
	final float mAutoWrapWidth;
	final org.andengine.e.a.a.a_2 mHorizontalAlign;

	public c(final org.andengine.e.a.a.a_2 pHorizontalAlign) {
		this(a_2.NONE, 0, pHorizontalAlign);
	}

	public c(final a_2 pAutoWrap, final float pAutoWrapWidth, final org.andengine.e.a.a.a_2 pHorizontalAlign) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.mHorizontalAlign = pHorizontalAlign;
	}
}
