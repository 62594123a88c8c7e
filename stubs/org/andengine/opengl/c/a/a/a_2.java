// Stand-in for the engine's BitmapTextureAtlas: a texture of a fixed size that keeps the sources
// added at their positions, and whether it is loaded (registered with its texture manager). No
// pixels are made.
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.c.a.a.a.c;

public class a_2 {
	private final org.andengine.opengl.c.e mTextureManager;
	private final int mWidth, mHeight;
	private final List<c> mSources = new ArrayList<c>();
	private final List<int[]> mSourcePositions = new ArrayList<int[]>();
	private boolean mLoaded;

	public a_2(final org.andengine.opengl.c.e pTextureManager, final int pWidth, final int pHeight, final org.andengine.opengl.c.f pTextureOptions) {
		this(pTextureManager, pWidth, pHeight, org.andengine.opengl.c.b.a_2.RGBA_8888, pTextureOptions);
	}

	public a_2(final org.andengine.opengl.c.e pTextureManager, final int pWidth, final int pHeight, final org.andengine.opengl.c.b.a_2 pFormat, final org.andengine.opengl.c.f pTextureOptions) {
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
	public void f() {
		this.mLoaded = true;
		this.mTextureManager.loadTexture(this, this.mWidth * this.mHeight * 4);
	}

	/** unload */
	public void k() {
		this.mLoaded = false;
		this.mTextureManager.unloadTexture(this);
	}

	/** clear the sources */
	public void n() {
		this.mSources.clear();
		this.mSourcePositions.clear();
	}

	/** Adds a source at (x, y); it must lie inside the atlas. */
	public void a(final c pSource, final int pTextureX, final int pTextureY, final int pPadding) {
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
