package com.pelranor.pepero.scene;

import android.view.MotionEvent;

import org.andengine.c.c.c;
import org.andengine.input.a.a_2;
import org.andengine.opengl.d.e;

/**
 * Runs a runnable once it is touched down.
 */
class GameScene$15 extends c {
    final GameScene gameScene;
    final Runnable runnable;

    /**
     * runnable is run on each touch-down.
     */
    GameScene$15(GameScene gameScene, float pX, float pY, float pWidth, float pHeight, e pVertexBufferObjectManager, Runnable runnable) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.gameScene = gameScene;
        this.runnable = runnable;
    }

    @Override
    public boolean onAreaTouched(a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only ACTION_DOWN runs and consumes the touch. Other actions return false and pass
        // through.
        if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
            runnable.run();

            return true;
        }
        return false;
    }
}
