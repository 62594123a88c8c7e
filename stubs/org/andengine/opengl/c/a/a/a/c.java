// Stand-in for the engine's IBitmapTextureAtlasSource: a texture atlas source that can copy itself
// and load its bitmap.
package org.andengine.opengl.c.a.a.a;

import android.graphics.Bitmap;

public interface c extends org.andengine.opengl.c.a.c.b_2 {
	c deepCopy();

	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
