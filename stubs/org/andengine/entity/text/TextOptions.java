// Stand-in for the engine's TextOptions: auto-wrap mode and width, and horizontal alignment.
package org.andengine.entity.text;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	final AutoWrap mAutoWrap;
	final float mAutoWrapWidth;
	final HorizontalAlign mHorizontalAlign;

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		this(AutoWrap.NONE, 0, pHorizontalAlign);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.mHorizontalAlign = pHorizontalAlign;
	}
}
