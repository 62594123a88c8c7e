// Stand-in for the support library's atomic file: a write goes to the base file while the old
// contents wait in "<name>.bak"; finishing the write (even on a stream already closed) drops the
// backup; reading first restores a backup left by an unfinished write.
package android.support.v4.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AtomicFile {
    private final File base;
    private final File backup;

    public AtomicFile(final File base) {
        this.base = base;
        this.backup = new File(base.getPath() + ".bak");
    }

    /** Starts a write. */
    public FileOutputStream startWrite() throws IOException {
        if (base.exists()) {
            if (!backup.exists()) {
                if (!base.renameTo(backup)) {
                    Log.w("AtomicFile", "Couldn't rename file " + base + " to backup file " + backup);
                }
            } else {
                base.delete();
            }
        }
        try {
            return new FileOutputStream(base);
        } catch (FileNotFoundException e) {
            final File parent = base.getParentFile();
            if (parent == null || !parent.mkdirs()) {
                throw new IOException("Couldn't create directory for " + base, e);
            }
            try {
                return new FileOutputStream(base);
            } catch (FileNotFoundException e2) {
                throw new IOException("Couldn't create " + base, e2);
            }
        }
    }

    /** Finishes a write started by startWrite(); the stream may already be closed. */
    public void finishWrite(final FileOutputStream str) {
        if (str != null) {
            try {
                str.getFD().sync();
            } catch (IOException e) {
                // already closed, or the device refused the sync
            }
            try {
                str.close();
            } catch (IOException e) {
                Log.w("AtomicFile", "finishWrite: Got exception:", e);
            }
            backup.delete();
        }
    }

    /** Opens the file for reading. */
    public FileInputStream openRead() throws FileNotFoundException {
        if (backup.exists()) {
            base.delete();
            backup.renameTo(base);
        }
        return new FileInputStream(base);
    }
}
