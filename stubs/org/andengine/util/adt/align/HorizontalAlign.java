// Stand-in for the engine's HorizontalAlign (only the value the code names).
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	CENTER
}
