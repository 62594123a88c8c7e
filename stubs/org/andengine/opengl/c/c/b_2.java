// Stand-in for the engine's ITextureRegion: a rectangle of a texture atlas; a sprite takes its size
// from it.
package org.andengine.opengl.c.c;

public interface b_2 {
	org.andengine.opengl.c.a.a.a_2 getTexture();

	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();
}
