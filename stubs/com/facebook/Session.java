// Plain stand-in for the Facebook SDK's session: nothing is cached, and a session asked for opens
// at once (no login screen, no network) and becomes the active one.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Session {
    private static Session activeSession;

    private final SessionState state;

    private Session(final SessionState state) {
        this.state = state;
    }

    /** Told when a session's state changes. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** Nothing is cached, so no session opens. */
    public static Session openActiveSessionFromCache(final Context context) {
        return null;
    }

    /** Opens a session, makes it the active one and tells the callback before returning it. */
    public static Session openActiveSession(final Activity activity, final boolean allowLoginUI, final StatusCallback callback) {
        final Session session = new Session(SessionState.OPENED);
        activeSession = session;
        if (callback != null) {
            callback.call(session, session.state, null);
        }
        return session;
    }

    /** The active session, or null. */
    public static Session getActiveSession() {
        return activeSession;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    /** An activity result: none is for this session. */
    public boolean onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        return false;
    }
}
