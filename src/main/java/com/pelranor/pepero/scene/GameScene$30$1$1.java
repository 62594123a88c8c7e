package com.pelranor.pepero.scene;

/**
 * Detaches the letter that the outer GameScene$30 handler moved.
 */
class GameScene$30$1$1 implements Runnable {
	final/* synthetic */GameScene$30$1 owner;

	GameScene$30$1$1(GameScene$30$1 parent) {
		owner = parent;
	}

	@Override
	public void run() {
		owner.owner.letter.detachSelf();
	}
}
