package com.pelranor.pepero.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;

class GameScene$30$1 extends ParallelEntityModifier {
	final/* synthetic */GameScene$30 owner;

	GameScene$30$1(GameScene$30 parent, IEntityModifier... pModifiers) {
		super(pModifiers);
		owner = parent;
	}

	@Override
	protected void onModifierFinished(IEntity pModifier) {
		// The letter is detached through a posted Runnable rather than inside this modifier
		// callback.
		owner.gameScene.getEngine().runOnUpdateThread(new GameScene$30$1$1(this));
	}

}
