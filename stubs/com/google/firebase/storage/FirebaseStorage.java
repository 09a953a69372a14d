// Stand-in for Firebase storage.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static FirebaseStorage getInstance() { return new FirebaseStorage(); }

    /**
     * The root is the local folder stubs/firebase, not a cloud bucket.
     */
    public StorageReference getReference() { return new StorageReference(new File("stubs/firebase")); }
}
