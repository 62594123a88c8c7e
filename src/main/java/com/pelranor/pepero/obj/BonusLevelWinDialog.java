/*
 * Shows the reward for a won bonus level or for a rating, with one or two power icons and "+N"
 * counts, and grants those powers at once. The constructor packs the chosen background, four power
 * icons and OK into one 512x768 atlas. It then copies the reward map, adds each amount to the
 * player and saves. attachAllChildren later lays out the shadow, background, icons, counts and OK.
 * The atlas and the OK touch area are active only while the dialog is attached.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.obj.base.SurprisingDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.scene.base.BaseScene.FontType;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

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

public class BonusLevelWinDialog extends SurprisingDialog {

	public enum BackgroundType {
		bonusLevelWin,
		ratingRewards
	}

	private final BaseScene scene;

	private final Sprite blueBox;
	private final TiledSprite power1;
	private final TiledSprite power2;
	private final Text text1;
	private final Text text2;
	private final ButtonSprite ok;

	/**
	 * Replaced in the constructor by an insertion-ordered copy, so later changes to the caller's
	 * map do not change what is shown. Display order follows the caller's map iteration order.
	 */
	private Map<PowerType, Integer> powers = new HashMap<PowerType, Integer>();

	private Rectangle shadowBackground;

	private final BitmapTextureAtlas textureAtlas;

	public BonusLevelWinDialog(BaseScene activityScene, Map<PowerType, Integer> map, BackgroundType background) {
		scene = activityScene;
		 
		textureAtlas = new BitmapTextureAtlas(scene.activity.getTextureManager(), 512, 768, TextureOptions.TextureOptions);

		TextureLoader loader = new TextureLoader(textureAtlas);

		BlackPawnAssignedTextureRegion adictTextureRegion = loader.add(background == BackgroundType.bonusLevelWin ? "graphics/slices/bonus/bonuslevelcomplete.webp" : "graphics/slices/level/terimakasih.webp");
		ITextureRegion add_wordTextureRegion = loader.add("graphics/slices/playtime/add-word.webp");
		BlackPawnAssignedTextureRegion word_clueTextureRegion = loader.add("graphics/slices/playtime/word-clue.webp");
		BlackPawnAssignedTextureRegion trashTextureRegion = loader.add("graphics/slices/playtime/trash-word.webp");
		BlackPawnAssignedTextureRegion skipTextureRegion = loader.add("graphics/slices/playtime/skip.webp");
		BlackPawnAssignedTextureRegion okTextureRegion = loader.add("graphics/slices/playtime/ok.webp");
		BlackPawnAssignedTextureRegion okPressedTextureRegion = loader.add("graphics/slices/playtime/okpressed.webp");
		loader.build();
		
		blueBox = new Sprite(320, 533, adictTextureRegion, scene.activity.getVertexBufferObjectManager());
		ok = new ButtonSprite(0, 0, okTextureRegion, okPressedTextureRegion, scene.activity.getVertexBufferObjectManager());
		ok.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onClickListener.click();
			}
		});
		
		// Both sprites share one tile set whose order matches the indices used in
		// attachAllChildren: 0 add_word, 1 word_clue, 2 trash, 3 skip. The tile set can be built
		// from separate regions because all four sit in the same atlas.
		power1 = new TiledSprite(0, 0, new TiledTextureRegion(add_wordTextureRegion.getTexture(), new ITextureRegion[] { add_wordTextureRegion, word_clueTextureRegion, trashTextureRegion, skipTextureRegion }), ((BaseScene)scene).activity.getVertexBufferObjectManager());
		power2 = new TiledSprite(0, 0, new TiledTextureRegion(add_wordTextureRegion.getTexture(), new ITextureRegion[] { add_wordTextureRegion, word_clueTextureRegion, trashTextureRegion, skipTextureRegion }), ((BaseScene)scene).activity.getVertexBufferObjectManager());
		
		IFont font = scene.getFont(FontType.creab_white_40);
		// The initial "+XXX" sizes the text to four characters, so "+" plus up to three digits
		// fits when setText replaces it.
		text1 = new Text(0, 0, font, "+XXX", scene.activity.getVertexBufferObjectManager());
		text2 = new Text(0, 0, font, "+XXX", scene.activity.getVertexBufferObjectManager());
		
		powers = new LinkedHashMap<PowerType, Integer>(map); // make a copy
		
		
		// save
        Player player = App.getPlayer();
        // Powers are granted and saved when the dialog is built, before it is shown or OK is
        // pressed, so each construction grants them again.
        for (Entry<PowerType, Integer> entry : map.entrySet()) {
        	player.modifyPower(entry.getKey(), entry.getValue());
        }
		App.savePlayer();
	}
	
	/**
	 * When the reward map is empty, this returns false without attaching OK or icons, leaving only
	 * the shadow and background. Otherwise the first entry goes to power1/text1 and, if present,
	 * the second to power2/text2. Entries past the second were granted but are not shown.
	 */
	@Override
	public boolean attachAllChildren() {
		// 2560x4268 is four times the 640x1067 area and is centred on the same point, so the dim
		// layer overhangs that area on every side.
		shadowBackground = new Rectangle(320, 533, 2560, 4268, scene.activity.getVertexBufferObjectManager());
		shadowBackground.setColor(0, 0, 0);
		shadowBackground.setAlpha(0.5f);

		attachChild(shadowBackground);
		attachChild(blueBox);
		
		if (powers.size() == 0) {
			return false;
		}
		
		Iterator<Entry<PowerType, Integer>> powerIt = powers.entrySet().iterator();

		Entry<PowerType, Integer> entry = powerIt.next();
		
        // A key other than these four leaves the tile index unchanged.
        if (entry.getKey() == PowerType.add_word) {
            power1.setCurrentTileIndex(0);
        } else if (entry.getKey() == PowerType.word_clue) {
            power1.setCurrentTileIndex(1);
        } else if (entry.getKey() == PowerType.trash) {
            power1.setCurrentTileIndex(2);
        } else if (entry.getKey() == PowerType.skip) {
            power1.setCurrentTileIndex(3);
        }
        text1.setText("+" + entry.getValue());
        
		ok.setPosition(337, 385);
		attachChild(ok);
		
		if (powerIt.hasNext()) {
			entry = powerIt.next();
			
	        if (entry.getKey() == PowerType.add_word) {
	            power2.setCurrentTileIndex(0);
	        } else if (entry.getKey() == PowerType.word_clue) {
	            power2.setCurrentTileIndex(1);
	        } else if (entry.getKey() == PowerType.trash) {
	            power2.setCurrentTileIndex(2);
	        } else if (entry.getKey() == PowerType.skip) {
	            power2.setCurrentTileIndex(3);
	        }
	        // With two rewards, the icons sit at x 210 and 385, and each count is 75 to the right
	        // of its icon (285 and 460).
	        power1.setPosition(210, 520);
	        power2.setPosition(385, 520);
	        attachChild(power1);
	        attachChild(power2);
	        text2.setText("+" + entry.getValue());
	        text1.setPosition(285, 510);
	        text2.setPosition(460, 510);
	        attachChild(text1);
	        attachChild(text2);
		} else {
	        // With one reward, the icon moves to x 285 and its count to 370.
	        power1.setPosition(285, 510);
	        attachChild(power1);
	        text1.setPosition(370, 510);
	        attachChild(text1);
		}
		
		return true;
	}
	
	@Override
	public void onAttached() {
		super.onAttached();
		textureAtlas.load();
		scene.scene.registerTouchArea(ok);
	}
	
	@Override
	public void onDetached() {
		super.onDetached();
		textureAtlas.unload();
		scene.scene.unregisterTouchArea(ok);
	}
}
