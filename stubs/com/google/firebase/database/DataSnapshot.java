// Stand-in for Firebase's database.
package com.google.firebase.database;

import com.google.gson.Gson;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DataSnapshot {
    final File node;

    DataSnapshot(File node) { this.node = node; }

    /**
     * Parses a local JSON file with Gson instead of data from the server.
     */
    public <T> T getValue(Class<T> valueType) {
        try (FileReader json = new FileReader(node)) {
            return new Gson().fromJson(json, valueType);
        } catch (IOException e) {
            return null;
        }
    }
}
