// Stand-in for the engine's AutoWrap.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS
}
