// Stand-in for the helper library's binary reader that the game data is read with.
// Encoding (the data files are written with exactly this), over java.io.DataInputStream:
//   a() int    = 4-byte big-endian signed int (readInt)
//   b() int    = 2-byte big-endian unsigned short, 0..65535 (readUnsignedShort)
//   c() String = 2-byte length + modified UTF-8 (readUTF)
//   d() int[]  = a 4-byte length, then that many 4-byte ints
// Reading past the end throws EOFException.
package yuku.b;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {
    private final DataInputStream in;

    public a_2(final InputStream in) {
        this.in = new DataInputStream(in);
    }

    public int a() throws IOException {
        return in.readInt();
    }

    public int b() throws IOException {
        return in.readUnsignedShort();
    }

    public String c() throws IOException {
        return in.readUTF();
    }

    public int[] d() throws IOException {
        final int n = in.readInt();
        if (n < 0) {
            throw new IOException("negative array length " + n);
        }
        final int[] res = new int[n];
        for (int i = 0; i < res.length; i++) {
            res[i] = in.readInt();
        }
        return res;
    }

    public void close() throws IOException {
        in.close();
    }
}
