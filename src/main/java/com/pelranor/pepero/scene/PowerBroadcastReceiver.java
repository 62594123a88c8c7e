/*
 * Refreshes a game scene's power counters whenever a broadcast arrives.
 */
package com.pelranor.pepero.scene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class PowerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Held weakly so the receiver doesn't keep the scene alive; once the scene is collected,
     * broadcasts do nothing.
     */
    WeakReference<GameScene> scene;

    PowerBroadcastReceiver(GameScene scene) {
        this.scene = new WeakReference<GameScene>(scene);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GameScene gameScene = scene.get();
        if (gameScene != null) {
            gameScene.updatePowerCounters();
        }
    }
}
