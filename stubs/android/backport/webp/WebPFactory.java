// Stand-in for the WebP backport decoder: both decode calls hand on to BitmapFactory.
package android.backport.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public final class WebPFactory {
    private WebPFactory() {
    }

    /** Decodes the image; with inJustDecodeBounds only the options' outWidth/outHeight are filled. */
    public static Bitmap nativeDecodeByteArray(final byte[] data, final BitmapFactory.Options opts) {
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    /** Decodes the image into dst at its top left corner; false when the data does not decode. */
    public static boolean nativeDecodeByteArrayEx(final Bitmap dst, final byte[] data, final BitmapFactory.Options opts) {
        final Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (decoded == null) {
            return false;
        }
        new Canvas(dst).drawBitmap(decoded, 0, 0, null);
        decoded.recycle();
        return true;
    }
}
