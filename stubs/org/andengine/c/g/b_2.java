// Stand-in for the engine's Text: keeps its string and sizes itself from its font. Lines break at
// '\n' and, with AutoWrap.WORDS, between words so that a line stays within the wrap width (a
// longer single word keeps a line of its own). Width is the widest line measured by the font, or
// the wrap width when wrapping; height is the number of lines times the font's line height. The
// character capacity given to a constructor is kept but not enforced.
package org.andengine.c.g;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends org.andengine.c.a_2 {
	private final org.andengine.opengl.a.f mFont;
	private final c mTextOptions;
	private final int mCharactersMaximum;
	private CharSequence mText;
	private final List<String> mLines = new ArrayList<String>();

	public b_2(final float pX, final float pY, final org.andengine.opengl.a.f pFont, final CharSequence pText, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new c(a_2.NONE, 0, null), pVertexBufferObjectManager);
	}

	public b_2(final float pX, final float pY, final org.andengine.opengl.a.f pFont, final CharSequence pText, final c pTextOptions, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public b_2(final float pX, final float pY, final org.andengine.opengl.a.f pFont, final CharSequence pText, final int pCharactersMaximum, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new c(a_2.NONE, 0, null), pVertexBufferObjectManager);
	}

	public b_2(final float pX, final float pY, final org.andengine.opengl.a.f pFont, final CharSequence pText, final int pCharactersMaximum, final c pTextOptions, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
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
		final boolean wrap = this.mTextOptions.mAutoWrap == a_2.WORDS;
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
