/*
 * Builds a texture source for emoji number index at graphics/emojis/<index>.webp with fixed
 * 160x160 bounds, so no asset is decoded when the source is created.
 */
package com.pelranor.pepero.util;

import android.content.res.AssetManager;

import com.pelranor.pepero.App;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class EmojiUtil {
	private static AssetManager pAssetManager = App.context.getAssets();
	
	public static IBitmapTextureAtlasSource createTextureAtlasSource(int index) {
		String pAssetPath = "graphics/emojis/" + index + ".webp";
		return new AssetWebpTextureAtlasSource(pAssetManager, pAssetPath, 0, 0, 160, 160);
	}
}
