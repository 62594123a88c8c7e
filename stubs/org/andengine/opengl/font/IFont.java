// Stand-in for the engine's IFont: loads, and measures text for Text entities.
package org.andengine.opengl.font;

public interface IFont {
	/** load */
	void load();

	float measureText(String pText);

	float getLineHeight();
}
