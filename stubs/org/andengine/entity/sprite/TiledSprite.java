// Stand-in for the engine's TiledSprite: a sprite over a tiled region that shows one tile at a time
// (the current tile index), sized like the first tile.
package org.andengine.entity.sprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private final TiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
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
	public ITextureRegion getTextureRegion() {
		return this.mTiledTextureRegion.getTile(this.mCurrentTileIndex);
	}
}
