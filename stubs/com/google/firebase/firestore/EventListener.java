// Stand-in for Firebase's EventListener, used because no package registry here serves Firebase.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
