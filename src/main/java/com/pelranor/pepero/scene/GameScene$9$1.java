package com.pelranor.pepero.scene;

import org.andengine.util.call.Callback;

class GameScene$9$1 implements Callback<String> {
		final GameScene$9 owner;

		GameScene$9$1(GameScene$9 owner) {
			this.owner = owner;
		}

		@Override
		public void onCallback(String pCallbackValue) {
			pCallbackValue = pCallbackValue.trim();
			// Only non-blank text gets the thank-you prompt. The trimmed value is stored even when
			// empty.
			if(pCallbackValue.length() != 0) {
				owner.gameScene.activity.prompt(
						"Terima kasih atas laporannya, semoga dengan laporan ini kami bisa membuang soal-soal yang kurang baik!", null, "OK");
			}
			owner.gameScene.stats.user_report = pCallbackValue;
		}
	}
