// Stand-in for the engine's SystemUtils.
package org.andengine.e.i;

import android.os.Build;

public class a_2 {
	/** whether the device runs at least this API level */
	public static boolean b(final int pBuildVersionCode) {
		return Build.VERSION.SDK_INT >= pBuildVersionCode;
	}
}
