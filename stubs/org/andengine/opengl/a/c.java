// Stand-in for the engine's FontManager: fonts kept by id.
package org.andengine.opengl.a;

import java.util.HashMap;
import java.util.Map;

public class c {
	private final Map<String, f> mFonts = new HashMap<String, f>();

	/** has a font with this id */
	public synchronized boolean a(final String pID) {
		return this.mFonts.containsKey(pID);
	}

	/** adds a font under a new id */
	public synchronized void a(final String pID, final f pFont) {
		if (this.mFonts.containsKey(pID)) {
			throw new IllegalArgumentException("Font id already in use: " + pID);
		}
		this.mFonts.put(pID, pFont);
	}

	/** the font with this id, or null */
	public synchronized f b(final String pID) {
		return this.mFonts.get(pID);
	}
}
