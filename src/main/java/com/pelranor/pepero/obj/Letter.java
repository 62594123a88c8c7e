/*
 * Draws one character on a tile sprite and turns touches on it into touch-down, click, move and
 * drag-release callbacks. onAreaTouched keeps the down position and an isMoving flag across the
 * events of one gesture. A release within 20 units of the down point, with no move reported, is a
 * click; anything else is a drag release. Touches are handled only after setEnabled(true), and the
 * nested Factory makes letters at the origin that share one texture, font and buffer manager.
 */
package com.pelranor.pepero.obj;

import android.graphics.PointF;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class Letter extends Sprite {
    public static final String TAG = Letter.class.getSimpleName();
    private final char charLetter;

    private OnClickListener onClickListener;
    private OnDragReleaseListener onDragReleaseListener;
    private OnTouchDownListener onTouchDownListener;
    private OnMoveListener onMoveListener;

    /**
     * Stored exactly as given by setOriginalPosition; this class never reads or moves it itself,
     * so callers own its contents.
     */
    private PointF originalPosition;
    /**
     * Scene coordinates of the latest touch down; every move and up event measures its distance
     * from here.
     */
    private PointF touchDownPosition = new PointF();
    private boolean dragable;
    /**
     * Starts false, so a new letter ignores touches and returns false from onAreaTouched until
     * setEnabled(true) is called.
     */
    private boolean enabled;
    /**
     * Set once a move passes the 20-unit radius and cleared on touch up; while it is set, every
     * move is reported even if the finger drifts back near the start.
     */
    private boolean isMoving;

    public Letter(float pX, float pY, char letter, IFont pStrokeFont, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        charLetter = letter;
        setDragable(true);

        // draw string letter
        Text letterText = new Text(getWidth() / 2, getHeight() / 2, pStrokeFont, charLetter + "", new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
        this.attachChild(letterText);
    }

    public char getCharLetter() {
        return charLetter;
    }

    public PointF getOriginalPosition() {
        return originalPosition;
    }

    public boolean isDragable() {
        return dragable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returning true while enabled consumes the event for this letter; a disabled letter
        // returns false so the touch can go to other areas.
        if (enabled) {
            float eventX = pSceneTouchEvent.getX();
            float eventY = pSceneTouchEvent.getY();

            switch (pSceneTouchEvent.getAction()) {
                case 0: // touch down
                    touchDownPosition.x = eventX;
                    touchDownPosition.y = eventY;
                    this.setScale(1.2f);
                    onTouchDownListener.onTouchDown(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                    break;
                case 1: // touch up
                    this.setScale(1);

                    // Squared distance is compared with 20*20 = 400 to avoid a square root: a down
                    // at (100,100) and an up at (110,115) gives 100 + 225 = 325, a click, while an
                    // up at (100,125) gives 625, a drag release.
                    if (!isMoving && ((eventX - touchDownPosition.x) * (eventX - touchDownPosition.x) + (eventY - touchDownPosition.y) * (eventY - touchDownPosition.y)) < 20 * 20) {
                        this.onClickListener.onClick(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                    } else {
                        if (onDragReleaseListener != null) {
                            this.onDragReleaseListener.onDragRelease(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                        }
                    }
                    isMoving = false;

                    break;
                case 2: // move
                    // The first move that reaches the radius switches isMoving on, so a drag that
                    // crossed 20 units and came back keeps reporting moves and ends as a drag
                    // release.
                    if (isMoving || (eventX - touchDownPosition.x) * (eventX - touchDownPosition.x) + (eventY - touchDownPosition.y) * (eventY - touchDownPosition.y) >= 20 * 20) {
                        this.onMoveListener.onMove(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                        isMoving = true;
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnDragReleaseListener(OnDragReleaseListener onDragReleaseListener) {
        this.onDragReleaseListener = onDragReleaseListener;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public void setOnTouchDownListener(OnTouchDownListener onTouchDownListener) {
        this.onTouchDownListener = onTouchDownListener;
    }

    /**
     * Keeps the given PointF itself, not a copy, so later changes the caller makes to it show
     * through getOriginalPosition.
     */
    public void setOriginalPosition(PointF referenceTo) {
        this.originalPosition = referenceTo;
    }

    @Override
    public java.lang.String toString() {
        return "[" + this.getCharLetter() + "]";
    }

    public static class Factory {
        private ITextureRegion textureRegion;
        private VertexBufferObjectManager vertexBufferObjectManager;
        private IFont font;

        /**
         * init letter factory
         */
        public Factory(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, IFont pStrokeFont) {
            this.textureRegion = pTextureRegion;
            this.vertexBufferObjectManager = pVertexBufferObjectManager;
            this.font = pStrokeFont;
        }

        public Letter createLetter(char letter) {
            return new Letter(0, 0, letter, font, textureRegion, vertexBufferObjectManager);
        }
    }

    public interface OnClickListener {
        public void onClick(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface OnDragReleaseListener {
        public void onDragRelease(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface OnMoveListener {
        public void onMove(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface OnTouchDownListener {
        public void onTouchDown(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
