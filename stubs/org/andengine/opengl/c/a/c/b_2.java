// Stand-in for the engine's ITextureAtlasSource: something placed on a texture atlas, with its
// position and size there.
package org.andengine.opengl.c.a.c;

public interface b_2 {
	int getTextureX();

	int getTextureY();

	int getTextureWidth();

	int getTextureHeight();
}
