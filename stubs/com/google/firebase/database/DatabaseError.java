// Stand-in for Firebase's database.
package com.google.firebase.database;

public class DatabaseError {
}
