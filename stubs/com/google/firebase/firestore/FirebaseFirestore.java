// Stand-in for Firebase's FirebaseFirestore, used because no package registry here serves Firebase.
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** One in-process document store, keyed by document path, shared by every getInstance(). */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<Listener>> listeners = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the function, then applies its buffered writes together; an exception writes nothing. */
    public synchronized <T> Task<T> runTransaction(Transaction.Function<T> function) {
        Transaction transaction = new Transaction(this);
        T result;
        try {
            // The function runs once, on the calling thread, under this object's lock. Firestore
            // instead runs it off the main thread and may retry it several times when the
            // documents it read change.
            result = function.apply(transaction);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        commit(transaction.writes);
        return Tasks.forResult(result);
    }

    synchronized DocumentSnapshot snapshot(String path) {
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), documents.get(path));
    }

    synchronized QuerySnapshot query(String collectionPath) {
        String prefix = collectionPath + "/";
        TreeMap<String, QueryDocumentSnapshot> found = new TreeMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String id = entry.getKey().startsWith(prefix) ? entry.getKey().substring(prefix.length()) : "/";
            if (id.indexOf('/') < 0) {
                found.put(id, new QueryDocumentSnapshot(id, entry.getValue()));
            }
        }
        return new QuerySnapshot(new ArrayList<>(found.values()));
    }

    synchronized Task<Void> update(String path, Map<String, Object> fields) {
        Map<String, Object> old = documents.get(path);
        if (old == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                    FirebaseFirestoreException.Code.NOT_FOUND));
        }
        Map<String, Object> merged = new LinkedHashMap<>(old);
        merged.putAll(encodeDocument(fields));
        commit(Collections.singletonMap(path, merged));
        return Tasks.forResult(null);
    }

    /** Stores each document (null deletes it), then notifies the listeners of the written paths. */
    synchronized void commit(Map<String, Map<String, Object>> writes) {
        for (Map.Entry<String, Map<String, Object>> write : writes.entrySet()) {
            if (write.getValue() == null) {
                documents.remove(write.getKey());
            } else {
                documents.put(write.getKey(), write.getValue());
            }
        }
        for (String path : writes.keySet()) {
            DocumentSnapshot snapshot = snapshot(path);
            for (Listener listener : new ArrayList<>(listeners.getOrDefault(path, Collections.emptyList()))) {
                listener.deliver(snapshot);
            }
        }
    }

    synchronized ListenerRegistration listen(String path, Activity activity, EventListener<DocumentSnapshot> eventListener) {
        Listener listener = new Listener(path, activity, eventListener);
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        if (activity.getApplication() != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(listener);
        }
        listener.deliver(snapshot(path));
        return listener;
    }

    /** Copies a map or an object's properties; whole numbers become Long, others Double. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> encodeDocument(Object data) {
        Object encoded = encode(data);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid document data: " + data);
        }
        return (Map<String, Object>) encoded;
    }

    private static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // Short and Byte are stored as Long here, whereas Firestore rejects them and asks for int,
        // long, float or double.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Non-String keys are turned into strings here, whereas Firestore throws for a map
                // whose keys are not strings.
                map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(encode(item));
            return list;
        }
        // Only public getters are read here, whereas Firestore also serializes public fields and
        // has its own encodings for types such as Date, GeoPoint, DocumentReference and enums.
        // Here such values are walked through their getters like any other object, and an array
        // becomes an empty map.
        try {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                boolean isBoolean = getter.getReturnType() == boolean.class || getter.getReturnType() == Boolean.class;
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && isBoolean ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || getter.getParameterCount() != 0
                        || Modifier.isStatic(getter.getModifiers()) || getter.getDeclaringClass() == Object.class) {
                    continue;
                }
                PropertyName property = getter.getAnnotation(PropertyName.class);
                getter.setAccessible(true);
                map.put(property != null ? property.value() : propertyName(name.substring(prefix)), encode(getter.invoke(value)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of class " + value.getClass().getName(), e);
        }
        return map;
    }

    /** "Count" gives "count", "PLocation" gives "plocation": the leading capitals are lower-cased. */
    private static String propertyName(String name) {
        int i = 0;
        while (i < name.length() && Character.isUpperCase(name.charAt(i))) i++;
        return name.substring(0, i).toLowerCase(Locale.ROOT) + name.substring(i);
    }

    /** A snapshot listener tied to an activity: removed when that activity stops. */
    private final class Listener implements ListenerRegistration, Application.ActivityLifecycleCallbacks {
        private final String path;
        private final Activity activity;
        private final EventListener<DocumentSnapshot> eventListener;
        private volatile boolean removed;

        Listener(String path, Activity activity, EventListener<DocumentSnapshot> eventListener) {
            this.path = path;
            this.activity = activity;
            this.eventListener = eventListener;
        }

        void deliver(DocumentSnapshot snapshot) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) eventListener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                List<Listener> list = listeners.get(path);
                if (list != null) list.remove(this);
            }
            if (activity.getApplication() != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped == activity) remove();
        }

        @Override public void onActivityCreated(Activity a, Bundle state) {}
        @Override public void onActivityStarted(Activity a) {}
        @Override public void onActivityResumed(Activity a) {}
        @Override public void onActivityPaused(Activity a) {}
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
        @Override public void onActivityDestroyed(Activity a) {}
    }
}
