/*
 * Toggles a tapped letter between the answer fields and its home position. A letter sitting
 * exactly on a blank field goes back to its original position and is unregistered. Otherwise, if
 * the selection marker is visible, the letter moves to the field under the marker, is registered
 * at that field's index, and the question is checked for completion.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.Letter;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

class LetterClickListener implements Letter.OnClickListener {
	final GameScene gameScene;
	private final Letter l;

	LetterClickListener(GameScene gs, Letter letter) {
		gameScene = gs;
		l = letter;
	}
	@Override
	public void onClick(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean isOnGuess = false;
		for (ButtonSprite field : gameScene.blankFields) {
			// Positions are compared exactly, so a letter counts as placed only when it was set to
			// a field's coordinates.
			if (field.getX() == l.getX() && field.getY() == l.getY()) {
				isOnGuess = true;
				break;
			}
		}
		if (isOnGuess) {
			l.setPosition(l.getOriginalPosition().x, l.getOriginalPosition().y);
			gameScene.deregisterField(l);
		} else {
			for (int i = 0; i < gameScene.blankFields.size(); i++) {
				// first, check if selection field is available
				if (gameScene.selectedField.isVisible()) {
					// then, check if clicked field is the field (mark)
					// of the selected field
					if (gameScene.blankFields.get(i).getX() == gameScene.selectedField.getX() 
							&& gameScene.blankFields.get(i).getY() == gameScene.selectedField.getY()) {
						l.setPosition(gameScene.selectedField.getX(),
								gameScene.selectedField.getY());
						gameScene.deregisterField(l);
						gameScene.registerField(l, i);
						gameScene.finishQuestionWhenCompleted();
						break;
					}
				}
			}
		}
	}
}
