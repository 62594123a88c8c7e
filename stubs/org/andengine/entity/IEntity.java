// Stand-in for the engine's IEntity: the entity type that update handlers and modifiers are handed.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity {
	float getX();

	float getY();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
}
