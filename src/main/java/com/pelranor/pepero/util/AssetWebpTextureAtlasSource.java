/*
 * Supplies WebP bitmaps from the app's assets to AndEngine texture atlases. Two process-wide LRU
 * caches, keyed by asset path and shared by all instances, hold decoded bitmaps and their width
 * and height. The path-only constructor learns the size from the dimension cache or by decoding
 * once, which fills both caches. onLoadBitmap then serves copies of the cached bitmap, or decodes
 * again after it was evicted. Raw file bytes are kept per instance behind a weak reference, so
 * they are re-read from assets only after being collected. Decoding uses BitmapFactory from
 * Lollipop on and the WebP backport below that.
 */
package com.pelranor.pepero.util;

import android.annotation.TargetApi;
import android.backport.webp.WebPFactory;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.LruCache;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.util.BitmapUtils;
import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.system.SystemUtils;

public class AssetWebpTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	/**
	 * The budget is in bytes at four per pixel: a 160x160 bitmap counts 102,400, so about 78 such
	 * bitmaps fit in 8,000,000.
	 */
	private static LruCache<String, Bitmap> sBitmapsCache = new LruCache<String, Bitmap>(8000000) {
		@Override protected int sizeOf(String key, Bitmap value) {
			return value.getWidth() * 4 * value.getHeight();
		}
	};

	/**
	 * With no sizeOf override the limit counts entries, so up to 5000 paths are remembered.
	 */
	private static LruCache<String, int[]> sDimensionsCache = new LruCache<String, int[]>(5000);

	// ===========================================================
	// Fields
	// ===========================================================

	private final AssetManager mAssetManager;
	private final String mAssetPath;

	private WeakReference<byte[]> mCachedData;

	// ===========================================================
	// Constructors
	// ===========================================================

	public AssetWebpTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath) {
		// Bounds start at 0x0 and are set below; a dimensions cache hit avoids reading the asset
		// at all.
		super(0, 0, 0, 0);

		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;

		int[] dimensions = sDimensionsCache.get(pAssetPath);
		Bitmap bitmap = null;
		if (dimensions != null) {
			this.setTextureWidth(dimensions[0]);
			this.setTextureHeight(dimensions[1]);
		} else {
			InputStream in = null;
			try {
				in = pAssetManager.open(pAssetPath);
				byte[] buffer = getData();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				} else {
					bitmap = WebPFactory.nativeDecodeByteArray(buffer, null);
				}
			} catch (final IOException e) {
				Debug.e("Failed loading Bitmap in AssetWebpTextureAtlasSource. AssetPath: " + pAssetPath, e);
			} finally {
				StreamUtils.close(in);
			}
			// A missing or undecodable asset is logged above and leaves the source 0x0.
			if (bitmap == null) {
				return;
			}

			// The decoded bitmap is cached so the first onLoadBitmap for this path can copy it
			// instead of decoding again.
			sBitmapsCache.put(pAssetPath, bitmap);
			sDimensionsCache.put(pAssetPath, new int[] { bitmap.getWidth(), bitmap.getHeight() });

			this.setTextureWidth(bitmap.getWidth());
			this.setTextureHeight(bitmap.getHeight());
		}
	}

	public static AssetWebpTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		return new AssetWebpTextureAtlasSource(pAssetManager, pAssetPath);
	}

	/**
	 * Takes the bounds as given and decodes nothing; deepCopy and EmojiUtil use this constructor.
	 */
	public AssetWebpTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight) {
		super(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	private byte[] getData() throws IOException {
		// The weak reference lets the collector drop the bytes under memory pressure, after which
		// the asset is read again.
		if (mCachedData != null) {
			byte[] buffer = mCachedData.get();
			if (buffer != null) {
				return buffer;
			}
		}

		InputStream in = mAssetManager.open(mAssetPath);
		try {
			byte[] buffer = new byte[in.available()];
			new DataInputStream(in).readFully(buffer);
			mCachedData = new WeakReference<>(buffer);
			return buffer;
		} finally {
			StreamUtils.close(in);
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public AssetWebpTextureAtlasSource deepCopy() {
		// The copy shares the asset path and bounds but not the byte cache, which starts empty.
		return new AssetWebpTextureAtlasSource(this.mAssetManager, this.mAssetPath, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight);
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		return this.onLoadBitmap(pBitmapConfig, false);
	}

	@TargetApi(11)
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig, final boolean isMutable) {
		try {

			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = pBitmapConfig;
			options.inDither = false;

			if (isMutable && SystemUtils.isAndroidVersionOrHigher(Build.VERSION_CODES.HONEYCOMB)) {
				// inMutable is only available from API 11
				options.inMutable = isMutable;
			}

			// On a hit the returned copy keeps the cached bitmap's own config, so pBitmapConfig
			// and the options above apply only when decoding. Copying means callers never hold the
			// cached instance itself.
			Bitmap bitmap = sBitmapsCache.get(mAssetPath);
			if (bitmap != null) {
				return bitmap.copy(bitmap.getConfig(), isMutable);
			} else {
				byte[] buffer = getData();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
				} else {
					bitmap = WebPFactory.nativeDecodeByteArray(buffer, options);
				}
				if (bitmap == null) {
					return null;
				}

				// The cache stores the bitmap decoded with this call's options, and later hits for
				// the same path copy that bitmap.
				sBitmapsCache.put(mAssetPath, bitmap);
				sDimensionsCache.put(mAssetPath, new int[] { bitmap.getWidth(), bitmap.getHeight() });

				Bitmap result = bitmap.copy(bitmap.getConfig(), isMutable);
				if (isMutable) {
					result = BitmapUtils.ensureBitmapIsMutable(result);
				}
				return result;
			}
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in " + this.getClass().getSimpleName() + ". AssetPath: " + this.mAssetPath, e);
			// Logs the error and returns null on read failure, as on a failed decode above, so
			// callers must handle a missing bitmap.
			return null;
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
