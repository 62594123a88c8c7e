// Stand-in for the engine's SoundFactory: opens the asset (IOException when it is missing) and makes
// a Sound for it.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.sound.Sound;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Sound(pAssetPath);
	}
}
