// Stand-in for Firebase storage.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnSuccessListener;

public class FileDownloadTask {
    final boolean successful;

    FileDownloadTask(boolean successful) { this.successful = successful; }

    /**
     * Calls back synchronously; Firebase calls back later, on the main thread.
     */
    public void addOnSuccessListener(OnSuccessListener<TaskSnapshot> listener) {
        if (successful) listener.onSuccess(new TaskSnapshot());
    }

    public class TaskSnapshot {
    }
}
