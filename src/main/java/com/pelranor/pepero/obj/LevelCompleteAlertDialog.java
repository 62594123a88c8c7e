package com.pelranor.pepero.obj;

import com.pelranor.pepero.scene.LevelsScene;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.TextureLoader;

import org.andengine.c.a_2;
import org.andengine.c.c.c;
import org.andengine.c.f.d;
import org.andengine.c.g.b_2;
import org.andengine.opengl.c.f;

/**
 * Yes/no dialog shown over a levels scene, with its own 512x512 atlas. Atlas handling and button
 * touch areas follow attach and detach.
 */
public class LevelCompleteAlertDialog extends a_2 {
    private final org.andengine.opengl.c.a.a.a_2 textureAtlas;
    private final org.andengine.c.f.a_2 noButton;
    private final org.andengine.c.f.a_2 yesButton;
    OnClickListener onCancelClickListener;
    OnClickListener onOkClickListener;

    LevelsScene scene;

    public LevelCompleteAlertDialog(LevelsScene s) {
        this.scene = s;

        textureAtlas = new org.andengine.opengl.c.a.a.a_2(s.activity.getTextureManager(), 512, 512, f.f);
        TextureLoader textureLoader = new TextureLoader(textureAtlas);

        TextureLoader.BlackPawnAssignedTextureRegion bgRegion = textureLoader.add("graphics/slices/power dialog/border-deskripsi.webp");
        TextureLoader.BlackPawnAssignedTextureRegion noRegion = textureLoader.add("graphics/slices/power dialog/no.webp");
        TextureLoader.BlackPawnAssignedTextureRegion noPressedRegion = textureLoader.add("graphics/slices/power dialog/no-pressed.webp");
        TextureLoader.BlackPawnAssignedTextureRegion yesRegion = textureLoader.add("graphics/slices/power dialog/yes.webp");
        TextureLoader.BlackPawnAssignedTextureRegion yesPressedRegion = textureLoader.add("graphics/slices/power dialog/yes-pressed.webp");
        // build() runs after all five add() calls and before any region is used in a constructor
        // below.
        textureLoader.build();

        d bg = new d(0, 0, bgRegion, s.activity.getVertexBufferObjectManager());
        noButton = new org.andengine.c.f.a_2(0, 0, noRegion, noPressedRegion, s.activity.getVertexBufferObjectManager());
        yesButton = new org.andengine.c.f.a_2(0, 0, yesRegion, yesPressedRegion, s.activity.getVertexBufferObjectManager());

        org.andengine.opengl.a.f creaStroke40 = s.getFont(BaseScene.FontType.crea_white_40);

        // Half-transparent black 640x1067 overlay, centred at (320, 533), so it spans 0..640 by
        // about 0..1067.
        c blackScr = new c(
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

        // A 440x326 panel, attached after bg and so drawn over it, centred on the same point.
        c bgText = new c(
                320,
                533,
                440,
                326,
                s.activity.getVertexBufferObjectManager()
        );
        bgText.setColor(0.011764706f, 0.2784314f, 0.44705883f);
        attachChild(bgText);

        b_2 text = new b_2(320, 610, creaStroke40,
                "Level ini sudah\nselesai. Mau\nulang lagi?", new org.andengine.c.g.c(org.andengine.e.a.a.a_2.CENTER), s.activity.getVertexBufferObjectManager());
        attachChild(text);

        // The buttons sit 80 units either side of x = 320 (240 and 400).
        noButton.setPosition(240, 460);
        noButton.setOnClickListener(new org.andengine.c.f.b_2() {
            @Override
            public void onClick(org.andengine.c.f.a_2 pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The sound plays first, then the listener. Both listeners must be set before the
                // dialog can be tapped.
                scene.playSound(AudioManager.SoundType.button_pressed);
                onCancelClickListener.click();
            }
        });
        attachChild(noButton);

        yesButton.setPosition(400, 460);
        yesButton.setOnClickListener(new org.andengine.c.f.b_2() {
            @Override
            public void onClick(org.andengine.c.f.a_2 pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                scene.playSound(AudioManager.SoundType.button_pressed);
                onOkClickListener.click();
            }
        });
        attachChild(yesButton);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // f() here is paired with k() in onDetached. The buttons are registered only while
        // attached, so taps stop once the dialog is removed.
        textureAtlas.f();
        scene.scene.registerTouchArea(noButton);
        scene.scene.registerTouchArea(yesButton);
    }

    @Override
    public void onDetached(){
        super.onDetached();
        textureAtlas.k();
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
