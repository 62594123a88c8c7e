/*
 * A modal dialog that asks whether to replay a finished level, with no and yes buttons. The
 * constructor packs its five images into its own 512x512 atlas and builds the layered children.
 * onAttached and onDetached load or unload that atlas and register or drop the button touch areas
 * on the scene. Each button plays the press sound and then calls the listener set through
 * setOnCancelClickListener or setOnOkClickListener, so both should be set before the dialog is
 * shown.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.scene.LevelsScene;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.TextureLoader;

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

public class LevelCompleteAlertDialog extends Entity {
    private final BitmapTextureAtlas textureAtlas;
    private final ButtonSprite noButton;
    private final ButtonSprite yesButton;
    /**
     * Called by the no button on every tap; set it before the dialog can receive touches.
     */
    OnClickListener onCancelClickListener;
    OnClickListener onOkClickListener;

    /**
     * Supplies the activity, fonts and sound, and its scene field receives the button touch areas.
     */
    LevelsScene scene;

    public LevelCompleteAlertDialog(LevelsScene s) {
        this.scene = s;

        // A dedicated atlas for this dialog, so its texture memory is held only while the dialog
        // is attached.
        textureAtlas = new BitmapTextureAtlas(s.activity.getTextureManager(), 512, 512, TextureOptions.TextureOptions);
        TextureLoader textureLoader = new TextureLoader(textureAtlas);

        // Regions become usable only after build() packs them into the atlas, and the images
        // appear on screen only once onAttached loads the atlas.
        TextureLoader.BlackPawnAssignedTextureRegion bgRegion = textureLoader.add("graphics/slices/power dialog/border-deskripsi.webp");
        TextureLoader.BlackPawnAssignedTextureRegion noRegion = textureLoader.add("graphics/slices/power dialog/no.webp");
        TextureLoader.BlackPawnAssignedTextureRegion noPressedRegion = textureLoader.add("graphics/slices/power dialog/no-pressed.webp");
        TextureLoader.BlackPawnAssignedTextureRegion yesRegion = textureLoader.add("graphics/slices/power dialog/yes.webp");
        TextureLoader.BlackPawnAssignedTextureRegion yesPressedRegion = textureLoader.add("graphics/slices/power dialog/yes-pressed.webp");
        textureLoader.build();

        Sprite bg = new Sprite(0, 0, bgRegion, s.activity.getVertexBufferObjectManager());
        noButton = new ButtonSprite(0, 0, noRegion, noPressedRegion, s.activity.getVertexBufferObjectManager());
        yesButton = new ButtonSprite(0, 0, yesRegion, yesPressedRegion, s.activity.getVertexBufferObjectManager());

        IFont creaStroke40 = s.getFont(BaseScene.FontType.crea_white_40);

        // Half-transparent black layer, 640 by 1067, centred on (320,533), dimming what lies
        // behind; it is attached first so everything after it draws on top.
        Rectangle blackScr = new Rectangle(
                320,
                533,
                640,
                1067,
                s.activity.getVertexBufferObjectManager()
        );
        blackScr.setColor(0, 0, 0);
        blackScr.setAlpha(0.5f);
        attachChild(blackScr);

        bg.setPosition(
                320,
                533
        );
        attachChild(bg);

        // A solid blue panel, 440 by 326, drawn over the border image to give the text a plain
        // backing.
        Rectangle bgText = new Rectangle(
                320,
                533,
                440,
                326,
                s.activity.getVertexBufferObjectManager()
        );
        bgText.setColor(0.011764706f, 0.2784314f, 0.44705883f);
        attachChild(bgText);

        // Three centred lines placed above the buttons, which sit at y 460, 80 units either side
        // of the centre line x = 320.
        Text text = new Text(320, 610, creaStroke40,
                "Level ini sudah\nselesai. Mau\nulang lagi?", new TextOptions(HorizontalAlign.CENTER), s.activity.getVertexBufferObjectManager());
        attachChild(text);

        noButton.setPosition(240, 460);
        noButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                scene.playSound(AudioManager.SoundType.button_pressed);
                onCancelClickListener.click();
            }
        });
        attachChild(noButton);

        yesButton.setPosition(400, 460);
        yesButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                scene.playSound(AudioManager.SoundType.button_pressed);
                onOkClickListener.click();
            }
        });
        attachChild(yesButton);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // load() here is paired with unload() in onDetached. The buttons are registered only while
        // attached, so taps stop once the dialog is removed.
        textureAtlas.load();
        scene.scene.registerTouchArea(noButton);
        scene.scene.registerTouchArea(yesButton);
    }

    @Override
    public void onDetached(){
        super.onDetached();
        textureAtlas.unload();
        scene.scene.unregisterTouchArea(noButton);
        scene.scene.unregisterTouchArea(yesButton);
    }

    public void setOnCancelClickListener(OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnOkClickListener(OnClickListener onOkClickListener){
        this.onOkClickListener = onOkClickListener;
    }

    public interface OnClickListener {
        public void click();
    }
}
