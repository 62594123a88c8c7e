package com.pelranor.pepero.obj;

import com.pelranor.pepero.scene.BonusScene;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.c.a_2;
import org.andengine.c.c.c;
import org.andengine.c.f.b_2;
import org.andengine.c.f.d;
import org.andengine.opengl.c.f;

/**
 * Overlay for a failed bonus level: a 50% black layer, the failed panel and an OK button, drawn in
 * attach order.
 */
public class BonusLevelFailDialog extends a_2 {
	
	public interface OnClickListener {
		public void click();
	}
	
	BonusScene scene;
	OnClickListener onClickListener;
	
	private final org.andengine.c.f.a_2 ok;
	
	private final org.andengine.opengl.c.a.a.a_2 textureAtlas;
	
	public BonusLevelFailDialog(BonusScene activityScene) {
		scene = activityScene;
		
		// The three images below are packed into this one 512 x 512 atlas.
		textureAtlas = new org.andengine.opengl.c.a.a.a_2(scene.activity.getTextureManager(), 512, 512, f.f);

		TextureLoader loader = new TextureLoader(textureAtlas);

		BlackPawnAssignedTextureRegion faileddialog = loader.add("graphics/slices/bonus/bonus-level-failed.webp");
		BlackPawnAssignedTextureRegion okTextureRegion = loader.add("graphics/slices/playtime/ok.webp");
		BlackPawnAssignedTextureRegion okPressedTextureRegion = loader.add("graphics/slices/playtime/okpressed.webp");
		loader.build();
		
		d failedBackground = new d(320, 533, faileddialog, ((BonusScene)scene).activity.getVertexBufferObjectManager());
		ok = new org.andengine.c.f.a_2(320, 371, okTextureRegion, okPressedTextureRegion, ((BonusScene)scene).activity.getVertexBufferObjectManager());
		
		// Centred at half its 640 x 1067 size, so it spans roughly (0, 0) to (640, 1067).
		c shadowBackground = new c(320, 533, 640, 1067, scene.activity.getVertexBufferObjectManager());
		shadowBackground.setColor(0, 0, 0);
		shadowBackground.setAlpha(0.5f);
		
		attachChild(shadowBackground);
		attachChild(failedBackground);
		attachChild(ok);

		ok.setOnClickListener(new b_2() {
			@Override
			public void onClick(org.andengine.c.f.a_2 pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				scene.playSound(SoundType.button_pressed);

				// setOnClickListener must be called before the button can be pressed, or
				// onClickListener is still null here.
				onClickListener.click();
			}
		});
	}
	
	@Override
	public void onAttached() {
		super.onAttached();
		textureAtlas.f();
		// The OK touch area exists only while the dialog is attached. onDetached removes it again.
		scene.scene.registerTouchArea(ok);
	}
	
	@Override
	public void onDetached() {
		super.onDetached();
		textureAtlas.k();
		scene.scene.unregisterTouchArea(ok);
	}
	
	public void setOnClickListener(OnClickListener listener) {
		onClickListener = listener;
	}
}
