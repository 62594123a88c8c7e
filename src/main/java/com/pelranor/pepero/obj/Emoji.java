package com.pelranor.pepero.obj;

import android.util.Log;

import org.andengine.c.f.a_2;
import org.andengine.opengl.c.c.b_2;
import org.andengine.opengl.d.e;

public class Emoji extends a_2 {
	public static final String TAG = Emoji.class.getSimpleName();

	public Emoji(b_2 pTextureRegion, e vbom) {
		super(0, 0, pTextureRegion, vbom);
	}
	
	@Override
	public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Log.d(TAG, "@@onAreaTouched action=" + pSceneTouchEvent.e() + " scaleWhenTouched=" + scaleWhenTouched);
		// A scale of 1 means no press feedback. Such events only go to super.
		if (scaleWhenTouched != 1) {
			switch (pSceneTouchEvent.e()) {
			case 0 : // down
				setScale(scaleWhenTouched);
			break;
			
			case 1 : // up
			case 3 : // cancel
				setScale(1);
			break;
			}
		}

		// The event is always forwarded, whether or not the scale changed.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	/**
	 * Stays 1, with no scaling on touch, until setScaleWhenTouched is called.
	 */
	private float scaleWhenTouched = 1;
	
	public void setScaleWhenTouched(float scale) {
		scaleWhenTouched = scale;
	}
}
