package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.LevelCompleteCelebrationDialog;
import com.pelranor.pepero.obj.base.SurprisingDialog;

/**
 * Click handler for the level-complete dialog.
 */
class GameScene$33$1 implements SurprisingDialog.OnClickListener {
			final/* synthetic */GameScene$33 owner;

			private final/* synthetic */LevelCompleteCelebrationDialog completeDialog;

			GameScene$33$1(GameScene$33 gs, LevelCompleteCelebrationDialog ccd) {
				owner = gs;
				completeDialog = ccd;
			}

			@Override
			public void click() {
				// Clicks are ignored until the dialog allows dismissal, so winNext stays disabled
				// until then.
				if (completeDialog.mayDismiss()) {
					owner.gameScene.closeDisplayingDialog(false);
					owner.gameScene.winNext.setEnabled(true);
				}
			}
		}
