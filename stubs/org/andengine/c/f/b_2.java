// Stand-in for the engine's ButtonSprite.OnClickListener.
package org.andengine.c.f;

public interface b_2 {
	void onClick(a_2 pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
