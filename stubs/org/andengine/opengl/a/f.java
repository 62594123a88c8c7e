// Stand-in for the engine's IFont: loads, and measures text for Text entities.
package org.andengine.opengl.a;

public interface f {
	/** load */
	void d();

	float measureText(String pText);

	float getLineHeight();
}
