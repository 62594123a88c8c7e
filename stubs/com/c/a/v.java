// Stand-in for the HTTP client library's request builder; building gives the request itself
// (the code keeps the built request as this type). A request with a body is a POST, else a GET.
package com.c.a;

import java.net.MalformedURLException;
import java.net.URL;

public final class v {
    URL url;
    w body;

    public v() {
    }

    public v a(final String url) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("unexpected url: " + url, e);
        }
        return this;
    }

    public v a(final URL url) {
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        }
        this.url = url;
        return this;
    }

    /** POST with this body. */
    public v a(final w body) {
        this.body = body;
        return this;
    }

    /** Builds the request. */
    public v a() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return this;
    }
}
