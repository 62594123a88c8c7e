/*
 * Handles a tap on a blank answer field: plays the button sound and, if no letter is guessed there
 * yet, moves the selection marker onto that field.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class BlankFieldClickListener implements ButtonSprite.OnClickListener {
    final GameScene gameScene;
    final int blankFieldOrder;

    BlankFieldClickListener(GameScene gameScene, int field_order) {
        this.gameScene = gameScene;
        blankFieldOrder = field_order;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        // blankFieldOrder indexes guesses; on a filled field the marker stays where it is.
        if (gameScene.guesses[blankFieldOrder] == null) {
            gameScene.selectedField.setPosition(pButtonSprite.getX(), pButtonSprite.getY());
        }
    }
}
