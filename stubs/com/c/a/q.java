// Stand-in for the HTTP client library's client: makes calls that run over HttpURLConnection.
// The system property "backend.url" (e.g. "http://127.0.0.1:8123"), when set, sends requests for
// the hosts backend.example and www.backend.example to that base URL, same path and query.
package com.c.a;

public class q {
    public q() {
    }

    /** A call for the request, run by its a(). */
    public f a(final v request) {
        return new f(request);
    }
}
