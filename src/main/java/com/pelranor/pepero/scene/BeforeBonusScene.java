package com.pelranor.pepero.scene;

import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.scene.base.BaseScene.FontType;
import com.pelranor.pepero.util.AudioManager.MusicType;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.c.b.f;
import org.andengine.c.b.h;
import org.andengine.c.c.c;
import org.andengine.c.f.a_2;
import org.andengine.c.f.d;
import org.andengine.c.g.b_2;

public class BeforeBonusScene extends BaseScene {

	public enum EventTypes {
		launch_bonus,
	};

	public BeforeBonusScene(MainActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void createScene() {
		c background = new c(
			320f, 533f,
			640f, 1067f,
			activity.getVertexBufferObjectManager());
		// Color channels are 0–1 fractions, so 38/255 gives about 0.149.
		background.setColor(38f / 255, 8f / 255, 57f / 255);
		scene.attachChild(background);
		
		// The same position as bonusLogo. The logo is attached after matahari, so it draws over
		// it.
		matahari.setPosition(320, 590);
		matahari.setScale(2.5f);
		h rotateMod = new h(2f, 0f, 360f);
		matahari.registerEntityModifier(new f(rotateMod));
		scene.attachChild(matahari);
		
		bonusLogo.setPosition(320, 590);
		scene.attachChild(bonusLogo);
		
		scene.attachChild(tCaption);

		ok.setPosition(320, 410);
		scene.attachChild(ok);
		// Without this registration, ok gets no touches. onDestroy unregisters it.
		scene.registerTouchArea(ok);

		
		playSound(SoundType.bonus_appear);
		playMusic(MusicType.bonus);
	}

	@Override
	public void loadResources() {
		// This atlas must fit all four slices added below.
		textureAtlas = new org.andengine.opengl.c.a.a.a_2(activity.getTextureManager(), 1024, 512, org.andengine.opengl.c.f.f);
		final TextureLoader sourceLoader = new TextureLoader(textureAtlas);

		final BlackPawnAssignedTextureRegion matahariReg = sourceLoader.add("graphics/slices/bonus pop up/matahari_half.webp");
		final BlackPawnAssignedTextureRegion bonusLogoReg = sourceLoader.add("graphics/slices/bonus pop up/bonuslogo.webp");
		final BlackPawnAssignedTextureRegion okReg = sourceLoader.add("graphics/slices/bonus pop up/okbesar.webp");
		final BlackPawnAssignedTextureRegion okReg2 = sourceLoader.add("graphics/slices/bonus pop up/okbesarpressed.webp");
		
		// Must run before the regions are handed to the entities below.
		sourceLoader.build();


		// createScene attaches these fields, so loadResources must run first or createScene fails
		// on null.
		matahari = new d(0, 0, 
			matahariReg, activity.getVertexBufferObjectManager());
		bonusLogo = new d(0, 0, 
			bonusLogoReg, activity.getVertexBufferObjectManager());
		ok = new a_2(0, 0,
			okReg, okReg2, activity.getVertexBufferObjectManager()) ;
		
		ok.setOnClickListener(new org.andengine.c.f.b_2() {
			@Override
			public void onClick(a_2 button, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				playSound(SoundType.button_pressed);
				dispatchEvent(EventTypes.launch_bonus);
			}
		});

		org.andengine.opengl.a.f font = getFont(FontType.crea_yellow_80);
	
		tCaption = new b_2(320f, 799,
			font, "BONUS LEVEL!",
			activity.getVertexBufferObjectManager());


	}

	@Override
	public void onCreate() {
		super.onCreate();
		// textureAtlas is created in loadResources, which must already have run.
		textureAtlas.f();
	}

	@Override
	public void onDestroy(BaseScene nextScene) {
		textureAtlas.k();
		
		scene.unregisterTouchArea(ok);
		
		super.onDestroy(nextScene);
		
		// the bonus music goes on into the bonus, not back to the level list
		if (nextScene instanceof BonusScene) playMusic(MusicType.bonus);
	}

	

	private MainActivity activity;
	private org.andengine.opengl.c.a.a.a_2 textureAtlas;
	private b_2 tCaption;
	private d matahari;
	private a_2 ok;
	private d bonusLogo;


}
