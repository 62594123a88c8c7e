// Stand-in for the engine's HorizontalAlign (only the value the code names).
package org.andengine.e.a.a;

public enum a_2 {
	CENTER
}
