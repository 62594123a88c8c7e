// Stand-in for the engine's RotationModifier: turns an entity from one angle (degrees) to another
// over a duration in seconds, linearly.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.FromToModifier;

public class RotationModifier extends FromToModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, pFromRotation, pToRotation);
	}

	@Override
	void apply(final Entity pEntity, final float pValue) {
		pEntity.setRotation(pValue);
	}
}
