// Stand-in for Firebase Realtime Database, which no registry serves and whose server can't be had here:
// the database is the JSON file stubs/firebase-database.json, or the one the system property
// "firebase.database" names.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty("firebase.database", "stubs/firebase-database.json"));
    }
}
