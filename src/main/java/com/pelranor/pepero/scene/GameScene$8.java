package com.pelranor.pepero.scene;

import org.andengine.c.f.a_2;
import org.andengine.c.f.b_2;

class GameScene$8 implements b_2 {
		final GameScene gameScene;

		GameScene$8(GameScene gs) {
			gameScene = gs;
		}
		@Override
		public void onClick(a_2 pButtonSprite,
				float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			
			// Turns the like off: it swaps the button images back and records 0.
			gameScene.bLikeOn.setVisible(false);
			gameScene.bLikeOff.setVisible(true);
			
			gameScene.stats.user_like = 0;
		}
		
}
