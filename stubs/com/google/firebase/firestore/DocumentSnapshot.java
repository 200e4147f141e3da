// Stand-in for Firebase's DocumentSnapshot, used because no package registry here serves Firebase.
package com.google.firebase.firestore;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    /** Null when absent; throws when the stored value is not a String. */
    public String getString(String field) {
        Object value = data == null ? null : data.get(field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }

    /** Null when the document does not exist; else a new instance filled through setters or fields. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                setProperty(object, entry.getKey(), entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + valueType.getName(), e);
        }
    }

    private static void setProperty(Object object, String key, Object value) throws ReflectiveOperationException {
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().startsWith("set") && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())
                        && named(m, m.getName().substring(3), key)) {
                    Class<?> type = m.getParameterTypes()[0];
                    if (value != null || !type.isPrimitive()) {
                        m.setAccessible(true);
                        m.invoke(object, convert(value, type));
                    }
                    return;
                }
            }
        }
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && named(f, f.getName(), key)) {
                    if (value != null || !f.getType().isPrimitive()) {
                        f.setAccessible(true);
                        f.set(object, convert(value, f.getType()));
                    }
                    return;
                }
            }
        }
    }

    /** An annotated member matches its @PropertyName; any other matches its name, ignoring case. */
    private static boolean named(AnnotatedElement member, String name, String key) {
        PropertyName property = member.getAnnotation(PropertyName.class);
        // Names match ignoring case here, so a key "COUNT" fills setCount or a field count.
        // Firestore compares the derived property name exactly.
        return property != null ? property.value().equals(key) : name.equalsIgnoreCase(key);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == long.class || type == Long.class) return n.longValue();
            // A Long outside int range wraps silently here, so 3000000000 becomes -1294967296,
            // whereas Firestore throws for an out-of-range number.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        return value;
    }
}
