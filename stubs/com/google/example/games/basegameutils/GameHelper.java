// Plain stand-in for the games sign-in helper: it starts signed out, a user-started sign-in
// succeeds at once and tells the listener (told when a sign-in succeeds or fails), sign-out signs
// out. No service is reached.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean signedIn;

    public GameHelper(final Activity activity, final int clients) {
    }

    /** Setup: the listener to tell. */
    public void setup(final GameHelperListener listener) {
        this.listener = listener;
    }

    /** The activity started: accepted. */
    public void onStart(final Activity activity) {
    }

    /** An activity result: accepted. */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    /** The API client. */
    public GoogleApiClient getApiClient() {
        return client;
    }

    /** Whether signed in. */
    public boolean isSignedIn() {
        return signedIn;
    }

    /** The last sign-in error: there is none. */
    public Object getSignInError() {
        return null;
    }

    /** The activity stopped: accepted. */
    public void onStop() {
    }

    /** Signs out. */
    public void signOut() {
        signedIn = false;
    }

    /** A user-started sign-in: it succeeds, and the listener is told before this returns. */
    public void beginUserInitiatedSignIn() {
        signedIn = true;
        if (listener != null) {
            listener.onSignInSucceeded();
        }
    }

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }
}
