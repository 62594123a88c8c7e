/*
 * Shows a scrollable credits image over a dimmed screen, with a close button. A white rectangle
 * acts as the drag area: dragging moves the credits sprite vertically inside a clip window that
 * hides what lies outside it. Dragging far enough unlocks an achievement. Everything hangs off the
 * shadow rectangle. The atlas is loaded, and the close button and drag area registered as touch
 * areas, only while the dialog is attached. Close plays a sound and calls the listener given to
 * setOnClickListener.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.scene.AboutScene;
import com.pelranor.pepero.scene.base.BaseScene.FontType;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;
import com.pelranor.pepero.util.UnlockableAchievementType;

import org.andengine.entity.Entity;
import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class CreditDialog extends Entity {

	public interface OnClickListener {
		public void click();
	}

	AboutScene scene;
	OnClickListener onClickListener;

	private final ClipEntity creditClip;
	final Sprite credit;
	private final ButtonSprite close;

	private final Rectangle shadowBackground;
	private final Rectangle background;

	private final BitmapTextureAtlas textureAtlas;

	public CreditDialog(final AboutScene activityScene) {
		scene = activityScene;
		 
		textureAtlas = new BitmapTextureAtlas(scene.activity.getTextureManager(), 256, 2048, TextureOptions.TextureOptions);
		
		TextureLoader loader = new TextureLoader(textureAtlas);

		BlackPawnAssignedTextureRegion creditTextureRegion = loader.add("graphics/slices/about/kredit.webp");
		BlackPawnAssignedTextureRegion closeRemoveAdsTextureRegion = loader.add("graphics/slices/about/bgremoveads.webp");
		BlackPawnAssignedTextureRegion closeRemoveAdsPressedTextureRegion = loader.add("graphics/slices/about/bgremoveads-pressed.webp");
		loader.build();

		// background, input
		background = new Rectangle(320, 533.5f, 512, 1067, scene.activity.getVertexBufferObjectManager()) {
			// Finger Y and credits Y recorded at touch down; each move then shifts the credits by
			// how far the finger has travelled since then.
			float downTouchY;
			float downPosY;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean res = false;
				if (pSceneTouchEvent.isActionDown()) {
					downTouchY = pSceneTouchEvent.getY();
					downPosY = credit.getY();
					res = true;
				} else if (pSceneTouchEvent.isActionMove()) {
					// Example: with the finger down at 400 and the credits at 100, a move to 1300
					// gives newY = 100 + 900 = 1000. That unlocks the achievement and is then
					// clamped to 900. The lower limit -30 is the starting position.
					float newY = downPosY + (pSceneTouchEvent.getY() - downTouchY);
					if (newY < -30) {
						newY = -30;
					}
					// Checked before the upper clamp, so every move event past 850 calls
					// unlockAchievement again.
					if (newY > 850) {
						activityScene.activity.unlockAchievement(UnlockableAchievementType.credit_scroll_fully);
					}
					if (newY > 900) {
						newY = 900;
					}
					credit.setY(newY);
					res = true;
				}
				// Down and move events are consumed; other actions, such as up, return false.
				return res;
			}
		};
		background.setColor(-1); // packed white
		
		
		// Clips drawing to a 512x854 window centred at (320, 640), so only that part of the
		// credits is visible.
		creditClip = new ClipEntity(320, 640, 512, 854);
		
		// Coordinates are local to the clip, and x 256 is half its 512 width, which centres the
		// image horizontally.
		credit = new Sprite(256, -30, creditTextureRegion, scene.activity.getVertexBufferObjectManager());
		 
		close = new ButtonSprite(320, 160, closeRemoveAdsTextureRegion, closeRemoveAdsPressedTextureRegion, scene.activity.getVertexBufferObjectManager());
		shadowBackground = new Rectangle(320, 533.5f, 640, 1067, scene.activity.getVertexBufferObjectManager());
		shadowBackground.setColor(0, 0, 0);
		shadowBackground.setAlpha(.5f);
		
		IFont font = scene.getFont(FontType.default_white_25);
		// The label is placed in the button's local coordinates.
		close.attachChild(new Text(79.5f, 33.5f, font, "close", scene.activity.getVertexBufferObjectManager()));
		close.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				scene.playSound(SoundType.button_pressed);
				
				onClickListener.click();
			}
		});
		// The white background is attached before the clip, so the credits draw over it and the
		// close button draws over both.
		shadowBackground.attachChild(background);
		shadowBackground.attachChild(creditClip);
		shadowBackground.attachChild(close);
		creditClip.attachChild(credit);
		
		attachChild(shadowBackground);
	}
	
	@Override
	public void onAttached() {
		super.onAttached();
		textureAtlas.load();
		scene.scene.registerTouchArea(close);
		scene.scene.registerTouchArea(background);
	}
	
	@Override
	public void onDetached() {
		super.onDetached();
		textureAtlas.unload();
		scene.scene.unregisterTouchArea(close);
		scene.scene.unregisterTouchArea(background);
	}
	
	public void setOnClickListener(OnClickListener listener) {
		onClickListener = listener;
	}
}
