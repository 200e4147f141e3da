// Stand-in for Firebase's AuthResult, used because no package registry here serves Firebase.
package com.google.firebase.auth;

/**
 * Only getUser here; Firebase's AuthResult also has getAdditionalUserInfo and getCredential.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
