package com.pelranor.pepero.scene;

import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class SplashScene$2 implements ButtonSprite.OnClickListener {
    final SplashScene splashScene;

    SplashScene$2(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float v, float v1) {
        this.splashScene.playSound(AudioManager.SoundType.button_pressed);

        Player player = App.getPlayer();
        // The first-time sign-in prompt appears only when signed out and not offered before. The
        // flag is saved whether or not sign-in succeeds, so this button never offers it again.
        if(!splashScene.activity.isSignedIn() && !player.isFinishFirstTimeLogin()) {
            splashScene.activity.onSignInClick();
            player.setFinishFirstTimeLogin(true);
            App.savePlayer();
        }

        // Dispatched whether or not the sign-in branch ran.
        splashScene.dispatchEvent(SplashScene$EventTypes.play_click);
    }
}
