// Stand-in for Firebase's DataSnapshot: one node of the JSON tree that DatabaseReference read.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    /** Whole numbers as Long and other numbers as Double, as Firebase gives them; null for no value. */
    public Object getValue() {
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // An object node gives a JSONObject here, whereas Firebase gives a Map.
        return value == JSONObject.NULL ? null : value;
    }
}
