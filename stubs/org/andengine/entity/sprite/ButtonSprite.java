// Stand-in for the engine's ButtonSprite: a tiled sprite whose tiles are its states (normal,
// pressed, disabled; a missing state shows the normal tile). A down on it shows the pressed
// state; an up while pressed and inside it (local coordinates within its size) calls the click
// listener with the local point; a move outside or a cancel drops the pressed state. A disabled
// button shows its disabled state, takes the touch and does not click. It takes every touch
// handed to it.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	private static final int NORMAL = 0, PRESSED = 1, DISABLED = 2;

	private ButtonSprite.OnClickListener mOnClickListener;
	private boolean mEnabled = true;
	private int mState = NORMAL;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(), pNormalTextureRegion), pVertexBufferObjectManager);
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(), pNormalTextureRegion, pPressedTextureRegion), pVertexBufferObjectManager);
	}

	public void setOnClickListener(final ButtonSprite.OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
		this.changeState(pEnabled ? NORMAL : DISABLED);
	}

	public boolean isPressed() {
		return this.mState == PRESSED;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!this.mEnabled) {
			this.changeState(DISABLED);
		} else if (pSceneTouchEvent.isActionDown()) {
			this.changeState(PRESSED);
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL || !this.inside(pTouchAreaLocalX, pTouchAreaLocalY)) {
			this.changeState(NORMAL);
		} else if (pSceneTouchEvent.isActionUp() && this.mState == PRESSED) {
			this.changeState(NORMAL);
			if (this.mOnClickListener != null) {
				this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	private boolean inside(final float pLocalX, final float pLocalY) {
		return pLocalX >= 0 && pLocalX <= this.getWidth() && pLocalY >= 0 && pLocalY <= this.getHeight();
	}

	private void changeState(final int pState) {
		this.mState = pState;
		this.setCurrentTileIndex(pState < this.getTileCount() ? pState : 0);
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
