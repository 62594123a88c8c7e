// Plain stand-in for the Vungle video SDK: there is no video; playing an ad reports, before it
// returns, a view that started, was watched to the end (0 of 0 ms) and ended.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();
    private EventListener eventListener;

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(final Context context, final String appId) {
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setEventListener(final EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void playAd() {
        final EventListener listener = eventListener;
        if (listener == null) {
            return;
        }
        listener.onAdStart();
        listener.onVideoView(true, 0, 0);
        listener.onAdEnd(true);
    }
}
