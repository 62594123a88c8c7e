// Stand-in for the engine's TextureOptions: only the preset the code names; nothing reads it.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions TextureOptions = new TextureOptions();

	private TextureOptions() {
	}
}
