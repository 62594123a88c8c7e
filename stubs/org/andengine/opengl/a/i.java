// Stand-in for the texture that holds a font's glyphs: a size and whether it is loaded (registered
// with its texture manager).
package org.andengine.opengl.a;

public class i {
	private final org.andengine.opengl.c.e mTextureManager;
	private final int mWidth, mHeight;

	public i(final org.andengine.opengl.c.e pTextureManager, final int pWidth, final int pHeight, final org.andengine.opengl.c.f pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	void load() {
		this.mTextureManager.loadTexture(this, this.mWidth * this.mHeight * 4);
	}
}
