// Stand-in for the engine's Debug: errors go to android.util.Log (the one level the code sets,
// ERROR, lets them through); DebugLevel holds only the value the code names.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	private static DebugLevel sDebugLevel = DebugLevel.ERROR;

	/** set debug level */
	public static void setDebugLevel(final DebugLevel pDebugLevel) {
		sDebugLevel = pDebugLevel;
	}

	/** log an error */
	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e("AndEngine", pMessage, pThrowable);
	}

	public enum DebugLevel {
		ERROR
	}
}
