// Stand-in for Firebase's DatabaseReference: the root of the JSON file that FirebaseDatabase names.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String file;

    DatabaseReference(String file) {
        this.file = file;
    }

    /** Reads the file and hands the listener its root on the main thread, or a DatabaseError. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable delivery;
        try {
            final DataSnapshot root = new DataSnapshot(
                    new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            delivery = () -> listener.onDataChange(root);
        } catch (Exception e) {
            delivery = () -> listener.onCancelled(new DatabaseError());
        }
        new Handler(Looper.getMainLooper()).post(delivery);
        return listener;
    }
}
