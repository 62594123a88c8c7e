// Stand-in for the engine's TiledTextureRegion: an ordered set of regions (tiles) of one texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TiledTextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final ITextureRegion[] mTiles;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final ITextureRegion... pTiles) {
		this.mTexture = pTexture;
		this.mTiles = pTiles;
	}

	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}

	public int getTileCount() {
		return this.mTiles.length;
	}

	public ITextureRegion getTile(final int pTileIndex) {
		return this.mTiles[pTileIndex];
	}
}
