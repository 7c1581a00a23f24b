/*
 * Unlike Firebase, no app or network is involved: getReference() gives a root reference whose
 * paths resolve under the storage.root folder.
 */
package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage (not served here): the bucket is a folder of this machine, named
 * by the system property "storage.root".
 */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
