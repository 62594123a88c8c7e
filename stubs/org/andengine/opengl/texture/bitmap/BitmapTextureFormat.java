// Stand-in for the engine's BitmapTextureFormat.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
	RGBA_8888
}
