// Plain stand-in for the games sign-in helper's listener: told when a sign-in succeeds or fails.
package com.google.b.a.a;

public interface c {
    void onSignInFailed();

    void onSignInSucceeded();
}
