// Stand-in for the engine's IEntity: the entity type that update handlers and modifiers are handed.
package org.andengine.c;

public interface c_2 {
	float getX();

	float getY();

	void registerUpdateHandler(org.andengine.b.b.d pUpdateHandler);

	boolean unregisterUpdateHandler(org.andengine.b.b.d pUpdateHandler);
}
