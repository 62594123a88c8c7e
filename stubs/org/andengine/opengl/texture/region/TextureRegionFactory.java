// Stand-in for the engine's TextureRegionFactory: makes a region of an atlas for a source placed at
// (x, y), sized like the source, and adds the source to the atlas there.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class TextureRegionFactory {
	public static TextureRegion extractFromTexture(final BitmapTextureAtlas pTexture, final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
		pTexture.addTextureAtlasSource(pSource, pTextureX, pTextureY, 0);
		return new TextureRegion(pTexture, pTextureX, pTextureY, pSource.getTextureWidth(), pSource.getTextureHeight());
	}
}
