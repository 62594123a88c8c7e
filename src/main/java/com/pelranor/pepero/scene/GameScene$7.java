package com.pelranor.pepero.scene;

import org.andengine.c.f.a_2;
import org.andengine.c.f.b_2;

class GameScene$7 implements b_2 {
		final GameScene gameScene;

		GameScene$7(GameScene gs) {
			gameScene = gs;
		}
		@Override
		public void onClick(a_2 pButtonSprite,
				float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			
			// Turns the like on: it swaps the button images and records 1.
			gameScene.bLikeOff.setVisible(false);
			gameScene.bLikeOn.setVisible(true);
			
			gameScene.stats.user_like = 1;
		}
		
}
