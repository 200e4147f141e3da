// Stand-in for Firebase's CollectionReference, used because no package registry here serves Firebase.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentId) {
        if (documentId.isEmpty()) {
            // A document path needs an id segment, as in Firestore.
            throw new IllegalArgumentException("Invalid document reference: the document id is empty");
        }
        // An id containing '/' is accepted here and nests the path, whereas Firestore throws
        // unless the resulting path has an even number of segments.
        return new DocumentReference(firestore, path + "/" + documentId);
    }

    /** The collection's documents, ordered by id. */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(firestore.query(path));
    }
}
