// Stand-in for the engine's Text: keeps its string and sizes itself from its font. Lines break at
// '\n' and, with AutoWrap.WORDS, between words so that a line stays within the wrap width (a
// longer single word keeps a line of its own). Width is the widest line measured by the font, or
// the wrap width when wrapping; height is the number of lines times the font's line height. The
// character capacity given to a constructor is kept but not enforced.
package org.andengine.entity.text;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.AutoWrap;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final IFont mFont;
	private final TextOptions mTextOptions;
	private final int mCharactersMaximum;
	private CharSequence mText;
	private final List<String> mLines = new ArrayList<String>();

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(AutoWrap.NONE, 0, null), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(AutoWrap.NONE, 0, null), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.mTextOptions = pTextOptions;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public List<String> getLines() {
		return this.mLines;
	}

	public int getCharactersMaximum() {
		return this.mCharactersMaximum;
	}

	public void setText(final CharSequence pText) {
		this.mText = pText;
		this.mLines.clear();
		final boolean wrap = this.mTextOptions.mAutoWrap == AutoWrap.WORDS;
		final float wrapWidth = this.mTextOptions.mAutoWrapWidth;
		for (final String paragraph : pText.toString().split("\n", -1)) {
			if (!wrap) {
				this.mLines.add(paragraph);
				continue;
			}
			String line = null;
			for (final String word : paragraph.split(" ")) {
				final String longer = line == null ? word : line + " " + word;
				if (line != null && this.mFont.measureText(longer) > wrapWidth) {
					this.mLines.add(line);
					line = word;
				} else {
					line = longer;
				}
			}
			this.mLines.add(line == null ? "" : line);
		}
		float width = 0;
		for (final String line : this.mLines) {
			width = Math.max(width, this.mFont.measureText(line));
		}
		this.setSize(wrap ? wrapWidth : width, this.mLines.size() * this.mFont.getLineHeight());
	}

	/** Nothing is drawn. */
	public void setBlendingEnabled(final boolean pBlendingEnabled) {
	}
}
