/*
 * Packs the playtime images into one texture at construction and exposes each as a named region
 * field that the game scene builds its sprites from. Construction only arranges the regions, and
 * the pixels reach the GPU when load() is called. unload() releases them but leaves every region
 * field set, so the same container can be loaded again later. All regions depend on the single
 * atlas, so they become drawable or undrawable together.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.TextureLoader;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Holds every playtime texture region in one 1024 by 1024 atlas, plus a flag so load and unload
 * each act at most once per state change.
 */
class GameTextureAtlasContainer {

    /**
     * Starts false and only load() and unload() change it.
     */
    boolean loaded = false;
    /**
     * This is the only atlas here; load and unload act on it alone and never recreate it.
     */
    final BitmapTextureAtlas textureAtlas;
    /**
     * Each region field is assigned once in the constructor from loader.add and is not reassigned
     * anywhere in this class; the fields are package-private so other classes in the package read
     * them directly.
     */
    ITextureRegion levelTextureRegion, emojiLeftBackgroundTextureRegion, emojiBackgroundTextureRegion, emojiRightBackgroundTextureRegion, powerBgTextureRegion, powerZeroBgTextureRegion;
    ITextureRegion gerigiTextureRegion, gerigiBrownTextureRegion;
    ITextureRegion powerBackgroundTextureRegion, addWordTextureRegion, addWordPressedTextureRegion;
    ITextureRegion wordClueTextureRegion, wordCluePressedTextureRegion;
    ITextureRegion trashWordTextureRegion, trashWordPressedTextureRegion;
    ITextureRegion skipTextureRegion, skipPressedTextureRegion;
    ITextureRegion soundYesTextureRegion, soundNoTextureRegion;
    ITextureRegion blankFieldTextureRegion, borderedFieldTextureRegion;
    ITextureRegion letterTextureRegion;
    ITextureRegion gerigiBlueTextureRegion, puteranHalfTextureRegion;
    ITextureRegion winBackgroundTextureRegion;
    ITextureRegion winSmileIconTextureRegion, winConeTextureRegion;
    ITextureRegion winNextPressedTextureRegion, winNextTextureRegion;
    ITextureRegion particleStarTextureRegion;
    ITextureRegion likeNormalTextureRegion, likeActiveTextureRegion, likePressedTextureRegion, reportNormalTextureRegion, reportPressedTextureRegion;
    ITextureRegion trSayembaraBagus, trSayembaraBagusPressed, trSayembaraBiasa, trSayembaraBiasaPressed;
    ITextureRegion trSayembaraBg;

