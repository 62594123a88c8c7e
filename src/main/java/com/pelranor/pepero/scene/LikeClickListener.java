/*
 * Marks the question as liked: swaps the like button to its on state and sets the user_like stat
 * to 1.
 */
package com.pelranor.pepero.scene;

import org.andengine.entity.sprite.ButtonSprite;

class LikeClickListener implements ButtonSprite.OnClickListener {
	final GameScene gameScene;

	LikeClickListener(GameScene gs) {
		gameScene = gs;
	}
	@Override
	public void onClick(ButtonSprite pButtonSprite,
			float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		gameScene.bLikeOff.setVisible(false);
		gameScene.bLikeOn.setVisible(true);
		
		gameScene.stats.user_like = 1;
	}
	
}
