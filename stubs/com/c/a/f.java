// Stand-in for the HTTP client library's call (the code reaches it only through q.a(v)): a()
// runs the request synchronously over HttpURLConnection and reads the whole response.
// See q for the "backend.url" system property.
package com.c.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class f {
    static final String BACKEND_URL_PROPERTY = "backend.url";

    private final v request;

    f(final v request) {
        this.request = request;
    }

    static URL resolve(final URL url) throws IOException {
        final String base = System.getProperty(BACKEND_URL_PROPERTY);
        final String host = url.getHost();
        if (base == null || base.isEmpty() || !("backend.example".equalsIgnoreCase(host) || "www.backend.example".equalsIgnoreCase(host))) {
            return url;
        }
        final String trimmed = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return new URL(trimmed + url.getFile());
    }

    /** Executes the request. */
    public y a() throws IOException {
        final HttpURLConnection conn = (HttpURLConnection) resolve(request.url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(true);
            if (request.body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (request.body.contentType != null) {
                    conn.setRequestProperty("Content-Type", request.body.contentType);
                }
                conn.setFixedLengthStreamingMode(request.body.bytes.length);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(request.body.bytes);
                }
            } else {
                conn.setRequestMethod("GET");
            }
            final int code = conn.getResponseCode();
            final String message = conn.getResponseMessage();
            final String contentType = conn.getContentType();
            final InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    final byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) >= 0) {
                        bytes.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return new y(code, message == null ? "" : message, new z(contentType, bytes.toByteArray()));
        } finally {
            conn.disconnect();
        }
    }
}
