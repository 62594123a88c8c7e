// Stand-in for the engine's DebugLevel (only the value the code names).
package org.andengine.e.d;

public enum b_2 {
	ERROR
}
