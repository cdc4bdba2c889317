// Stand-in for Firebase's DatabaseError: what a listener gets when the database file can't be read or parsed.
package com.google.firebase.database;

/**
 * Empty here, whereas Firebase's carries a code and a message.
 */
public class DatabaseError {
}
