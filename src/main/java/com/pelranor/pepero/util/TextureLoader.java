package com.pelranor.pepero.util;

import com.pelranor.pepero.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Collects the slices of one atlas and places them all in one pass in build(). A region handed out
 * by add has its size at once and its place on the atlas only after build(). Loading the atlas is
 * left to the caller.
 */
public class TextureLoader {
	public static final String TAG = TextureLoader.class.getSimpleName();

	/**
	 * Free pixels kept on each side of a slice, handed to the atlas as the slice's padding. A
	 * 160x160 emoji takes a 164x164 cell.
	 */
	static final int PADDING = 2;

	/**
	 * A region of the loader's atlas whose position is assigned by the black-pawn packing in build().
	 */
	public static class BlackPawnAssignedTextureRegion extends TextureRegion {
		final IBitmapTextureAtlasSource source;

		BlackPawnAssignedTextureRegion(final BitmapTextureAtlas atlas, final IBitmapTextureAtlasSource source) {
			super(atlas, 0, 0, source.getTextureWidth(), source.getTextureHeight());
			this.source = source;
		}
	}

	/**
	 * A free rectangle of the atlas. Placing a slice in it splits it in two along the side with more
	 * room left.
	 */
	static class Node {
		final int x, y, width, height;
		Node left, right;
		boolean occupied;

		Node(final int x, final int y, final int width, final int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		/** Returns the node taken by a w by h cell, or null when no free node is big enough. */
		Node insert(final int w, final int h) {
			if (left != null) {
				final Node placed = left.insert(w, h);
				return placed != null ? placed : right.insert(w, h);
			}

			if (occupied || w > width || h > height) {
				return null;
			}

			if (w == width && h == height) {
				occupied = true;
				return this;
			}

			if (width - w > height - h) {
				left = new Node(x, y, w, height);
				right = new Node(x + w, y, width - w, height);
			} else {
				left = new Node(x, y, width, h);
				right = new Node(x, y + h, width, height - h);
			}
			return left.insert(w, h);
		}
	}

	private final BitmapTextureAtlas atlas;
	private final List<BlackPawnAssignedTextureRegion> regions = new ArrayList<BlackPawnAssignedTextureRegion>();

	public TextureLoader(final BitmapTextureAtlas atlas) {
		this.atlas = atlas;
	}

	/** Adds a WebP slice from the app's assets, e.g. "graphics/slices/homepage/logo.webp". */
	public BlackPawnAssignedTextureRegion add(final String assetPath) {
		return add(AssetWebpTextureAtlasSource.create(App.context.getAssets(), assetPath));
	}

	public BlackPawnAssignedTextureRegion add(final IBitmapTextureAtlasSource source) {
		final BlackPawnAssignedTextureRegion region = new BlackPawnAssignedTextureRegion(atlas, source);
		regions.add(region);
		return region;
	}

	/**
	 * Places every slice added so far, the biggest first, adds each source to the atlas at its place
	 * and gives its region that position and size.
	 *
	 * @throws IllegalStateException naming the first slice that finds no room.
	 */
	public void build() {
		final List<BlackPawnAssignedTextureRegion> sorted = new ArrayList<BlackPawnAssignedTextureRegion>(regions);
		// Longer side first, then area; the sort is stable, so equal slices keep the order of add.
		Collections.sort(sorted, new Comparator<BlackPawnAssignedTextureRegion>() {
			@Override public int compare(final BlackPawnAssignedTextureRegion lhs, final BlackPawnAssignedTextureRegion rhs) {
				final int lw = lhs.source.getTextureWidth(), lh = lhs.source.getTextureHeight();
				final int rw = rhs.source.getTextureWidth(), rh = rhs.source.getTextureHeight();
				final int bySide = Math.max(rw, rh) - Math.max(lw, lh);
				return bySide != 0 ? bySide : rw * rh - lw * lh;
			}
		});

		final Node root = new Node(0, 0, atlas.getWidth(), atlas.getHeight());
		int placed = 0;
		for (final BlackPawnAssignedTextureRegion region : sorted) {
			final int w = region.source.getTextureWidth();
			final int h = region.source.getTextureHeight();
			final Node node = root.insert(w + 2 * PADDING, h + 2 * PADDING);
			if (node == null) {
				throw new IllegalStateException("Slice " + region.source + " (" + w + "x" + h + ", " + PADDING + " px padding) does not fit in the " + atlas.getWidth() + "x" + atlas.getHeight() + " atlas, with " + placed + " of its " + sorted.size() + " slices placed");
			}

			final int x = node.x + PADDING;
			final int y = node.y + PADDING;
			atlas.addTextureAtlasSource(region.source, x, y, PADDING);
			region.setTexturePosition(x, y);
			region.setTextureSize(w, h);
			placed++;
		}
	}
}
