// Stand-in for the engine's TextureRegion: keeps its atlas, its position in it and its size. The
// position and size can be set after creation (a packer hands regions out before it places them).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private float mTextureX, mTextureY, mWidth, mHeight;

	public TextureRegion(final BitmapTextureAtlas pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this.mTexture = pTexture;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public BitmapTextureAtlas getTexture() {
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
