/*
 * Gives a rectangle touch area that calls its runnable on the first contact instead of on release.
 */
package com.pelranor.pepero.scene;

import android.view.MotionEvent;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs a runnable once it is touched down.
 */
class TouchDownRectangle extends Rectangle {
    final GameScene gameScene;
    final Runnable runnable;

    TouchDownRectangle(GameScene gameScene, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, Runnable runnable) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.gameScene = gameScene;
        this.runnable = runnable;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only ACTION_DOWN returns true and so consumes the touch; moves and releases return false
        // and fall through to whatever lies beneath.
        if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            runnable.run();

            return true;
        }
        return false;
    }
}
