// Stand-in for the engine's BitmapUtils: a mutable bitmap (the same one when it already is).
package org.andengine.util;

import android.graphics.Bitmap;

public class BitmapUtils {
	public static Bitmap ensureBitmapIsMutable(final Bitmap pBitmap) {
		if (pBitmap.isMutable()) {
			return pBitmap;
		}
		final Bitmap mutable = pBitmap.copy(pBitmap.getConfig(), true);
		pBitmap.recycle();
		return mutable;
	}
}
