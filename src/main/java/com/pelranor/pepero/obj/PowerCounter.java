/*
 * Shows how many of one power type the player holds, as a two-tile background with a centred
 * number on top. setCounter chooses the tile and sets the number's visibility and size. Factory
 * keeps the shared font, background regions and vertex buffer manager, so each counter can be made
 * from just a power type.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.gamedata.PowerType;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class PowerCounter extends TiledSprite {
	public static final String TAG = PowerCounter.class.getSimpleName();

	private PowerType type;
	private final Text text;
	private int counter = 0;

	public PowerCounter(final PowerType type, IFont font,
			ITextureRegion bg, ITextureRegion zeroBg,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Both regions become tiles of one TiledTextureRegion on bg's texture, so zeroBg must lie
		// on that same texture. Tile 0 is bg and tile 1 is zeroBg.
		super(0, 0, new TiledTextureRegion(bg.getTexture(),
				new ITextureRegion[] {bg, zeroBg }), pVertexBufferObjectManager);
		this.type = type;
		
		// The text is centred on the sprite and has room for 10 characters. Until setCounter is
		// first called, tile 0 shows with empty text.
		text = new Text(getWidth()/2, getHeight()/2, font, "", 10, new TextOptions(
				HorizontalAlign.CENTER),
				pVertexBufferObjectManager);
		attachChild(text);
	}
	
	public PowerType getType() {
		return type;
	}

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
			// Counts of two or more digits are shrunk: 12 draws at 0.8 scale and 7 at full scale.
			// A negative count such as -3 also stays at scale 1 and uses tile 0.
			if (counter > 9) {
				text.setScale(0.8f);
			} else {
				text.setScale(1);
			}
		}
	}
	
	public static class Factory {
		private final ITextureRegion bg;
		private final ITextureRegion zeroBg;
		private final IFont font;
		private final VertexBufferObjectManager mVertexBufferObjectManager;

		public Factory(VertexBufferObjectManager mVertexBufferObjectManager,
				ITextureRegion bg, ITextureRegion zeroBg, IFont font) {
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
