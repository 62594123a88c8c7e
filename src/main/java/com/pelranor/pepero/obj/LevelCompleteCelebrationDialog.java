/*
 * A level-complete dialog that credits reward powers to the player and shows up to two of them
 * with their amounts. addPower records the rewards and saves the player. attachAllChildren, an
 * override of the base dialog's hook, then builds the dim layer, background, title, ok and share
 * buttons, and lays out one or two power icons. onAttached and onDetached load or unload the
 * dialog's own atlas and register or drop the two button touch areas. The ok button hands off to
 * the inherited onClickListener, and the share button asks the activity to open a share dialog for
 * this level.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.obj.base.SurprisingDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.TextureLoader;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class LevelCompleteCelebrationDialog extends SurprisingDialog {
    /**
     * Zero-based level index, shown to the player as level_order + 1 and passed unchanged to the
     * share call.
     */
    private final int level_order;
    private final BitmapTextureAtlas textureAtlas;
    private final Sprite background;
    private final TiledSprite power1;
    private final TiledSprite power2;
    private final Text title;
    private final Text text1;
    private final Text text2;
    private final ButtonSprite ok;
    private final ButtonSprite bagikan;
    private final BaseScene scene;
    /**
     * Insertion-ordered, so the display order follows the order in which addPower checks types:
     * add_word, word_clue, trash, skip.
     */
    private Map<PowerType, Integer> powers = new LinkedHashMap<PowerType, Integer>();

    public LevelCompleteCelebrationDialog(BaseScene s, int level_order) {
        this.scene = s;
        this.level_order = level_order;
        textureAtlas = new BitmapTextureAtlas(s.activity.getTextureManager(), 1024, 512, TextureOptions.TextureOptions);
        TextureLoader textureLoader = new TextureLoader(textureAtlas);

        // load them here
        TextureLoader.BlackPawnAssignedTextureRegion bgRegion = textureLoader.add("graphics/slices/playtime/levelcomplete.webp");

        // The four power images are added in the same order as the tile array below, which is why
        // tiles 0 to 3 map to add_word, word_clue, trash and skip.
        ITextureRegion addLetterRegion = textureLoader.add("graphics/slices/playtime/add-word.webp");
        TextureLoader.BlackPawnAssignedTextureRegion wordClueRegion = textureLoader.add("graphics/slices/playtime/word-clue.webp");
        TextureLoader.BlackPawnAssignedTextureRegion trashRegion = textureLoader.add("graphics/slices/playtime/trash-word.webp");
        TextureLoader.BlackPawnAssignedTextureRegion skipRegion = textureLoader.add("graphics/slices/playtime/skip.webp");

        TextureLoader.BlackPawnAssignedTextureRegion okRegion = textureLoader.add("graphics/slices/playtime/oklebardikit.webp");
        TextureLoader.BlackPawnAssignedTextureRegion okPressedRegion = textureLoader.add("graphics/slices/playtime/oklebardikitpressed.webp");
        TextureLoader.BlackPawnAssignedTextureRegion bagikanRegion = textureLoader.add("graphics/slices/playtime/bagikan.webp");
        TextureLoader.BlackPawnAssignedTextureRegion bagikanPressedRegion = textureLoader.add("graphics/slices/playtime/bagikanpressed.webp");
        textureLoader.build();

        background = new Sprite(0, 0, bgRegion, s.activity.getVertexBufferObjectManager());

        // Two separate tiled sprites over the same four regions, so each slot can show a different
        // power; the regions share the atlas texture taken from addLetterRegion.
        power1 = new TiledSprite(0, 0, new TiledTextureRegion(addLetterRegion.getTexture(), new ITextureRegion[]{addLetterRegion, wordClueRegion, trashRegion, skipRegion}), s.activity.getVertexBufferObjectManager());
        power2 = new TiledSprite(0, 0, new TiledTextureRegion(addLetterRegion.getTexture(), new ITextureRegion[]{addLetterRegion, wordClueRegion, trashRegion, skipRegion}), s.activity.getVertexBufferObjectManager());

        IFont crebStroke40 = s.getFont(BaseScene.FontType.creab_white_40);
        // The placeholder strings fix how many characters each Text can hold later, so titles and
        // amounts set afterwards must stay within their length.
        title = new Text(0, 0, crebStroke40, "LEVEL XXXX COMPLETED", s.activity.getVertexBufferObjectManager());
        text1 = new Text(0, 0, crebStroke40, "+XXX", s.activity.getVertexBufferObjectManager());
        text2 = new Text(0, 0, crebStroke40, "+XXX", s.activity.getVertexBufferObjectManager());

        ok = new ButtonSprite(444, 363, okRegion, okPressedRegion, s.activity.getVertexBufferObjectManager());
        ok.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // onClickListener is inherited from the base dialog and must be set before ok is
                // tapped.
                onClickListener.click();
            }
        });

        bagikan = new ButtonSprite(210, 363, bagikanRegion, bagikanPressedRegion, s.activity.getVertexBufferObjectManager());
        bagikan.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Passes the zero-based level index to the activity, not the displayed number.
                scene.activity.openFacebookShareDialogFromLevelComplete(level_order);
            }
        });
    }

    /**
     * Only the four known types are read. Each present value is stored, replacing any earlier
     * amount for that type, and added to the player's power through modifyPower. The player is
     * saved once at the end, even when no type matched.
     */
    public void addPower(Map<PowerType, Integer> pPowers) {
        Player player = App.getPlayer();

        // For {trash=2, add_word=1}, the map gets add_word and then trash, so add_word becomes the
        // first icon with +1 and trash the second with +2.
        if (pPowers.get(PowerType.add_word) != null) {
            powers.put(PowerType.add_word, pPowers.get(PowerType.add_word));
            player.modifyPower(PowerType.add_word, pPowers.get(PowerType.add_word));
        }
        if (pPowers.get(PowerType.word_clue) != null) {
            powers.put(PowerType.word_clue, pPowers.get(PowerType.word_clue));
            player.modifyPower(PowerType.word_clue, pPowers.get(PowerType.word_clue));
        }
        if (pPowers.get(PowerType.trash) != null) {
            powers.put(PowerType.trash, pPowers.get(PowerType.trash));
            player.modifyPower(PowerType.trash, pPowers.get(PowerType.trash));
        }
        if (pPowers.get(PowerType.skip) != null) {
            powers.put(PowerType.skip, pPowers.get(PowerType.skip));
            player.modifyPower(PowerType.skip, pPowers.get(PowerType.skip));
        }

        App.savePlayer();
    }

    @Override
    public boolean attachAllChildren() {
        // attach to screen.
        Rectangle blackScr = new Rectangle(
                320,
                533,
                2560,
                4268,
                scene.activity.getVertexBufferObjectManager()
        );
        blackScr.setColor(0, 0, 0);
        blackScr.setAlpha(0.5f);
        attachChild(blackScr);

        background.setPosition(
                320,
                533
        );
        attachChild(background);

        // level_order 4 is shown as LEVEL 5 COMPLETED.
        title.setText("LEVEL " + (level_order + 1) + " COMPLETED");
        title.setPosition(325, 560);
        attachChild(title);
        attachChild(ok);
        attachChild(bagikan);

        // power time!
        if (powers.size() == 0) {
            return false;
        } else {
            // Only the first two entries are displayed; a third or fourth rewarded type is still
            // credited by addPower but not shown.
            Iterator<Map.Entry<PowerType, Integer>> iter = powers.entrySet().iterator();
            Map.Entry<PowerType, Integer> pe;

            // 1st power
            {
                pe = iter.next();
                if (pe.getKey() == PowerType.add_word) {
                    power1.setCurrentTileIndex(0);
                } else if (pe.getKey() == PowerType.word_clue) {
                    power1.setCurrentTileIndex(1);
                } else if (pe.getKey() == PowerType.trash) {
                    power1.setCurrentTileIndex(2);
                } else if (pe.getKey() == PowerType.skip) {
                    power1.setCurrentTileIndex(3);
                }

                text1.setText("+" + pe.getValue());
            }

            // 2nd power
            if (iter.hasNext()) {
                pe = iter.next();
                if (pe.getKey() == PowerType.add_word) {
                    power2.setCurrentTileIndex(0);
                } else if (pe.getKey() == PowerType.word_clue) {
                    power2.setCurrentTileIndex(1);
                } else if (pe.getKey() == PowerType.trash) {
                    power2.setCurrentTileIndex(2);
                } else if (pe.getKey() == PowerType.skip) {
                    power2.setCurrentTileIndex(3);
                }

                // 2 powers collected
                power1.setPosition(228, 485);
                power2.setPosition(403, 485);

                attachChild(power1);
                attachChild(power2);

                text2.setText("+" + pe.getValue());
                text1.setPosition(303, 485);
                text2.setPosition(478, 485);
                attachChild(text1);
                attachChild(text2);
            } else {
                // 1 power collected
                power1.setPosition(303, 485);
                attachChild(power1);

                text1.setPosition(388, 485);
                attachChild(text1);
            }

            return true;
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Same pairing as the alert dialog: load() on attach, unload() on detach, and touch areas exist
        // only while attached.
        textureAtlas.load();
        scene.scene.registerTouchArea(ok);
        scene.scene.registerTouchArea(bagikan);
    }

    @Override
    public void onDetached(){
        super.onDetached();
        textureAtlas.unload();
        scene.scene.unregisterTouchArea(ok);
        scene.scene.unregisterTouchArea(bagikan);
    }
}
