// Stand-in for the engine's ScreenOrientation (only the value the code names).
package org.andengine.b.c;

public enum f {
	PORTRAIT_FIXED
}
