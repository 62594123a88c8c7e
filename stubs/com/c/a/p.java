// Stand-in for the HTTP client library's media type: a parsed Content-Type value.
package com.c.a;

public final class p {
    final String value;

    private p(final String value) {
        this.value = value;
    }

    /** Parses a media type such as "application/json". */
    public static p a(final String value) {
        return new p(value.trim());
    }

    @Override
    public String toString() {
        return value;
    }
}
