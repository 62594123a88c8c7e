/*
 * Shows a full-screen modal that dims the scene and presents a level-unlocked picture with a
 * single OK button. The constructor packs three images into a private texture atlas and builds the
 * sprites from them. attachAllChildren then puts those sprites on the dialog. Attaching the dialog
 * loads the atlas and registers the OK button's touch area on the scene, and detaching undoes
 * both. Pressing OK plays the button sound and then calls onClickListener.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.obj.base.SurprisingDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class LevelUnlockedDialog extends SurprisingDialog {

	public interface OnClickListener {
		public void click();
	}
	
	private BaseScene scene;
	private final Rectangle shadowRect;
	private final Sprite background;
	private final BitmapTextureAtlas textureAtlas;
	private final ButtonSprite okDialog;

	public LevelUnlockedDialog(final BaseScene s) {
		super();
		this.scene = s;
		
		// The atlas is loaded in onAttached and unloaded in onDetached, so the sprites built below
		// draw their images only while the dialog is attached.
		this.textureAtlas = new BitmapTextureAtlas(scene.activity.getTextureManager(), 600, 512, TextureOptions.TextureOptions);
		TextureLoader textureLoader = new TextureLoader(textureAtlas);
		BlackPawnAssignedTextureRegion levelUnlockedTR = textureLoader.add("graphics/slices/playtime/level-unlocked.webp");
		BlackPawnAssignedTextureRegion okTR = textureLoader.add("graphics/slices/power dialog/ok.webp");
		BlackPawnAssignedTextureRegion okPressedTR = textureLoader.add("graphics/slices/power dialog/ok-pressed.webp");
		
		// build runs after all three add calls and before any sprite is made from the returned
		// regions.
		textureLoader.build();
		
		background = new Sprite(320, 533, levelUnlockedTR, scene.activity.getVertexBufferObjectManager());
		okDialog = new ButtonSprite(0, 0, okTR, okPressedTR,
				scene.activity.getVertexBufferObjectManager());

		// semi-transparent black overlay covering the whole screen
		shadowRect = new Rectangle(320, 533, 640, 1067,
				 scene.activity.getVertexBufferObjectManager());
		shadowRect.setColor(0, 0, 0);
		shadowRect.setAlpha(0.5f);
		
		
		// The button is centred horizontally at x 320 and placed at y 430, below the picture,
		// which is centred at y 533.
		okDialog.setPosition(320, 430);
		okDialog.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButton, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				s.playSound(AudioManager.SoundType.button_pressed);
				// onClickListener has to be set before the first press, because it is called here
				// without a null check.
				onClickListener.click();
			}
		});
		
	}

	@Override
	public boolean attachAllChildren() {
		// Attach order is draw order: the dim overlay goes first, then the picture, then the
		// button on top.
		attachChild(shadowRect);
		attachChild(background);
		attachChild(okDialog);
		return true;
	}

	@Override
	public void onAttached() {
		super.onAttached();
		this.textureAtlas.load();
		// Registering the button on the scene's inner scene lets it receive touches, and
		// onDetached removes it so a detached dialog stops reacting.
		this.scene.scene.registerTouchArea(okDialog);

	}

	@Override
	public void onDetached() {
		super.onDetached();
		this.textureAtlas.unload();
		this.scene.scene.unregisterTouchArea(okDialog);
	}
}
