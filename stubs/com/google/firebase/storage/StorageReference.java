// Stand-in for Firebase storage.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    final File file;

    StorageReference(File file) { this.file = file; }

    public StorageReference child(String path) { return new StorageReference(new File(file, path)); }

    /**
     * Copies the file synchronously before returning, unlike Firebase, which downloads in the
     * background.
     */
    public FileDownloadTask getFile(File destination) {
        try {
            Files.copy(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(true);
        } catch (IOException e) {
            return new FileDownloadTask(false);
        }
    }
}
