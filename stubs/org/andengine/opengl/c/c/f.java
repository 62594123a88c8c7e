// Stand-in for the engine's TiledTextureRegion: an ordered set of regions (tiles) of one texture.
package org.andengine.opengl.c.c;

public class f {
	private final org.andengine.opengl.c.a.a.a_2 mTexture;
	private final b_2[] mTiles;

	public f(final org.andengine.opengl.c.a.a.a_2 pTexture, final b_2... pTiles) {
		this.mTexture = pTexture;
		this.mTiles = pTiles;
	}

	public org.andengine.opengl.c.a.a.a_2 getTexture() {
		return this.mTexture;
	}

	public int getTileCount() {
		return this.mTiles.length;
	}

	public b_2 getTile(final int pTileIndex) {
		return this.mTiles[pTileIndex];
	}
}
