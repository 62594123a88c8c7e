// Stand-in for the engine's MusicFactory: opens the asset (IOException when it is missing) and makes
// a Music for it.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.music.Music;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Music(pAssetPath);
	}
}
