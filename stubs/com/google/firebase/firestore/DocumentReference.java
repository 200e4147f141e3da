// Stand-in for Firebase's DocumentReference, used because no package registry here serves Firebase.
package com.google.firebase.firestore;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.snapshot(path));
    }

    /** Replaces the document with a map or with an object's getter properties. */
    public Task<Void> set(Object data) {
        firestore.commit(Collections.singletonMap(path, FirebaseFirestore.encodeDocument(data)));
        return Tasks.forResult(null);
    }

    /** Merges the fields into the document; fails with NOT_FOUND when it does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        // Keys are stored as given, so "a.b" becomes one top-level field here, whereas Firestore
        // reads a dotted key as a path into nested maps.
        return firestore.update(path, data);
    }

    public Task<Void> delete() {
        firestore.commit(Collections.singletonMap(path, null));
        return Tasks.forResult(null);
    }

    /** Delivers the current snapshot, then one after every write, until the activity stops. */
    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, activity, listener);
    }
}
