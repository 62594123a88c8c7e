// Stand-in for the engine's BitmapTextureFormat.
package org.andengine.opengl.c.b;

public enum a_2 {
	RGBA_8888
}
