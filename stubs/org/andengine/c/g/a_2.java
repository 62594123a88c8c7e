// Stand-in for the engine's AutoWrap.
package org.andengine.c.g;

public enum a_2 {
	NONE, WORDS
}
