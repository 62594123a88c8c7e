// Stand-in for the engine's TextureRegionFactory: makes a region of an atlas for a source placed at
// (x, y), sized like the source, and adds the source to the atlas there.
package org.andengine.opengl.c.c;

public class e {
	public static d a(final org.andengine.opengl.c.a.a.a_2 pTexture, final org.andengine.opengl.c.a.a.a.c pSource, final int pTextureX, final int pTextureY) {
		pTexture.a(pSource, pTextureX, pTextureY, 0);
		return new d(pTexture, pTextureX, pTextureY, pSource.getTextureWidth(), pSource.getTextureHeight());
	}
}
