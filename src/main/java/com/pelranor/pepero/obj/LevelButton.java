/*
 * A level button that also detects horizontal swipes: the x of each down is kept and compared with
 * the x of the following up. A swipe reports a direction to the listener and ends there without
 * reaching the button logic; any other touch is handled as a normal button press.
 */
package com.pelranor.pepero.obj;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LevelButton extends ButtonSprite {
    public static final int SWIPE_MIN_DISTANCE = 96;
    private float touchDownX;

    private OnSwipeListener onSwipeListener;

    public LevelButton(float pX, float pY, ITextureRegion pTextureRegion, ITextureRegion pPressedTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // detect swipe
        if (pSceneTouchEvent.isActionDown()) {
            // x is recorded only on a down; it is compared against the x seen on the up.
            touchDownX = pSceneTouchEvent.getX();
        }
        if (pSceneTouchEvent.isActionUp()) {
            float x = pSceneTouchEvent.getX();
            float l = x - touchDownX;
            // Only a change beyond 96 counts: a down at 100 and an up at 250 gives 150, a
            // rightward swipe reported as -1; an up at 10 gives -90, too short, so the press goes
            // to the button.
            if (l > SWIPE_MIN_DISTANCE) {
                onSwipeListener.onSwipe(-1);
                return true;
            }
            if (l < -SWIPE_MIN_DISTANCE) {
                onSwipeListener.onSwipe(1);
                return true;
            }
        }

        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    public void setOnSwipeListener(OnSwipeListener pOnSwipeListener) {
        this.onSwipeListener = pOnSwipeListener;
    }

    public interface OnSwipeListener {
        public void onSwipe(int direction);
    }
}
