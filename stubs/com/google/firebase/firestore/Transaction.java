// Stand-in for Firebase's Transaction, used because no package registry here serves Firebase.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reads go to the store; writes are buffered and applied together when the function returns. */
public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Firestore fails a read made after a write in the same transaction; this stub allows it.
     */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return firestore.snapshot(documentRef.path);
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.put(documentRef.path, FirebaseFirestore.encodeDocument(data));
        return this;
    }
}
