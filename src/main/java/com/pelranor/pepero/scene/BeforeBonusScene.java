/*
 * Screen shown before a bonus level. loadResources packs four images into one atlas and builds the
 * sprites, the OK button and the caption. onCreate then loads that atlas, and createScene places
 * everything, starts a looping rotation and starts the bonus sound and music. Pressing OK plays a
 * click and dispatches launch_bonus. onDestroy unloads the atlas and unregisters the button.
 * loadResources must run before onCreate and createScene, since both use the fields it sets.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.scene.base.BaseScene.FontType;
import com.pelranor.pepero.util.AudioManager.MusicType;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class BeforeBonusScene extends BaseScene {

	/**
	 * This is the only event the scene dispatches, and it is sent when OK is pressed.
	 */
	public enum EventTypes {
		launch_bonus,
	};

	public BeforeBonusScene(MainActivity activity) {
		super(activity);
		// Keeps its own reference in this class's private field, which every other method here
		// reads.
		this.activity = activity;
	}

	@Override
	public void createScene() {
		// AndEngine places a shape by its center, so a 640x1067 rectangle centered at (320, 533)
		// covers the whole 640-wide screen.
		Rectangle background = new Rectangle(
			320f, 533f,
			640f, 1067f,
			activity.getVertexBufferObjectManager());
		background.setColor(38f / 255, 8f / 255, 57f / 255);
		scene.attachChild(background);
		
		// Shares its center with bonusLogo, which is attached later and so draws on top of the
		// spinning image.
		matahari.setPosition(320, 590);
		matahari.setScale(2.5f);
		// Turns 0 to 360 degrees every 2 seconds, and the loop repeats without end.
		RotationModifier rotateMod = new RotationModifier(2f, 0f, 360f);
		matahari.registerEntityModifier(new LoopEntityModifier(rotateMod));
		scene.attachChild(matahari);
		
		bonusLogo.setPosition(320, 590);
		scene.attachChild(bonusLogo);
		
		scene.attachChild(tCaption);

		ok.setPosition(320, 410);
		scene.attachChild(ok);
		// Without registering the touch area the button never gets touches. onDestroy undoes this.
		scene.registerTouchArea(ok);

		
		playSound(SoundType.bonus_appear);
		playMusic(MusicType.bonus);
	}

	@Override
	public void loadResources() {
		// The 1024x512 atlas has to hold all four images that are added below.
		textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.TextureOptions);
		final TextureLoader sourceLoader = new TextureLoader(textureAtlas);

		final BlackPawnAssignedTextureRegion matahariReg = sourceLoader.add("graphics/slices/bonus pop up/matahari_half.webp");
		final BlackPawnAssignedTextureRegion bonusLogoReg = sourceLoader.add("graphics/slices/bonus pop up/bonuslogo.webp");
		final BlackPawnAssignedTextureRegion okReg = sourceLoader.add("graphics/slices/bonus pop up/okbesar.webp");
		final BlackPawnAssignedTextureRegion okReg2 = sourceLoader.add("graphics/slices/bonus pop up/okbesarpressed.webp");
		
		// Regions only point at valid atlas space after build has packed the added images.
		sourceLoader.build();


		matahari = new Sprite(0, 0, 
			matahariReg, activity.getVertexBufferObjectManager());
		bonusLogo = new Sprite(0, 0, 
			bonusLogoReg, activity.getVertexBufferObjectManager());
		// The first region is shown normally and the second while the button is pressed.
		ok = new ButtonSprite(0, 0,
			okReg, okReg2, activity.getVertexBufferObjectManager()) ;
		
		ok.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite button, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				playSound(SoundType.button_pressed);
				dispatchEvent(EventTypes.launch_bonus);
			}
		});

		IFont font = getFont(FontType.crea_yellow_80);
	
		// The caption is fixed at construction, centered at (320, 799) above the logo.
		tCaption = new Text(320f, 799,
			font, "BONUS LEVEL!",
			activity.getVertexBufferObjectManager());


	}

	@Override
	public void onCreate() {
		super.onCreate();
		textureAtlas.load();
	}

	@Override
	public void onDestroy(BaseScene nextScene) {
		// The atlas is unloaded before base cleanup. Its sprites must not be drawn again after
		// this.
		textureAtlas.unload();
		
		scene.unregisterTouchArea(ok);
		
		super.onDestroy(nextScene);
		
		// the bonus music goes on into the bonus, not back to the level list
		if (nextScene instanceof BonusScene) playMusic(MusicType.bonus);
	}

	

	/**
	 * These stay null until loadResources runs.
	 */
	private MainActivity activity;
	private BitmapTextureAtlas textureAtlas;
	private Text tCaption;
	private Sprite matahari;
	private ButtonSprite ok;
	private Sprite bonusLogo;


}
