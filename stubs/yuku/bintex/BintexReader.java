// Stand-in for the helper library's binary reader that the game data is read with.
// Encoding (the data files are written with exactly this), over java.io.DataInputStream:
//   readInt()      int    = 4-byte big-endian signed int (DataInputStream.readInt)
//   readUint16()   int    = 2-byte big-endian unsigned short, 0..65535 (readUnsignedShort)
//   readString()   String = 2-byte length + modified UTF-8 (readUTF)
//   readIntArray() int[]  = a 4-byte length, then that many 4-byte ints
// Reading past the end throws EOFException.
package yuku.bintex;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BintexReader {
    private final DataInputStream in;

    public BintexReader(final InputStream in) {
        this.in = new DataInputStream(in);
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public int readUint16() throws IOException {
        return in.readUnsignedShort();
    }

    public String readString() throws IOException {
        return in.readUTF();
    }

    public int[] readIntArray() throws IOException {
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
