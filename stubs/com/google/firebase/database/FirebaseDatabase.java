// Stand-in for Firebase's database: a JSON file a node in firebase.dir (default stubs/firebase).
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {
    File node;

    public static FirebaseDatabase getInstance() { return new FirebaseDatabase(); }

    public FirebaseDatabase getReference(String path) {
        node = new File(System.getProperty("firebase.dir", "stubs/firebase"), path + ".json");
        return this;
    }

    public void addValueEventListener(ValueEventListener listener) { listener.onDataChange(new DataSnapshot(node)); }
}
