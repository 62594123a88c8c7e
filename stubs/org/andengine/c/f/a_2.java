// Stand-in for the engine's ButtonSprite: a tiled sprite whose tiles are its states (normal,
// pressed, disabled; a missing state shows the normal tile). A down on it shows the pressed
// state; an up while pressed and inside it (local coordinates within its size) calls the click
// listener with the local point; a move outside or a cancel drops the pressed state. A disabled
// button shows its disabled state, takes the touch and does not click. It takes every touch
// handed to it.
package org.andengine.c.f;

import org.andengine.opengl.c.c.b_2;

public class a_2 extends e {
	private static final int NORMAL = 0, PRESSED = 1, DISABLED = 2;

	private org.andengine.c.f.b_2 mOnClickListener;
	private boolean mEnabled = true;
	private int mState = NORMAL;

	public a_2(final float pX, final float pY, final b_2 pNormalTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, new org.andengine.opengl.c.c.f(pNormalTextureRegion.getTexture(), pNormalTextureRegion), pVertexBufferObjectManager);
	}

	public a_2(final float pX, final float pY, final b_2 pNormalTextureRegion, final b_2 pPressedTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, new org.andengine.opengl.c.c.f(pNormalTextureRegion.getTexture(), pNormalTextureRegion, pPressedTextureRegion), pVertexBufferObjectManager);
	}

	public void setOnClickListener(final org.andengine.c.f.b_2 pOnClickListener) {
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
	public boolean onAreaTouched(final org.andengine.input.a.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!this.mEnabled) {
			this.changeState(DISABLED);
		} else if (pSceneTouchEvent.f()) {
			this.changeState(PRESSED);
		} else if (pSceneTouchEvent.e() == org.andengine.input.a.a_2.ACTION_CANCEL || !this.inside(pTouchAreaLocalX, pTouchAreaLocalY)) {
			this.changeState(NORMAL);
		} else if (pSceneTouchEvent.g() && this.mState == PRESSED) {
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
}
