/*
 * Snaps a released letter onto a blank field when it lands within 32 units of the field on both
 * axes and that field is empty or holds a still draggable letter. It is then registered there and
 * the question is checked for completion.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.Letter;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.input.touch.TouchEvent;

class LetterDragReleaseListener implements Letter.OnDragReleaseListener {
	final GameScene gameScene;
	private final Letter l;

	LetterDragReleaseListener(GameScene gs, Letter letter) {
		gameScene = gs;
		l = letter;
	}

	@Override
	public void onDragRelease(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// check if valid placement
		for (int i = 0; i < gameScene.blankFields.size(); i++) {
			float fx = gameScene.blankFields.get(i).getX();
			float fy = gameScene.blankFields.get(i).getY();
			float lx = l.getX();
			float ly = l.getY();
			// Bounds are strict: a field at x 100 accepts letters with x between 68 and 132, both
			// excluded.
			if ((lx > (fx - 32)) && lx < (fx + 32)) {
				if ((ly > (fy - 32)) && (ly < (fy + 32))) {
					if ((gameScene.guesses[i] == null) || (gameScene.guesses[i].isDragable())) {
						gameScene.playSound(AudioManager.SoundType.letter_dropped);
						l.setPosition(fx, fy);
						gameScene.deregisterField(l);
						gameScene.registerField(l, i);
						gameScene.finishQuestionWhenCompleted();
					}
					break;
				}
			}
			// Each field that does not match leaves the letter unregistered; a matching field
			// breaks out before this line.
			gameScene.deregisterField(l);
		}
		// The letter's touch area is removed and added again after every release.
		gameScene.scene.unregisterTouchArea(l);
		gameScene.scene.registerTouchArea(l);
	}

}
