// Stand-in for the engine's StreamUtils.
package org.andengine.e;

import java.io.Closeable;
import java.io.IOException;

public class n {
	/** closes the stream, if any, ignoring failures */
	public static void a(final Closeable pCloseable) {
		if (pCloseable != null) {
			try {
				pCloseable.close();
			} catch (final IOException e) {
				// ignored
			}
		}
	}
}
