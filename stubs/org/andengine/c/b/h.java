// Stand-in for the engine's RotationModifier: turns an entity from one angle (degrees) to another
// over a duration in seconds, linearly.
package org.andengine.c.b;

public class h extends FromToModifier {
	public h(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, pFromRotation, pToRotation);
	}

	@Override
	void apply(final org.andengine.c.a_2 pEntity, final float pValue) {
		pEntity.setRotation(pValue);
	}
}
