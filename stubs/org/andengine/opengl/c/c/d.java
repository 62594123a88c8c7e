// Stand-in for the engine's TextureRegion: keeps its atlas, its position in it and its size. The
// position and size can be set after creation (a packer hands regions out before it places them).
package org.andengine.opengl.c.c;

public class d implements b_2 {
	private final org.andengine.opengl.c.a.a.a_2 mTexture;
	private float mTextureX, mTextureY, mWidth, mHeight;

	public d(final org.andengine.opengl.c.a.a.a_2 pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this.mTexture = pTexture;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public org.andengine.opengl.c.a.a.a_2 getTexture() {
		return this.mTexture;
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
	}

	public void setTextureSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
