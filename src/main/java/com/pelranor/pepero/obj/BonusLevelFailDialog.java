/*
 * Builds the overlay shown when a bonus level is failed. It has a half-transparent black layer
 * over a 640x1067 area, the failure image and an OK button, all packed into one 512x512 texture
 * atlas. The atlas is loaded and the button's touch area registered on the scene only while the
 * entity is attached, and both are undone on detach. Pressing OK plays the button sound and calls
 * the listener given to setOnClickListener, which must be set before the first press.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.scene.BonusScene;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class BonusLevelFailDialog extends Entity {
	
	public interface OnClickListener {
		public void click();
	}
	
	BonusScene scene;
	OnClickListener onClickListener;
	
	private final ButtonSprite ok;
	
	private final BitmapTextureAtlas textureAtlas;
	
	public BonusLevelFailDialog(BonusScene activityScene) {
		scene = activityScene;
		
		textureAtlas = new BitmapTextureAtlas(scene.activity.getTextureManager(), 512, 512, TextureOptions.TextureOptions);

		TextureLoader loader = new TextureLoader(textureAtlas);

		BlackPawnAssignedTextureRegion faileddialog = loader.add("graphics/slices/bonus/bonus-level-failed.webp");
		BlackPawnAssignedTextureRegion okTextureRegion = loader.add("graphics/slices/playtime/ok.webp");
		BlackPawnAssignedTextureRegion okPressedTextureRegion = loader.add("graphics/slices/playtime/okpressed.webp");
		loader.build();
		
		Sprite failedBackground = new Sprite(320, 533, faileddialog, scene.activity.getVertexBufferObjectManager());
		ok = new ButtonSprite(320, 371, okTextureRegion, okPressedTextureRegion, scene.activity.getVertexBufferObjectManager());
		
		Rectangle shadowBackground = new Rectangle(320, 533, 640, 1067, scene.activity.getVertexBufferObjectManager());
		shadowBackground.setColor(0, 0, 0);
		shadowBackground.setAlpha(0.5f);
		
		// Attach order sets draw order: the shadow at the back, then the failure image, then OK on
		// top.
		attachChild(shadowBackground);
		attachChild(failedBackground);
		attachChild(ok);

		ok.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				scene.playSound(SoundType.button_pressed);

				onClickListener.click();
			}
		});
	}
	
	@Override
	public void onAttached() {
		super.onAttached();
		// Loading here and unloading in onDetached ties the atlas to the time the dialog is in the
		// scene. Without the touch-area registration, the button would receive no touches.
		textureAtlas.load();
		scene.scene.registerTouchArea(ok);
	}
	
	@Override
	public void onDetached() {
		super.onDetached();
		textureAtlas.unload();
		scene.scene.unregisterTouchArea(ok);
	}
	
	public void setOnClickListener(OnClickListener listener) {
		onClickListener = listener;
	}
}
