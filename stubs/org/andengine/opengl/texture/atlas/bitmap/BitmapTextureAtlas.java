// Stand-in for the engine's BitmapTextureAtlas: a texture of a fixed size that keeps the sources
// added at their positions, and whether it is loaded (registered with its texture manager). No
// pixels are made.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class BitmapTextureAtlas {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;
	private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final List<int[]> mSourcePositions = new ArrayList<int[]>();
	private boolean mLoaded;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pFormat, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public boolean isLoadedToHardware() {
		return this.mLoaded;
	}

	/** load */
	public void load() {
		this.mLoaded = true;
		this.mTextureManager.loadTexture(this, this.mWidth * this.mHeight * 4);
	}

	/** unload */
	public void unload() {
		this.mLoaded = false;
		this.mTextureManager.unloadTexture(this);
	}

	/** clear the sources */
	public void clearTextureAtlasSources() {
		this.mSources.clear();
		this.mSourcePositions.clear();
	}

	/** Adds a source at (x, y); it must lie inside the atlas. */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY, final int pPadding) {
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > this.mWidth || pTextureY + pSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("Source " + pSource + " (" + pSource.getTextureWidth() + "x" + pSource.getTextureHeight() + ") at " + pTextureX + "," + pTextureY + " does not fit a " + this.mWidth + "x" + this.mHeight + " atlas");
		}
		this.mSources.add(pSource);
		this.mSourcePositions.add(new int[] { pTextureX, pTextureY });
	}

	public int getSourceCount() {
		return this.mSources.size();
	}
}
