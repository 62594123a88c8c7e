// Stand-in for the engine's TiledSprite: a sprite over a tiled region that shows one tile at a time
// (the current tile index), sized like the first tile.
package org.andengine.c.f;

public class e extends d {
	private final org.andengine.opengl.c.c.f mTiledTextureRegion;
	private int mCurrentTileIndex;

	public e(final float pX, final float pY, final org.andengine.opengl.c.c.f pTiledTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion.getTile(0).getWidth(), pTiledTextureRegion.getTile(0).getHeight(), null);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public int getTileCount() {
		return this.mTiledTextureRegion.getTileCount();
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		if (pCurrentTileIndex < 0 || pCurrentTileIndex >= this.mTiledTextureRegion.getTileCount()) {
			throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + this.mTiledTextureRegion.getTileCount());
		}
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	public org.andengine.opengl.c.c.b_2 getTextureRegion() {
		return this.mTiledTextureRegion.getTile(this.mCurrentTileIndex);
	}
}
