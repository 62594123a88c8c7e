// Stand-in for the engine's ScaleModifier: scales an entity (both axes) from one scale to another
// over a duration in seconds, linearly.
package org.andengine.c.b;

public class i extends FromToModifier {
	public i(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale);
	}

	@Override
	void apply(final org.andengine.c.a_2 pEntity, final float pValue) {
		pEntity.setScale(pValue);
	}
}
