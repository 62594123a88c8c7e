// Stand-in for the texture that holds a font's glyphs: a size and whether it is loaded (registered
// with its texture manager).
package org.andengine.opengl.font;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class FontTexture {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;

	public FontTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	void load() {
		this.mTextureManager.loadTexture(this, this.mWidth * this.mHeight * 4);
	}
}
