// Stand-in for the engine's BitmapUtils: a mutable bitmap (the same one when it already is).
package org.andengine.e;

import android.graphics.Bitmap;

public class h_2 {
	public static Bitmap a(final Bitmap pBitmap) {
		if (pBitmap.isMutable()) {
			return pBitmap;
		}
		final Bitmap mutable = pBitmap.copy(pBitmap.getConfig(), true);
		pBitmap.recycle();
		return mutable;
	}
}
