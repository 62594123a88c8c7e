/*
 * A ButtonSprite that can enlarge while pressed: on touch down it scales to scaleWhenTouched, and
 * on up or cancel it returns to 1. The event is then passed on to ButtonSprite's own handling.
 * With the default of 1, no scaling happens.
 */
package com.pelranor.pepero.obj;

import android.util.Log;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Emoji extends ButtonSprite {
	public static final String TAG = Emoji.class.getSimpleName();

	public Emoji(ITextureRegion pTextureRegion, VertexBufferObjectManager vbom) {
		super(0, 0, pTextureRegion, vbom);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Log.d(TAG, "@@onAreaTouched action=" + pSceneTouchEvent.getAction() + " scaleWhenTouched=" + scaleWhenTouched);
		if (scaleWhenTouched != 1) {
			switch (pSceneTouchEvent.getAction()) {
			case 0 : // down
				setScale(scaleWhenTouched);
			break;
			
			case 1 : // up
			case 3 : // cancel
				setScale(1);
			break;
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	/**
	 * Scale applied while the sprite is pressed; for example, 1.2 grows it by a fifth on down. A
	 * value of 1 skips the scaling branch.
	 */
	private float scaleWhenTouched = 1;
	
	public void setScaleWhenTouched(float scale) {
		scaleWhenTouched = scale;
	}
}
