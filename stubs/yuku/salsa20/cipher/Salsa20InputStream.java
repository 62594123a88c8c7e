// Stand-in for the helper library's Salsa20 decrypting input stream: XORs the bytes read from the
// wrapped stream with the Salsa20/rounds keystream (16- or 32-byte key, 8-byte nonce, block
// counter from 0), computed by BouncyCastle's Salsa20Engine. close() closes the wrapped stream.
package yuku.salsa20.cipher;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class Salsa20InputStream extends InputStream {
    private final InputStream in;
    private final Salsa20Engine engine;

    public Salsa20InputStream(final InputStream in, final byte[] key, final byte[] nonce, final int rounds) {
        this.in = in;
        this.engine = new Salsa20Engine(rounds);
        this.engine.init(false, new ParametersWithIV(new KeyParameter(key), nonce));
    }

    @Override
    public int read() throws IOException {
        final int b = in.read();
        if (b < 0) {
            return -1;
        }
        return engine.returnByte((byte) b) & 0xff;
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        final int n = in.read(b, off, len);
        if (n > 0) {
            engine.processBytes(b, off, n, b, off);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
