// Stand-in for the HTTP client library's response body (the code reaches it only through y.g()):
// e() gives the body as a string, in the charset of its Content-Type, UTF-8 when none is named.
package com.c.a;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class z {
    private final String contentType;
    private final byte[] bytes;

    z(final String contentType, final byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** The body as a string. */
    public String e() throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            for (final String part : contentType.split(";")) {
                final String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        charset = Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (IllegalArgumentException e) {
                        throw new IOException("unsupported charset " + p, e);
                    }
                }
            }
        }
        return new String(bytes, charset);
    }
}
