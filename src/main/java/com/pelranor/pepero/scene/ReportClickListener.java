/*
 * Lets the player report a question: a tap opens a text input, and the callback stores the trimmed
 * reason in the scene's stats, thanking the player only when the reason is not blank.
 */
package com.pelranor.pepero.scene;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.util.call.Callback;

class ReportClickListener implements ButtonSprite.OnClickListener {
	final GameScene gameScene;

	ReportClickListener(GameScene gs) {
		gameScene = gs;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Opens a text input for the report reason, which ReportReasonCallback handles.
		gameScene.activity.input(
				"Laporkan soal ini karena:",
				new ReportReasonCallback(this));
	}

	static class ReportReasonCallback implements Callback<String> {
		final ReportClickListener owner;

		ReportReasonCallback(ReportClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onCallback(String pCallbackValue) {
			// Whitespace-only input trims to an empty string, so it gets no thank-you but is still
			// stored below, replacing any earlier report for this question.
			pCallbackValue = pCallbackValue.trim();
			if(pCallbackValue.length() != 0) {
				owner.gameScene.activity.prompt(
						"Terima kasih atas laporannya, semoga dengan laporan ini kami bisa membuang soal-soal yang kurang baik!", null, "OK");
			}
			owner.gameScene.stats.user_report = pCallbackValue;
		}
	}
}
