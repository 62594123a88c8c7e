/*
 * Plays the button-press sound on a click and then asks the given GameScene to move on to its next
 * question.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class WinNextClickListener implements ButtonSprite.OnClickListener {
	/**
	 * The scene this listener acts on, set once in the constructor.
	 */
	final GameScene gameScene;

	WinNextClickListener(GameScene gs) {
		gameScene = gs;
	}
	@Override
	public void onClick(ButtonSprite pButtonSprite,
			float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// The press sound plays before moving to the next question.
		gameScene.playSound(AudioManager.SoundType.button_pressed);
		gameScene.goToNextQuestion();
	}
	
}
