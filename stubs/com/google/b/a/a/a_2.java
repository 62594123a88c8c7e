// Plain stand-in for the games sign-in helper: it starts signed out, a user-started sign-in
// succeeds at once and tells the listener, sign-out signs out. No service is reached.
package com.google.b.a.a;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.p;

public class a_2 {
    private final p client = new p();
    private c listener;
    private boolean signedIn;

    public a_2(final Activity activity, final int clients) {
    }

    /** Setup: the listener to tell. */
    public void a(final c listener) {
        this.listener = listener;
    }

    /** The activity started: accepted. */
    public void a(final Activity activity) {
    }

    /** An activity result: accepted. */
    public void a(final int requestCode, final int resultCode, final Intent data) {
    }

    /** The API client. */
    public p b() {
        return client;
    }

    /** Whether signed in. */
    public boolean c() {
        return signedIn;
    }

    /** The last sign-in error: there is none. */
    public Object d() {
        return null;
    }

    /** The activity stopped: accepted. */
    public void e() {
    }

    /** Signs out. */
    public void f() {
        signedIn = false;
    }

    /** A user-started sign-in: it succeeds, and the listener is told before this returns. */
    public void g() {
        signedIn = true;
        if (listener != null) {
            listener.onSignInSucceeded();
        }
    }
}
