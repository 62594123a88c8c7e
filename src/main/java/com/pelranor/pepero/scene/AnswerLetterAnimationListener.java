/*
 * Moves one letter of the answer along its animation. The listeners for a question share one
 * counter, and the question-complete animation starts only when the counter reaches the answer's
 * length.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.Letter;
import com.pelranor.pepero.util.Animator;

import java.util.concurrent.atomic.AtomicInteger;

class AnswerLetterAnimationListener extends Animator.SimpleUpdateListener {
    final GameScene gameScene;
    final Letter letter;
    final AtomicInteger animationEnded;
    final String answer;

    AnswerLetterAnimationListener(GameScene gameScene, Letter letter, AtomicInteger animationEnded, String answer) {
        this.gameScene = gameScene;
        this.letter = letter;
        this.animationEnded = animationEnded;
        this.answer = answer;
    }

    @Override
    public void onUpdate(Animator.AnimationHandle animationHandle, float pSecondsElapsed, float finalX, float finalY) {
        letter.setPosition(finalX, finalY);
    }

    @Override
    public void onComplete(Animator.AnimationHandle animationHandle, float finalX, float finalY, float finalVelX) {
        // incrementAndGet counts and compares in one step, so no two completions see the same
        // count; with a 5-letter answer, the fifth completion triggers.
        if (animationEnded.incrementAndGet() == answer.length())
            gameScene.completeQuestionAnimation();
    }
}
