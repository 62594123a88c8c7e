package com.pelranor.pepero.obj;

import org.andengine.c.f.a_2;
import org.andengine.opengl.c.c.b_2;
import org.andengine.opengl.d.e;

public class LevelButton extends a_2 {
    public static final int SWIPE_MIN_DISTANCE = 96;
    private float touchDownX;

    private OnSwipeListener onSwipeListener;

    public LevelButton(float pX, float pY, b_2 pTextureRegion, b_2 pPressedTextureRegion, e pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * A horizontal travel of more than 96 units is taken as a swipe and consumed, and the button's
     * own handling is skipped.
     */
    @Override
    public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // detect swipe
        if (pSceneTouchEvent.f()) {
            // x is recorded only when f() holds; it is compared against the x seen when g() holds.
            touchDownX = pSceneTouchEvent.b();
        }
        if (pSceneTouchEvent.g()) {
            float x = pSceneTouchEvent.b();
            float l = x - touchDownX;
            // Moving right gives -1 and moving left gives 1, e.g. 100 to 250 gives 150, so
            // onSwipe(-1). Exactly 96 is not a swipe.
            if (l > SWIPE_MIN_DISTANCE) {
                // onSwipeListener must be set before a swipe can happen.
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
