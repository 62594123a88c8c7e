// Stand-in for the engine's Debug: errors go to android.util.Log (the one level the code sets,
// ERROR, lets them through).
package org.andengine.e.d;

import android.util.Log;

public class a_2 {
	private static b_2 sDebugLevel = b_2.ERROR;

	/** set debug level */
	public static void a(final b_2 pDebugLevel) {
		sDebugLevel = pDebugLevel;
	}

	/** log an error */
	public static void a(final String pMessage, final Throwable pThrowable) {
		Log.e("AndEngine", pMessage, pThrowable);
	}
}
