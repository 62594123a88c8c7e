/*
 * Turns the like toggle off: it shows the off button, hides the on button and records 0 as the
 * question's like value.
 */
package com.pelranor.pepero.scene;

import org.andengine.entity.sprite.ButtonSprite;

class UnlikeClickListener implements ButtonSprite.OnClickListener {
	final GameScene gameScene;

	UnlikeClickListener(GameScene gs) {
		gameScene = gs;
	}
	@Override
	public void onClick(ButtonSprite pButtonSprite,
			float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		gameScene.bLikeOn.setVisible(false);
		gameScene.bLikeOff.setVisible(true);
		
		gameScene.stats.user_like = 0;
	}
	
}
