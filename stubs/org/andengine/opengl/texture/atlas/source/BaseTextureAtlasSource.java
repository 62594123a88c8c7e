// Stand-in for the engine's BaseTextureAtlasSource: keeps a source's position and size on its atlas.
package org.andengine.opengl.texture.atlas.source;

public abstract class BaseTextureAtlasSource implements ITextureAtlasSource {
	protected int mTextureX;
	protected int mTextureY;
	protected int mTextureWidth;
	protected int mTextureHeight;

	public BaseTextureAtlasSource(final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	@Override
	public int getTextureX() {
		return this.mTextureX;
	}

	@Override
	public int getTextureY() {
		return this.mTextureY;
	}

	@Override
	public int getTextureWidth() {
		return this.mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mTextureHeight;
	}

	public void setTextureWidth(final int pTextureWidth) {
		this.mTextureWidth = pTextureWidth;
	}

	public void setTextureHeight(final int pTextureHeight) {
		this.mTextureHeight = pTextureHeight;
	}
}
