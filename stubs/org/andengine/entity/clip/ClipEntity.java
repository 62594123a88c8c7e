// Stand-in for the engine's ClipEntity: an entity of a given size that would clip its children
// when drawn; nothing is drawn here, so it is a sized entity.
package org.andengine.entity.clip;

import org.andengine.entity.Entity;

public class ClipEntity extends Entity {
	public ClipEntity(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
