// Stand-in for the engine's Font: keeps its texture, typeface, size, anti-aliasing and colour, and
// measures text with an android.graphics.Paint set to that typeface and size (no glyphs are drawn).
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.IFont;

public class Font implements IFont {
	private final FontTexture mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;
	private final Paint mPaint = new Paint();
	private boolean mLoaded;

	public Font(final FontManager pFontManager, final FontTexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGB) {
		this.mTexture = pTexture;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mColor = pColorARGB;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
	}

	public Typeface getTypeface() {
		return this.mTypeface;
	}

	public float getSize() {
		return this.mSize;
	}

	public int getColor() {
		return this.mColor;
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	@Override
	public void load() {
		this.mTexture.load();
		this.mLoaded = true;
	}

	@Override
	public float measureText(final String pText) {
		return this.mPaint.measureText(pText);
	}

	/** Height of one line from the font metrics (the size when the metrics give none). */
	@Override
	public float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		final float height = metrics.descent - metrics.ascent;
		return height > 0 ? height : this.mSize;
	}
}
