// Stand-in for Firebase's FirebaseStorage, used because no package registry here serves Firebase.
package com.google.firebase.storage;

/** Objects are plain files under the folder named by the system property "firebase.storage.dir". */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
