// Stand-in for the engine's FontManager: fonts kept by id.
package org.andengine.opengl.font;

import java.util.HashMap;
import java.util.Map;

public class FontManager {
	private final Map<String, IFont> mFonts = new HashMap<String, IFont>();

	/** has a font with this id */
	public synchronized boolean hasFont(final String pID) {
		return this.mFonts.containsKey(pID);
	}

	/** adds a font under a new id */
	public synchronized void addFont(final String pID, final IFont pFont) {
		if (this.mFonts.containsKey(pID)) {
			throw new IllegalArgumentException("Font id already in use: " + pID);
		}
		this.mFonts.put(pID, pFont);
	}

	/** the font with this id, or null */
	public synchronized IFont getFont(final String pID) {
		return this.mFonts.get(pID);
	}
}
