package com.pelranor.pepero.scene;

import org.andengine.entity.sprite.ButtonSprite;

class GameScene$9 implements ButtonSprite.OnClickListener {
		final GameScene gameScene;

		GameScene$9(GameScene gs) {
			gameScene = gs;
		}

		@Override
		public void onClick(ButtonSprite pButtonSprite,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {

			// Opens a text input for the report reason, which GameScene$9$1 handles.
			gameScene.activity.input(
					"Laporkan soal ini karena:",
					new GameScene$9$1(this));
		}
	}
