// Stand-in for the helper library's Salsa20 encrypting output stream: XORs the bytes written with
// the Salsa20/rounds keystream (16- or 32-byte key, 8-byte nonce, block counter from 0), computed
// by BouncyCastle's Salsa20Engine, and writes them to the wrapped stream. close() closes it.
package yuku.salsa20.cipher;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class Salsa20OutputStream extends OutputStream {
    private final OutputStream out;
    private final Salsa20Engine engine;

    public Salsa20OutputStream(final OutputStream out, final byte[] key, final byte[] nonce, final int rounds) {
        this.out = out;
        this.engine = new Salsa20Engine(rounds);
        this.engine.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
    }

    @Override
    public void write(final int b) throws IOException {
        out.write(engine.returnByte((byte) b));
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        final byte[] enc = new byte[len];
        engine.processBytes(b, off, len, enc, 0);
        out.write(enc, 0, len);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
