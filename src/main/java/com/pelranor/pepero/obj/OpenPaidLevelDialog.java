package com.pelranor.pepero.obj;

import com.pelranor.pepero.scene.LevelsScene;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.c.a_2;
import org.andengine.c.c.c;
import org.andengine.c.f.d;
import org.andengine.c.g.b_2;
import org.andengine.opengl.c.f;

/**
 * Asks whether to unlock a level for priceInCoins coins. All children are attached in the
 * constructor, and Yes and No are passed to separate listeners.
 */
public class OpenPaidLevelDialog extends a_2 {

	public static interface OnClickListener {
		public void click();
	}

	/**
	 * Both listeners are called without a null check, so set them before the buttons can be
	 * tapped.
	 */
	OnClickListener onCancelClickListener;

	OnClickListener onOkClickListener;
	LevelsScene scene;
	private final org.andengine.opengl.c.a.a.a_2 textureAtlas;
	private final org.andengine.c.f.a_2 noButton;
	private final org.andengine.c.f.a_2 yesButton;

	public OpenPaidLevelDialog(LevelsScene s, int priceInCoins) {
		super();
		this.scene = s;
		this.textureAtlas = new org.andengine.opengl.c.a.a.a_2(scene.activity.getTextureManager(), 512,
				1024, f.f);
		TextureLoader textureLoader = new TextureLoader(textureAtlas);

		BlackPawnAssignedTextureRegion themeTR = textureLoader
				.add("graphics/slices/power dialog/border-deskripsi.webp");
		BlackPawnAssignedTextureRegion noTR = textureLoader
				.add("graphics/slices/power dialog/no.webp");
		BlackPawnAssignedTextureRegion noPressedTR = textureLoader
				.add("graphics/slices/power dialog/no-pressed.webp");
		BlackPawnAssignedTextureRegion yesTR = textureLoader
				.add("graphics/slices/power dialog/yes.webp");
		BlackPawnAssignedTextureRegion yesPressedTR = textureLoader
				.add("graphics/slices/power dialog/yes-pressed.webp");
		BlackPawnAssignedTextureRegion coinTR = textureLoader
				.add("graphics/slices/level/iconcoin.webp");

		textureLoader.build();

		final d theme = new d(0, 0, themeTR,
				scene.activity.getVertexBufferObjectManager());
		noButton = new org.andengine.c.f.a_2(0, 0, noTR, noPressedTR,
				scene.activity.getVertexBufferObjectManager());
		yesButton = new org.andengine.c.f.a_2(0, 0, yesTR, yesPressedTR,
				scene.activity.getVertexBufferObjectManager());

		org.andengine.opengl.a.f font = scene.getFont(BaseScene.FontType.crea_white_40);

		// 320,533 is half of 640 by 1067, so the overlay is centred on the screen.
		final c shadowRect = new c(320, 533, 640, 1067,
				 scene.activity.getVertexBufferObjectManager());
		shadowRect.setColor(0, 0, 0);
		shadowRect.setAlpha(0.5f);

		// Later children draw on top: overlay, then the border image, then the solid panel, then
		// text and buttons.
		attachChild(shadowRect);
		theme.setPosition(320, 533);
		attachChild(theme);

		// solid panel behind the text and price
		final c coinSprite = new c(320, 533, 440, 326,
				 scene.activity.getVertexBufferObjectManager());
		coinSprite.setColor(0.011764706f, 0.2784314f, 0.44705883f);

		attachChild(coinSprite);
		b_2 infoText = new b_2(320, 640,
				font, "Buka Level ini\ndengan",
				new org.andengine.c.g.c(org.andengine.e.a.a.a_2.CENTER),
				scene.activity.getVertexBufferObjectManager());

		// The icon at x=270 and the price at x=370 sit 50 px either side of the centre line x=320.
		final d coinIcon = new d(270, 560, coinTR,
				scene.activity.getVertexBufferObjectManager());
		b_2 priceText = new b_2(370, 560,
				font, "" + priceInCoins,
				 scene.activity.getVertexBufferObjectManager());

		attachChild(infoText);
		attachChild(coinIcon);
		attachChild(priceText);

		// No at x=240 and Yes at x=400 are each 80 px from the centre x=320.
		noButton.setPosition(240, 460);
		noButton.setOnClickListener(new org.andengine.c.f.b_2() {
			@Override
			public void onClick(org.andengine.c.f.a_2 pButton, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				scene.playSound(AudioManager.SoundType.button_pressed);
				onCancelClickListener.click();
			}
		});
		attachChild(noButton);
		yesButton.setPosition(400, 460);
		yesButton.setOnClickListener(new org.andengine.c.f.b_2() {

			@Override
			public void onClick(org.andengine.c.f.a_2 pButton, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				scene.playSound(AudioManager.SoundType.button_pressed);
				onOkClickListener.click();
			}
		});
		attachChild(yesButton);
	}

	@Override
	public void onAttached() {
		super.onAttached();
		this.textureAtlas.f();
		// Both buttons are touch areas only while attached. onDetached removes them again, so a
		// closed dialog does not react to taps.
		this.scene.scene.registerTouchArea(noButton);
		this.scene.scene.registerTouchArea(yesButton);

	}

	@Override
	public void onDetached() {
		super.onDetached();
		this.textureAtlas.k();
		this.scene.scene.unregisterTouchArea(noButton);
		this.scene.scene.unregisterTouchArea(yesButton);

	}

	public void setOnCancelClickListener(OnClickListener onCancelClickListener) {
		this.onCancelClickListener = onCancelClickListener;
	}

	public void setOnOkClickListener(OnClickListener onOkClickListener) {
		this.onOkClickListener = onOkClickListener;
	}

}
