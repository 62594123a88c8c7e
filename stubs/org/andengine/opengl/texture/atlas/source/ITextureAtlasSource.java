// Stand-in for the engine's ITextureAtlasSource: something placed on a texture atlas, with its
// position and size there.
package org.andengine.opengl.texture.atlas.source;

public interface ITextureAtlasSource {
	int getTextureX();

	int getTextureY();

	int getTextureWidth();

	int getTextureHeight();
}
