// Plain stand-in for the Facebook SDK's session state: the only state a session here reaches.
package com.facebook;

public enum SessionState {
    OPENED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
