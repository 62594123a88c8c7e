// Stand-in for the engine's ScaleModifier: scales an entity (both axes) from one scale to another
// over a duration in seconds, linearly.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.FromToModifier;

public class ScaleModifier extends FromToModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale);
	}

	@Override
	void apply(final Entity pEntity, final float pValue) {
		pEntity.setScale(pValue);
	}
}
