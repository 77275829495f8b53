package storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for ExoPlayer's AtomicFile with the fields BillingManager's storage role reads (the real class
 * keeps baseFile and backupFile private): a base file and its ".bak" backup; startWrite moves the base
 * file to the backup (unless a backup exists) and opens the base file. Library code; no job reaches it.
 */
public final class PlayerEvents {
    public final File baseFile;
    public final File backupFile;

    public PlayerEvents(File baseFile) {
        this.baseFile = baseFile;
        this.backupFile = new File(baseFile.getPath() + ".bak");
    }

    public OutputStream startWrite() throws IOException {
        if (baseFile.exists()) {
            if (!backupFile.exists()) {
                if (!baseFile.renameTo(backupFile)) {
                    throw new IOException("Couldn't rename file " + baseFile + " to backup file " + backupFile);
                }
            } else {
                baseFile.delete();
            }
        }
        try {
            return new FileOutputStream(baseFile);
        } catch (FileNotFoundException e) {
            File parent = baseFile.getParentFile();
            if (parent == null || !parent.mkdirs()) {
                throw new IOException("Couldn't create " + baseFile, e);
            }
            return new FileOutputStream(baseFile);
        }
    }
}
