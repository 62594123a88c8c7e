package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.c.f.a_2;
import org.andengine.c.f.b_2;

class GameScene$6 implements b_2 {
		final GameScene gameScene;

		GameScene$6(GameScene gs) {
			gameScene = gs;
		}
		@Override
		public void onClick(a_2 pButtonSprite,
				float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			// The press sound plays before moving to the next question.
			gameScene.playSound(AudioManager.SoundType.button_pressed);
			gameScene.goToNextQuestion();
		}
		
}
