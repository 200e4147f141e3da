// Stand-in for Firebase's ListenerRegistration, used because no package registry here serves Firebase.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
