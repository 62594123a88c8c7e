/*
 * Moves a letter placed by the add-word power onto its blank field. While the animation runs, the
 * letter is drawn above the others and follows the animated position. When it ends, the letter is
 * lowered and locked, registered under that field's index, and the question is saved and checked
 * for completion.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.Letter;
import com.pelranor.pepero.util.Animator;

import org.andengine.entity.sprite.ButtonSprite;

class AddWordAnimationListener extends Animator.SimpleUpdateListener {
    final GameScene gameScene;
    final Letter letter;
    final ButtonSprite field;

    AddWordAnimationListener(GameScene gameScene, Letter letter, ButtonSprite field) {
        this.gameScene = gameScene;
        this.letter = letter;
        this.field = field;
    }

    @Override
    public void onUpdate(Animator.AnimationHandle animationHandle, float pSecondsElapsed, float finalX, float finalY) {
        // Z index 2 puts the flying letter above a touched letter, which LetterTouchDownListener
        // raises only to 1.
        letter.setZIndex(2);
        gameScene.scene.sortChildren();
        letter.setPosition(finalX, finalY);
    }

    @Override
    public void onComplete(Animator.AnimationHandle animationHandle, float finalX, float finalY, float finalVelX) {
        letter.setZIndex(0);
        gameScene.scene.sortChildren();
        letter.setDragable(false);
        gameScene.deregisterField(letter);
        gameScene.registerField(letter, gameScene.blankFields.indexOf(field));
        gameScene.setBackgroundEnabled(true);
        gameScene.saveQuestionState();
        gameScene.finishQuestionWhenCompleted();
    }
}
