// Stand-in for the engine's ScreenOrientation (only the value the code names).
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
