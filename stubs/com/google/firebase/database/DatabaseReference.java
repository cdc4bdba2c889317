// Stand-in for Firebase's DatabaseReference: the root of the JSON file that FirebaseDatabase names.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    /** The listeners of the database, kept across references as Firebase keeps them. */
    private static final Set<ValueEventListener> listening = new HashSet<>();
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
        final Runnable pending = delivery;
        listening.add(listener);
        // Delivers once only, whereas Firebase calls again on every later change.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listening.contains(listener)) {
                pending.run();
            }
        });
        return listener;
    }

    /** Ends the listener's callbacks, one still on its way included. */
    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }
}
