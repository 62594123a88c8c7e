package com.pelranor.pepero.obj;

import com.pelranor.pepero.obj.base.SurprisingDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.c.c.c;
import org.andengine.c.f.b_2;
import org.andengine.c.f.d;
import org.andengine.opengl.c.a.a.a_2;
import org.andengine.opengl.c.f;

/**
 * Dialog shown when a level is unlocked: a dimming overlay, a panel and one OK button that plays a
 * sound and then calls the click listener.
 */
public class LevelUnlockedDialog extends SurprisingDialog {

	public interface OnClickListener {
		public void click();
	}
	
	private BaseScene scene;
	private final c shadowRect;
	private final d background;
	private final a_2 textureAtlas;
	private final org.andengine.c.f.a_2 okDialog;

	public LevelUnlockedDialog(final BaseScene s) {
		super();
		this.scene = s;
		
		this.textureAtlas = new a_2(scene.activity.getTextureManager(), 600, 512, f.f);
		TextureLoader textureLoader = new TextureLoader(textureAtlas);
		BlackPawnAssignedTextureRegion levelUnlockedTR = textureLoader.add("graphics/slices/playtime/level-unlocked.webp");
		BlackPawnAssignedTextureRegion okTR = textureLoader.add("graphics/slices/power dialog/ok.webp");
		BlackPawnAssignedTextureRegion okPressedTR = textureLoader.add("graphics/slices/power dialog/ok-pressed.webp");
		
		// All regions are added before build(), and the sprites below are created only after it.
		textureLoader.build();
		
		background = new d(320, 533, levelUnlockedTR, scene.activity.getVertexBufferObjectManager());
		okDialog = new org.andengine.c.f.a_2(0, 0, okTR, okPressedTR,
				scene.activity.getVertexBufferObjectManager());

		// semi-transparent black overlay covering the whole screen
		shadowRect = new c(320, 533, 640, 1067,
				 scene.activity.getVertexBufferObjectManager());
		shadowRect.setColor(0, 0, 0);
		shadowRect.setAlpha(0.5f);
		
		
		okDialog.setPosition(320, 430);
		okDialog.setOnClickListener(new b_2() {
			@Override
			public void onClick(org.andengine.c.f.a_2 pButton, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				s.playSound(AudioManager.SoundType.button_pressed);
				// The listener is read at click time, so it must be set before the OK button can
				// be tapped.
				onClickListener.click();
			}
		});
		
	}

	@Override
	public boolean attachAllChildren() {
		// Attach order is draw order: the overlay goes behind the panel and the button.
		attachChild(shadowRect);
		attachChild(background);
		attachChild(okDialog);
		return true;
	}

	@Override
	public void onAttached() {
		super.onAttached();
		this.textureAtlas.f();
		// The button is a touch area only while attached, so a hidden dialog never receives taps.
		this.scene.scene.registerTouchArea(okDialog);

	}

	@Override
	public void onDetached() {
		super.onDetached();
		this.textureAtlas.k();
		this.scene.scene.unregisterTouchArea(okDialog);
	}
}
