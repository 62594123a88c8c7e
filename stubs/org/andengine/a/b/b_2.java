// Stand-in for the engine's MusicFactory: opens the asset (IOException when it is missing) and makes
// a Music for it.
package org.andengine.a.b;

import android.content.Context;

import java.io.IOException;

public class b_2 {
	public static a_2 a(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new a_2(pAssetPath);
	}
}
