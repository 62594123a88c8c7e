package com.pelranor.pepero.obj;

import com.pelranor.pepero.gamedata.PowerType;

import org.andengine.c.f.e;
import org.andengine.c.g.b_2;
import org.andengine.c.g.c;
import org.andengine.e.a.a.a_2;
import org.andengine.opengl.a.f;

/**
 * Two-tile counter built from the regions {bg, zeroBg}. Tile 0 shows a count and tile 1 shows
 * zero, and both tiles take bg's texture.
 */
public class PowerCounter extends e {
	public static final String TAG = PowerCounter.class.getSimpleName();

	private PowerType type;
	private final b_2 text;
	private int counter = 0;

	public PowerCounter(final PowerType type, f font,
			org.andengine.opengl.c.c.b_2 bg, org.andengine.opengl.c.c.b_2 zeroBg,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(0, 0, new org.andengine.opengl.c.c.f(bg.getTexture(),
				new org.andengine.opengl.c.c.b_2[] {bg, zeroBg }), pVertexBufferObjectManager);
		this.type = type;
		
		text = new b_2(getWidth()/2, getHeight()/2, font, "", 10, new c(
				a_2.CENTER),
				pVertexBufferObjectManager);
		attachChild(text);
	}
	
	public PowerType getType() {
		return type;
	}

	/**
	 * Only exactly 0 hides the number. Any other value, negatives included, is shown as text.
	 */
	public void setCounter(int count) {
		this.counter = count;
		if (counter == 0) {
			// tile 1 is the empty background
			text.setVisible(false);
			setCurrentTileIndex(1);
		} else {
			text.setVisible(true);
			text.setText("" + counter);
			setCurrentTileIndex(0);
			// Counts of two or more digits are scaled to 0.8 to fit: 10 shrinks, 9 does not.
			if (counter > 9) {
				text.setScale(0.8f);
			} else {
				text.setScale(1);
			}
		}
	}
	
	/**
	 * Every counter it creates shares the same regions, font and vertex buffer manager.
	 */
	public static class Factory {
		private final org.andengine.opengl.c.c.b_2 bg;
		private final org.andengine.opengl.c.c.b_2 zeroBg;
		private final f font;
		private final org.andengine.opengl.d.e mVertexBufferObjectManager;

		public Factory(org.andengine.opengl.d.e mVertexBufferObjectManager,
				org.andengine.opengl.c.c.b_2 bg, org.andengine.opengl.c.c.b_2 zeroBg, f font) {
			super();
			this.mVertexBufferObjectManager = mVertexBufferObjectManager;
			this.bg = bg;
			this.zeroBg = zeroBg;
			this.font = font;
		}
		
		public PowerCounter create(PowerType type) {
			return new PowerCounter(type, font, bg, zeroBg, mVertexBufferObjectManager);
		}
	}
}
