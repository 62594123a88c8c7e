// Stand-in for the HTTP client library's request body: bytes with their media type.
package com.c.a;

import java.nio.charset.StandardCharsets;

public final class w {
    final String contentType;
    final byte[] bytes;

    private w(final String contentType, final byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** A text body, sent as UTF-8. */
    public static w a(final p type, final String content) {
        final String contentType = type == null ? null : type.value.toLowerCase().contains("charset=") ? type.value : type.value + "; charset=utf-8";
        return new w(contentType, content.getBytes(StandardCharsets.UTF_8));
    }

    /** A body of the given bytes. */
    public static w a(final p type, final byte[] content) {
        return new w(type == null ? null : type.value, content);
    }
}
