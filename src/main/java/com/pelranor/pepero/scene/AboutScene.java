/*
 * Builds the about screen in two steps. loadResources creates the atlas, the touchable title and
 * both buttons, and createScene later attaches and registers them, so loadResources has to run
 * before createScene and onCreate, which use those fields. A per-frame update handler keeps the
 * remove-ads button in step with activity.hasAds(). setBackgroundEnabled is the one switch for
 * title and button input and blocks it while the credits dialog is open.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.obj.CreditDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager.MusicType;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.RhythmDetector;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * About page: the credits, removing the ads, and a bonus level behind a tap rhythm on the title.
 */
public class AboutScene extends BaseScene {
	public static final String TAG = AboutScene.class.getSimpleName();

	private BitmapTextureAtlas textureAtlas;
	private Text title;
	private ButtonSprite credits, removeAds;

	public AboutScene(MainActivity activity) {
		super(activity);
	}

	@Override
	public void loadResources() {
		// Only the two button images go into this 512 by 512 atlas, and it reaches the GPU in
		// onCreate, not here.
		textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.TextureOptions);
		final TextureLoader loader = new TextureLoader(textureAtlas);

		// Both buttons use the button art that CreditDialog's close button also uses.
		final BlackPawnAssignedTextureRegion buttonReg = loader.add("graphics/slices/about/bgremoveads.webp");
		final BlackPawnAssignedTextureRegion buttonPressedReg = loader.add("graphics/slices/about/bgremoveads-pressed.webp");
		loader.build();

		final IFont font = getFont(FontType.default_white_25);

		// Beats 0, 2, 3, 4, 6: five taps with the gaps long, short, short, long.
		final RhythmDetector detector = new RhythmDetector(new int[] {
				0, 2, 3, 4, 6
		}, 0.3F);
		// The title sits at (320, 850) in scene coordinates and reacts to taps only after
		// createScene registers it as a touch area.
		title = new Text(320, 850, getFont(FontType.crea_white_66), "TENTANG", activity.getVertexBufferObjectManager()) {
			@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (detector.addTap(hashCode())) {
						detector.clear();
						dispatchEvent(EventTypes.bonus);
					}
					// Every down press is consumed whether or not it completes the rhythm, while
					// moves and releases return false.
					return true;
				}
				return false;
			}
		};

		credits = new ButtonSprite(320, 560, buttonReg, buttonPressedReg, activity.getVertexBufferObjectManager());
		// The label sits at local (79.5, 33.5) inside the button, so it moves with it; the
		// remove-ads label uses the same offset.
		credits.attachChild(new Text(79.5f, 33.5f, font, "kredit", activity.getVertexBufferObjectManager()));
		credits.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite button, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				playSound(SoundType.button_pressed);
				showCreditDialog();
			}
		});

		removeAds = new ButtonSprite(320, 440, buttonReg, buttonPressedReg, activity.getVertexBufferObjectManager());
		removeAds.attachChild(new Text(79.5f, 33.5f, font, "hapus iklan", activity.getVertexBufferObjectManager()));
		removeAds.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite button, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				playSound(SoundType.button_pressed);
				activity.startBuyInappRemoveAds();
			}
		});
	}

	@Override
	public void createScene() {
		// Attached before anything else so it draws beneath the title and buttons; it spans 640 by
		// 1067 centred at (320, 533).
		Rectangle background = new Rectangle(320f, 533f, 640f, 1067f, activity.getVertexBufferObjectManager());
		background.setColor(38f / 255, 8f / 255, 57f / 255);
		scene.attachChild(background);

		scene.attachChild(title);
		scene.registerTouchArea(title);

		scene.attachChild(credits);
		scene.registerTouchArea(credits);

		// Shown while the ads are on; the update handler hides it once they are removed.
		scene.attachChild(removeAds);
		// The touch area is registered only when the button is visible, so a hidden button takes
		// no taps.
		removeAds.setVisible(activity.hasAds());
		if (removeAds.isVisible()) {
			scene.registerTouchArea(removeAds);
		}
		// Runs every frame, so the hide happens on the first frame after hasAds() turns false; the
		// visibility check limits the unregister to one call, and nothing in this scene makes the
		// button visible again.
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (removeAds.isVisible() && !activity.hasAds()) {
					removeAds.setVisible(false);
					scene.unregisterTouchArea(removeAds);
				}
			}

			@Override
			public void reset() {
			}
		});

		playMusic(MusicType.splash);
	}

	/**
	 * The background is off while the credits show; their close button closes them again.
	 */
	final void showCreditDialog() {
		// Input is turned off before the dialog is attached, so taps on the title and buttons
		// cannot reach through it.
		setBackgroundEnabled(false);
		CreditDialog dialog = new CreditDialog(this);
		dialog.setOnClickListener(new CreditDialog.OnClickListener() {
			@Override
			public void click() {
				closeDisplayingDialog(false);
				setBackgroundEnabled(true);
			}
		});
		scene.attachChild(dialog);
		displayingDialog = dialog;
	}

	@Override
	public void setBackgroundEnabled(boolean enabled) {
		// The Text title has no enabled state, so its input stops only when its touch area is
		// removed; the buttons get both.
		credits.setEnabled(enabled);
		removeAds.setEnabled(enabled);
		if (enabled) {
			scene.registerTouchArea(title);
			scene.registerTouchArea(credits);
			// Matches createScene: a hidden remove-ads button is never given its touch area back.
			if (removeAds.isVisible()) {
				scene.registerTouchArea(removeAds);
			}
		} else {
			scene.unregisterTouchArea(title);
			scene.unregisterTouchArea(credits);
			scene.unregisterTouchArea(removeAds);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Pairs with the unload in onDestroy; the atlas was built in loadResources.
		textureAtlas.load();
	}

	@Override
	public void onDestroy(BaseScene nextScene) {
		super.onDestroy(nextScene);
		textureAtlas.unload();
	}

	/**
	 * bonus is dispatched when the title is tapped in the secret rhythm.
	 */
	public enum EventTypes { bonus }
}
