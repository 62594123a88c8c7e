// Stand-in for the HTTP client library's response: status code, status message and body.
package com.c.a;

public final class y {
    private final int code;
    private final String message;
    private final z body;

    y(final int code, final String message, final z body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /** Status code. */
    public int c() {
        return code;
    }

    /** Status message. */
    public String d() {
        return message;
    }

    /** Body. */
    public z g() {
        return body;
    }
}
