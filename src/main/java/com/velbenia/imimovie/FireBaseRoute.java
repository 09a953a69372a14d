/*
 * Mirrors the Firebase node "movie" into SharedPreferences. listen registers a listener that reads
 * the node as Movie_i on each data change and stores its four fields under fixed keys through the
 * editor passed to the constructor.
 */
package com.velbenia.imimovie;

import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class FireBaseRoute {

    SharedPreferences.Editor editor;

    public FireBaseRoute(SharedPreferences movie_share, SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public void listen() {
        // The listener stays registered, so later changes overwrite the stored values again.
        FirebaseDatabase.getInstance().getReference("movie").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Movie_i movie = dataSnapshot.getValue(Movie_i.class);
                // An absent node gives null; nothing is written then, and earlier values stay.
                if (movie == null) return;
                editor.putString("movie_i", movie.getMovie_i());
                editor.putString("movie_fab", movie.getMovie_fab());
                editor.putString("movie_pack", movie.getMovie_pack());
                editor.putBoolean("movie_visible", movie.getMovie_visible());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
