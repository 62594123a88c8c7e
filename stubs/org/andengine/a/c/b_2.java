// Stand-in for the engine's SoundFactory: opens the asset (IOException when it is missing) and makes
// a Sound for it.
package org.andengine.a.c;

import android.content.Context;

import java.io.IOException;

public class b_2 {
	public static a_2 a(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new a_2(pAssetPath);
	}
}
