package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.base.SurprisingDialog;

/**
 * The unlock dialog closes on any click, and closing it enables the next button.
 */
class GameScene$33$2 implements SurprisingDialog.OnClickListener {
			final/* synthetic */GameScene$33 owner;

			GameScene$33$2(GameScene$33 gs) {
				owner = gs;
			}

			@Override
			public void click() {
				owner.gameScene.closeDisplayingDialog(false);
				owner.gameScene.winNext.setEnabled(true);
			}
		}
