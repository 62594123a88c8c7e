// Plain stand-in for the Vungle video SDK's event listener, in the shape the game implements.
package com.vungle.publisher;

public interface EventListener {
    void onAdStart();

    void onAdEnd(boolean wasSuccessfulView);

    void onAdUnavailable(String reason);

    void onCachedAdAvailable();

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
