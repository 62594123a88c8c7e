// Stand-in for the engine's IBitmapTextureAtlasSource: a texture atlas source that can copy itself
// and load its bitmap.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {
	IBitmapTextureAtlasSource deepCopy();

	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
