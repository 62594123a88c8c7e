/*
 * Checks how TextureLoader packs image sources into a BitmapTextureAtlas, under Robolectric and
 * without starting the game. add() returns a region for each source straight away, and build()
 * then gives every region its place. One test packs the home page slices and three emojis into the
 * 600x1200 atlas and checks the bounds and that no two regions overlap. The other overfills a
 * small atlas and checks the error that build() throws.
 */
package com.pelranor.pepero.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Packing the home page's slices (sizes as decoded) and 160x160 emojis into an atlas. Under
 * Robolectric's legacy graphics a WebP decodes as 100x100, so sizes are read from the sources.
 */
@RunWith(RobolectricTestRunner.class)
public class TextureLoaderTest {
	private static final String[] SLICES = { "about", "about-selected", "close", "close-selected", "play", "play-selected",
			"logo", "leaderboard", "leaderboardpressed", "achievements", "achievementspressed" };

	/**
	 * Makes an atlas of the given size on a fresh TextureManager.
	 */
	private static BitmapTextureAtlas atlas(final int width, final int height) {
		return new BitmapTextureAtlas(new TextureManager(), width, height, TextureOptions.TextureOptions);
	}

	@Test public void everyRegionInsideTheAtlasAndNoneOverlapping() {
		// the atlas SplashScene allocates for these slices
		final BitmapTextureAtlas atlas = atlas(600, 1200);
		final TextureLoader loader = new TextureLoader(atlas);
		final List<BlackPawnAssignedTextureRegion> regions = new ArrayList<BlackPawnAssignedTextureRegion>();
		for (final String name : SLICES) {
			regions.add(loader.add("graphics/slices/homepage/" + name + ".webp"));
		}
		for (int emoji = 1; emoji <= 3; emoji++) {
			regions.add(loader.add(EmojiUtil.createTextureAtlasSource(emoji)));
		}
		loader.build();

		// Each add() registers exactly one source with the atlas.
		assertEquals(regions.size(), atlas.getSourceCount());
		// The first region after the slices is emoji 1, whose source is 160 px wide.
		assertEquals(160, regions.get(SLICES.length).getWidth(), 0);
		for (int i = 0; i < regions.size(); i++) {
			final BlackPawnAssignedTextureRegion r = regions.get(i);
			assertEquals(r.source.getTextureWidth(), r.getWidth(), 0);
			assertEquals(r.source.getTextureHeight(), r.getHeight(), 0);
			assertTrue(r.getTextureX() >= 0 && r.getTextureY() >= 0);
			assertTrue(r.getTextureX() + r.getWidth() <= 600 && r.getTextureY() + r.getHeight() <= 1200);
			for (int j = 0; j < i; j++) {
				final BlackPawnAssignedTextureRegion o = regions.get(j);
				// Two rectangles are apart when one lies wholly left of, right of, above or below
				// the other; shared edges count as apart, e.g. x 0..160 and x 160..320.
				final boolean apart = r.getTextureX() + r.getWidth() <= o.getTextureX() || o.getTextureX() + o.getWidth() <= r.getTextureX()
						|| r.getTextureY() + r.getHeight() <= o.getTextureY() || o.getTextureY() + o.getHeight() <= r.getTextureY();
				assertTrue(i + " overlaps " + j, apart);
			}
		}
	}

	@Test public void slicesThatFitOneByOneButNotTogetherFailClearly() {
		// a 164x164 cell each (2 px padding): four fill 330x330, the fifth finds no room
		final BitmapTextureAtlas atlas = atlas(330, 330);
		final TextureLoader loader = new TextureLoader(atlas);
		for (int emoji = 1; emoji <= 5; emoji++) {
			loader.add(EmojiUtil.createTextureAtlasSource(emoji));
		}
		// a missing slice is logged and takes no size
		assertEquals(0, new TextureLoader(atlas).add("graphics/slices/homepage/missing.webp").getWidth(), 0);
		try {
			loader.build();
			fail("packed more than the atlas holds");
		} catch (final IllegalStateException e) {
			// The message names the atlas size and how many of the added sources found room.
			assertTrue(e.getMessage(), e.getMessage().contains("330x330") && e.getMessage().contains("4 of its 5"));
		}
	}
}
