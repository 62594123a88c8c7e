package com.pelranor.pepero.scene;

import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.obj.CreditDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager.MusicType;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.RhythmDetector;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.c.c.c;
import org.andengine.c.f.a_2;
import org.andengine.c.g.b_2;

/**
 * About page: the credits, removing the ads, and a bonus level behind a tap rhythm on the title.
 */
public class AboutScene extends BaseScene {
	public static final String TAG = AboutScene.class.getSimpleName();

	private org.andengine.opengl.c.a.a.a_2 textureAtlas;
	private b_2 title;
	private a_2 credits, removeAds;

	public AboutScene(MainActivity activity) {
		super(activity);
	}

	@Override
	public void loadResources() {
		textureAtlas = new org.andengine.opengl.c.a.a.a_2(activity.getTextureManager(), 512, 512, org.andengine.opengl.c.f.f);
		final TextureLoader loader = new TextureLoader(textureAtlas);

		// Both buttons use the button art that CreditDialog's close button also uses.
		final BlackPawnAssignedTextureRegion buttonReg = loader.add("graphics/slices/about/bgremoveads.webp");
		final BlackPawnAssignedTextureRegion buttonPressedReg = loader.add("graphics/slices/about/bgremoveads-pressed.webp");
		loader.build();

		final org.andengine.opengl.a.f font = getFont(FontType.default_white_25);

		// Beats 0, 2, 3, 4, 6: five taps with the gaps long, short, short, long.
		final RhythmDetector detector = new RhythmDetector(new int[] {
				0, 2, 3, 4, 6
		}, 0.3F);
		title = new b_2(320, 850, getFont(FontType.crea_white_66), "TENTANG", activity.getVertexBufferObjectManager()) {
			@Override public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.f()) {
					if (detector.addTap(hashCode())) {
						detector.clear();
						dispatchEvent(AboutScene$EventTypes.bonus);
					}
					return true;
				}
				return false;
			}
		};

		credits = new a_2(320, 560, buttonReg, buttonPressedReg, activity.getVertexBufferObjectManager());
		credits.attachChild(new b_2(79.5f, 33.5f, font, "kredit", activity.getVertexBufferObjectManager()));
		credits.setOnClickListener(new org.andengine.c.f.b_2() {
			@Override
			public void onClick(a_2 button, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				playSound(SoundType.button_pressed);
				showCreditDialog();
			}
		});

		removeAds = new a_2(320, 440, buttonReg, buttonPressedReg, activity.getVertexBufferObjectManager());
		removeAds.attachChild(new b_2(79.5f, 33.5f, font, "hapus iklan", activity.getVertexBufferObjectManager()));
		removeAds.setOnClickListener(new org.andengine.c.f.b_2() {
			@Override
			public void onClick(a_2 button, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				playSound(SoundType.button_pressed);
				activity.startBuyInappRemoveAds();
			}
		});
	}

	@Override
	public void createScene() {
		c background = new c(320f, 533f, 640f, 1067f, activity.getVertexBufferObjectManager());
		background.setColor(38f / 255, 8f / 255, 57f / 255);
		scene.attachChild(background);

		scene.attachChild(title);
		scene.registerTouchArea(title);

		scene.attachChild(credits);
		scene.registerTouchArea(credits);

		// Shown while the ads are on; the update handler hides it once they are removed.
		scene.attachChild(removeAds);
		removeAds.setVisible(activity.hasAds());
		if (removeAds.isVisible()) {
			scene.registerTouchArea(removeAds);
		}
		scene.registerUpdateHandler(new org.andengine.b.b.d() {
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
		credits.setEnabled(enabled);
		removeAds.setEnabled(enabled);
		if (enabled) {
			scene.registerTouchArea(title);
			scene.registerTouchArea(credits);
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
		textureAtlas.f();
	}

	@Override
	public void onDestroy(BaseScene nextScene) {
		super.onDestroy(nextScene);
		textureAtlas.k();
	}
}
