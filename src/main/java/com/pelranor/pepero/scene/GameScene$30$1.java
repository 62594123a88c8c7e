package com.pelranor.pepero.scene;

import org.andengine.c.b.c;
import org.andengine.c.b.g;
import org.andengine.c.c_2;

class GameScene$30$1 extends g {
	final/* synthetic */GameScene$30 owner;

	GameScene$30$1(GameScene$30 parent, c... pModifiers) {
		super(pModifiers);
		owner = parent;
	}

	@Override
	protected void onModifierFinished(c_2 pModifier) {
		// The letter is detached through a posted Runnable rather than inside this modifier
		// callback.
		owner.gameScene.getEngine().a(new GameScene$30$1$1(this));
	}

}
