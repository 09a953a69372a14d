// Stand-in for Firebase's database: a node is a JSON file in stubs/firebase.
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {
    File node;

    public static FirebaseDatabase getInstance() { return new FirebaseDatabase(); }

    public FirebaseDatabase getReference(String path) {
        node = new File("stubs/firebase", path + ".json");
        return this;
    }

    public void addValueEventListener(ValueEventListener listener) { listener.onDataChange(new DataSnapshot(node)); }
}
