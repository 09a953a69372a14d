// Stand-in for Firebase storage: files in the database stand-in's folder.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static FirebaseStorage getInstance() { return new FirebaseStorage(); }

    public StorageReference getReference() { return new StorageReference(new File(System.getProperty("firebase.dir", "stubs/firebase"))); }
}
