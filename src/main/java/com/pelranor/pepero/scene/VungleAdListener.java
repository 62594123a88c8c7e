/*
 * Listens to events from a rewarded video ad that was started for one power type. Most events are
 * only logged. An unavailable ad tells the player, with the given reason, and a fully watched
 * video grants the power.
 */
package com.pelranor.pepero.scene;

import android.util.Log;

import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.PowerType;
import com.vungle.publisher.EventListener;

class VungleAdListener implements EventListener {
    final GameScene gameScene;
    final PowerType powerType;

    VungleAdListener(GameScene gameScene, PowerType powerType) {
        this.gameScene = gameScene;
        this.powerType = powerType;
    }

    @Override
    public void onAdEnd(boolean wasSuccessfulView) {
        Log.d(GameScene.TAG, "@@onAdEnd");
    }

    @Override
    public void onAdStart() {
        Log.d(GameScene.TAG, "@@onAdStart");
    }

    @Override
    public void onAdUnavailable(final String reason) {
        Log.d(GameScene.TAG, "@@onAdUnavailable reason: " + reason);
        // Appending the reason shows the ad network's own explanation below the player-facing
        // text.
        gameScene.activity.prompt("Sayangnya belum ada lagi video yang bisa kamu tonton untuk mendapatkan power gratis. Kalau begitu, BELI atau tunggu aja ya...\n\n" + reason, null, "OK");
    }

    @Override
    public void onCachedAdAvailable() {
        Log.d(GameScene.TAG, "@@onCachedAdAvailable");
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDuration) {
        Log.d(GameScene.TAG, "@@onVideoView  isCompletedView=" + isCompletedView + " watchedMillis=" + watchedMillis + " videoDurationMillis=" + videoDuration);
        // A partly watched video grants nothing; only a completed view reaches the reward.
        if (isCompletedView) {
            // the user watched the whole ad, give a reward

            int reward = 1;
            // Trash pays out 2 per video; every other power type pays 1.
            if (powerType == PowerType.trash)
                reward = 2;

            gameScene.activity.prompt("Selamat, kamu mendapat " + reward + " " + powerType.getName() + "!", null, "Hore!");
            // The power is added before the counters are refreshed and the player is saved, so
            // both the display and the saved file include the reward.
            gameScene.player.modifyPower(powerType, reward);
            gameScene.updatePowerCounters();

            App.savePlayer();

        }
    }

}
