// Stand-in for the engine's TextureManager: keeps the textures that are loaded, with their size in
// bytes (4 per pixel).
package org.andengine.opengl.texture;

import java.util.IdentityHashMap;
import java.util.Map;

public class TextureManager {
	private final Map<Object, Integer> mLoaded = new IdentityHashMap<Object, Integer>();

	public synchronized void loadTexture(final Object pTexture, final int pBytes) {
		this.mLoaded.put(pTexture, pBytes);
	}

	public synchronized void unloadTexture(final Object pTexture) {
		this.mLoaded.remove(pTexture);
	}

	/** total bytes of the loaded textures */
	public synchronized long getTextureMemoryUsed() {
		long total = 0;
		for (final int bytes : this.mLoaded.values()) {
			total += bytes;
		}
		return total;
	}

	/** number of loaded textures */
	public synchronized int getLoadedTextureCount() {
		return this.mLoaded.size();
	}
}
