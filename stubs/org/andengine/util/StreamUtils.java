// Stand-in for the engine's StreamUtils.
package org.andengine.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
	/** closes the stream, if any, ignoring failures */
	public static void close(final Closeable pCloseable) {
		if (pCloseable != null) {
			try {
				pCloseable.close();
			} catch (final IOException e) {
				// ignored
			}
		}
	}
}
