/*
 * On touch down, plays the button sound, moves the selection marker onto the field the letter sits
 * on if there is one, and raises this letter above the rest.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.Letter;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

class LetterTouchDownListener implements Letter.OnTouchDownListener {
    final GameScene gameScene;
    final Letter letter;

    LetterTouchDownListener(GameScene gameScene, Letter letter) {
        this.gameScene = gameScene;
        this.letter = letter;
    }

    @Override
    public void onTouchDown(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        // move the selection marker to the field the letter sits on

        for (ButtonSprite field : gameScene.blankFields) {
            if (field.getX() == letter.getX() && field.getY() == letter.getY()) {
                gameScene.selectedField.setPosition(field.getX(), field.getY());
                break;
            }
        }

        // At most one letter is kept at Z index 1, so the first one found is lowered to 0 before
        // this letter takes its place.
        for (Letter l : gameScene.letters) {
            if (l.getZIndex() == 1) {
                l.setZIndex(0);
                break;
            }
        }

        letter.setZIndex(1);
        // The new Z indexes take effect in drawing order only after sortChildren.
        gameScene.scene.sortChildren();
    }
}
