// Stand-in for Firebase's FirebaseUser, used because no package registry here serves Firebase.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private volatile String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** An empty or null e-mail fails the Task; any other changes this user's e-mail. */
    public Task<Void> updateEmail(String newEmail) {
        if (newEmail == null || newEmail.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The e-mail address must not be empty"));
        }
        // Always accepted here, whereas Firebase may fail with
        // FirebaseAuthRecentLoginRequiredException when the sign-in is too old.
        email = newEmail;
        return Tasks.forResult(null);
    }
}
