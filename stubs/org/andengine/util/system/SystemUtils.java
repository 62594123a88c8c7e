// Stand-in for the engine's SystemUtils.
package org.andengine.util.system;

import android.os.Build;

public class SystemUtils {
	/** whether the device runs at least this API level */
	public static boolean isAndroidVersionOrHigher(final int pBuildVersionCode) {
		return Build.VERSION.SDK_INT >= pBuildVersionCode;
	}
}
