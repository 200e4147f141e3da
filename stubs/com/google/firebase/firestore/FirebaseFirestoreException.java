// Stand-in for Firebase's FirebaseFirestoreException, used because no package registry here serves Firebase.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * Only two codes here; Firestore's Code enum has many more, such as OK and PERMISSION_DENIED.
     */
    public enum Code { ABORTED, NOT_FOUND }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
