package com.pelranor.pepero.scene;

import org.andengine.c.f.a_2;
import org.andengine.c.f.b_2;

class GameScene$9 implements b_2 {
		final GameScene gameScene;

		GameScene$9(GameScene gs) {
			gameScene = gs;
		}

		@Override
		public void onClick(a_2 pButtonSprite,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {

			// Opens a text input for the report reason, which GameScene$9$1 handles.
			gameScene.activity.input(
					"Laporkan soal ini karena:",
					new GameScene$9$1(this));
		}
	}