    /**
     * Every region is added before build() is called, and all of them share the fixed 1024 by 1024
     * space set on the first line.
     */
    GameTextureAtlasContainer(TextureManager textureManager) {
        this.textureAtlas = new BitmapTextureAtlas(textureManager, 1024, 1024, TextureOptions.TextureOptions);

        TextureLoader loader = new TextureLoader(this.textureAtlas);

        // The add calls follow screen parts: the level plate, the emoji background in left, middle
        // and right pieces, then the power images.
        levelTextureRegion = loader.add("graphics/slices/playtime/nomer-soal-bg.webp");

        emojiLeftBackgroundTextureRegion = loader.add("graphics/slices/playtime/curve-left-bg-emoji.webp");
        emojiBackgroundTextureRegion = loader.add("graphics/slices/playtime/bg-emoji.webp");
        emojiRightBackgroundTextureRegion = loader.add("graphics/slices/playtime/curve-right-bg-emoji.webp");

        powerBgTextureRegion = loader.add("graphics/slices/playtime/jumlah-power.webp");
        powerZeroBgTextureRegion = loader.add("graphics/slices/playtime/cross.webp");
        gerigiTextureRegion = loader.add("graphics/slices/playtime/gerigi.webp");
        gerigiBrownTextureRegion = loader.add("graphics/slices/playtime/gerigi-brown.webp");
        powerBackgroundTextureRegion = loader.add("graphics/slices/playtime/bg-power.webp");
        // Each power has a normal and a selected image, kept as the plain and Pressed fields.
        addWordTextureRegion = loader.add("graphics/slices/playtime/add-word.webp");
        addWordPressedTextureRegion = loader.add("graphics/slices/playtime/add-word-selected.webp");
        wordClueTextureRegion = loader.add("graphics/slices/playtime/word-clue.webp");
        wordCluePressedTextureRegion = loader.add("graphics/slices/playtime/word-clue-selected.webp");
        trashWordTextureRegion = loader.add("graphics/slices/playtime/trash-word.webp");
        trashWordPressedTextureRegion = loader.add("graphics/slices/playtime/trash-word-selected.webp");
        skipTextureRegion = loader.add("graphics/slices/playtime/skip.webp");
        skipPressedTextureRegion = loader.add("graphics/slices/playtime/skip-selected.webp");
        // Two images for the sound setting's on and off states.
        soundYesTextureRegion = loader.add("graphics/slices/playtime/sound-yes.webp");
        soundNoTextureRegion = loader.add("graphics/slices/playtime/sound-no.webp");
        // Answer field and letter tile backgrounds, plus a bordered tile variant.
        blankFieldTextureRegion = loader.add("graphics/slices/playtime/bg-answer.webp");
        borderedFieldTextureRegion = loader.add("graphics/slices/playtime/bg-huruf-border.webp");
        letterTextureRegion = loader.add("graphics/slices/playtime/bg-huruf.webp");
        gerigiBlueTextureRegion = loader.add("graphics/slices/playtime/gerigi-biru.webp");
        puteranHalfTextureRegion = loader.add("graphics/slices/playtime/puteran_half.webp");

        // The win screen regions follow, and its next button takes both images from the bonus
        // folder rather than playtime.
        winBackgroundTextureRegion = loader.add("graphics/slices/playtime/bg-win.webp");
        winSmileIconTextureRegion = loader.add("graphics/slices/playtime/win-icon-1.webp");
        winConeTextureRegion = loader.add("graphics/slices/playtime/win-icon-2.webp");
        winNextPressedTextureRegion = loader.add("graphics/slices/bonus/next-pressed.webp");
        winNextTextureRegion = loader.add("graphics/slices/bonus/next.webp");

        // One star image for the particle effect.
        particleStarTextureRegion = loader.add("graphics/slices/playtime/particle_star.webp");

        // Like has three states, normal, active and pressed, while report has only normal and
        // pressed.
        likeNormalTextureRegion = loader.add("graphics/slices/playtime/likenormal.webp");
        likeActiveTextureRegion = loader.add("graphics/slices/playtime/likeactive.webp");
        likePressedTextureRegion = loader.add("graphics/slices/playtime/likepressed.webp");
        reportNormalTextureRegion = loader.add("graphics/slices/playtime/report.webp");
        reportPressedTextureRegion = loader.add("graphics/slices/playtime/reportpressed.webp");

        // The trSayembara fields break the naming pattern of the other fields but are regions in
        // the same atlas, loaded and unloaded with the rest.
        trSayembaraBagus = loader.add("graphics/slices/playtime/sayembarabagus.webp");
        trSayembaraBagusPressed = loader.add("graphics/slices/playtime/sayembarabaguspressed.webp");
        trSayembaraBiasa = loader.add("graphics/slices/playtime/sayembarabiasa.webp");
        trSayembaraBiasaPressed = loader.add("graphics/slices/playtime/sayembarabiasapressed.webp");
        trSayembaraBg = loader.add("graphics/slices/playtime/sayembarabg.webp");

        // Called once, after the last add call above.
        loader.build();
    }

    /**
     * Repeated calls while already loaded do nothing, so callers need not track state themselves.
     */
    void load() {
        // The flag changes only after the atlas call returns, so an exception thrown by load
        // leaves it false.
        if (!loaded) {
            textureAtlas.load();
            loaded = true;
        }
    }

    /**
     * Acts only when loaded, so calling this before load() or twice in a row does nothing.
     */
    void unload() {
        // Same order as load(): the flag is cleared only after the atlas unload returns.
        if (loaded) {
            textureAtlas.unload();
            loaded = false;
        }
    }
}
