package com.pelranor.pepero.scene;

import android.util.Log;

import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.Player;

import org.andengine.util.call.Callback;

/**
 * Stores whatever value the callback delivers, including null or blank, and saves the player at
 * once.
 */
class SplashScene$1 implements Callback<String> {

    final SplashScene splashScene;
    final Player player;

    SplashScene$1(SplashScene splashScene, Player player) {
        this.splashScene = splashScene;
        this.player = player;
    }

    @Override
    public void onCallback(String value) {
        Log.d(SplashScene.TAG, "Player gift account number: " + value);
        this.player.setGiftAccountNumber(value);
        App.savePlayer();
    }
}
