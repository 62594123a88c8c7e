/*
 * Drags a letter to the touch point, clamped to x 40 to 600 and y 160 to 800.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.Letter;

import org.andengine.input.touch.TouchEvent;

class LetterMoveListener implements Letter.OnMoveListener {
	final GameScene gameScene;
	private final Letter l;

	LetterMoveListener(GameScene gs, Letter letter) {
		gameScene = gs;
		l = letter;
	}

	@Override
	public void onMove(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		// For example, a touch at (20, 900) places the letter at (40, 800).
		if (40 >= x)
			x = 40;
		if (600 <= x)
			x = 600;
		if (160 >= y)
			y = 160;
		if (800 <= y)
			y = 800;
		l.setPosition(x, y);
	}

}
