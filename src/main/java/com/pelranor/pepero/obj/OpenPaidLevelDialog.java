/*
 * Builds a yes/no dialog that asks the player to spend coins to open a level, showing the given
 * price next to a coin icon. Every child is created and attached inside the constructor and is
 * drawn in that order: dim overlay, border image, coloured panel, the texts and icon, then the two
 * buttons. Attaching the dialog loads its texture atlas and registers both buttons as touch areas,
 * and detaching reverses both. Each button plays the press sound and then calls the cancel or ok
 * listener set through the setters.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.scene.LevelsScene;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.adt.align.HorizontalAlign;

public class OpenPaidLevelDialog extends Entity {

	public static interface OnClickListener {
		public void click();
	}

	/**
	 * Called by the no button. It must be set through setOnCancelClickListener before that button
	 * is pressed, because it is invoked without a null check.
	 */
	OnClickListener onCancelClickListener;

	/**
	 * Called by the yes button, and it follows the same rule as the cancel listener.
	 */
	OnClickListener onOkClickListener;
	LevelsScene scene;
	private final BitmapTextureAtlas textureAtlas;
	private final ButtonSprite noButton;
	private final ButtonSprite yesButton;

	public OpenPaidLevelDialog(LevelsScene s, int priceInCoins) {
		super();
		this.scene = s;
		// One 512 by 1024 atlas holds all six images, and it is loaded only while the dialog is
		// attached.
		this.textureAtlas = new BitmapTextureAtlas(scene.activity.getTextureManager(), 512,
				1024, TextureOptions.TextureOptions);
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

		// Packing happens once here, after every add and before any sprite uses a region.
		textureLoader.build();

		final Sprite theme = new Sprite(0, 0, themeTR,
				scene.activity.getVertexBufferObjectManager());
		noButton = new ButtonSprite(0, 0, noTR, noPressedTR,
				scene.activity.getVertexBufferObjectManager());
		yesButton = new ButtonSprite(0, 0, yesTR, yesPressedTR,
				scene.activity.getVertexBufferObjectManager());

		IFont font = scene.getFont(BaseScene.FontType.crea_white_40);

		// A 640 by 1067 rectangle centred at (320, 533) spans x 0 to 640 and y 0 to about 1067,
		// dimming whatever lies behind the dialog.
		final Rectangle shadowRect = new Rectangle(320, 533, 640, 1067,
				 scene.activity.getVertexBufferObjectManager());
		shadowRect.setColor(0, 0, 0);
		shadowRect.setAlpha(0.5f);

		attachChild(shadowRect);
		theme.setPosition(320, 533);
		attachChild(theme);

		// solid panel behind the text and price
		final Rectangle coinSprite = new Rectangle(320, 533, 440, 326,
				 scene.activity.getVertexBufferObjectManager());
		// The panel is 440 by 326 and centred at (320, 533), so it spans x 100 to 540 and y 370 to
		// 696. The info text at y 640, the price row at y 560 and the buttons at y 460 all fall
		// inside it.
		coinSprite.setColor(0.011764706f, 0.2784314f, 0.44705883f);

		attachChild(coinSprite);
		Text infoText = new Text(320, 640,
				font, "Buka Level ini\ndengan",
				new TextOptions(HorizontalAlign.CENTER),
				scene.activity.getVertexBufferObjectManager());

		final Sprite coinIcon = new Sprite(270, 560, coinTR,
				scene.activity.getVertexBufferObjectManager());
		// The price is fixed at construction and no setter changes it, so a different price needs
		// a new dialog. The coin icon at x 270 and the number at x 370 sit 50 either side of the
		// centre line.
		Text priceText = new Text(370, 560,
				font, "" + priceInCoins,
				 scene.activity.getVertexBufferObjectManager());

		attachChild(infoText);
		attachChild(coinIcon);
		attachChild(priceText);

		// The no button at x 240 and the yes button at x 400 sit 80 either side of the centre x
		// 320.
		noButton.setPosition(240, 460);
		noButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButton, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				scene.playSound(AudioManager.SoundType.button_pressed);
				onCancelClickListener.click();
			}
		});
		attachChild(noButton);
		yesButton.setPosition(400, 460);
		yesButton.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButton, float pTouchAreaLocalX,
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
		this.textureAtlas.load();
		// Both buttons are registered with the scene's inner scene, so they receive touches only
		// while the dialog is attached.
		this.scene.scene.registerTouchArea(noButton);
		this.scene.scene.registerTouchArea(yesButton);

	}

	@Override
	public void onDetached() {
		super.onDetached();
		this.textureAtlas.unload();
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
