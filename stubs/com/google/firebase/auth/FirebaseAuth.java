// Stand-in for Firebase's FirebaseAuth, used because no package registry here serves Firebase.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/** One per process. Any non-empty e-mail and password sign in; the uid is derived from the e-mail. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null until someone signs in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // An empty or null e-mail or password fails the returned Task here, whereas Firebase
        // throws IllegalArgumentException at the call.
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The e-mail address and password must not be empty"));
        }
        byte[] key = email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        FirebaseUser user = new FirebaseUser(UUID.nameUUIDFromBytes(key).toString().replace("-", ""), email);
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }
}
