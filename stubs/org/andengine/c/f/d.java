// Stand-in for the engine's Sprite: an entity showing a texture region, sized like the region.
package org.andengine.c.f;

import org.andengine.opengl.c.c.b_2;

public class d extends org.andengine.c.a_2 {
	private final b_2 mTextureRegion;

	public d(final float pX, final float pY, final b_2 pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	d(final float pX, final float pY, final float pWidth, final float pHeight, final b_2 pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public b_2 getTextureRegion() {
		return this.mTextureRegion;
	}
}
