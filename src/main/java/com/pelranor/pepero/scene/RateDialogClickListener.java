/*
 * Turns the rating dialog's button into a score in the scene's stats: positive gives 1, negative
 * gives -1, and neutral gives 0.
 */
package com.pelranor.pepero.scene;

import android.content.DialogInterface;

class RateDialogClickListener implements DialogInterface.OnClickListener {
	final GameScene gameScene;

	RateDialogClickListener(GameScene gs) {
		gameScene = gs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		int value = 0;
		// Any other which value keeps the starting 0, the same as neutral.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			value = 1;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			value = -1;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			value = 0;
			break;
		}
		gameScene.stats.interesting_rate = value;
	}
}
