/*
 * Part of the Firebase Firestore stand-in (see FirebaseFirestore): field values as Firestore keeps
 * them (Long, Double, Boolean, String, Timestamp, HashMap, ArrayList), merging and ordering, and
 * the object mapping of set(Object) / toObject(Class).
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {
    }

    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof DocumentReference) {
            return value;
        }
        // Short and Byte become Long, and other Number types (below) become Double, where
        // Firestore's mapper rejects these types.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        // Firestore's mapper throws for a Character, but here it becomes a one-letter String.
        if (value instanceof Character) return value.toString();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Firestore's mapper rejects non-string keys, but here String.valueOf turns them
                // into strings.
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(normalize(item));
            return list;
        }
        // Firestore's mapper rejects Java arrays, but here they become lists.
        if (value.getClass().isArray()) {
            ArrayList<Object> list = new ArrayList<>();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) list.add(normalize(java.lang.reflect.Array.get(value, i)));
            return list;
        }
        return fromObject(value);
    }

    @SuppressWarnings("unchecked")
    static HashMap<String, Object> toDocument(Object data) {
        if (data == null) throw new IllegalArgumentException("Provided data must not be null.");
        Object normalized = normalize(data);
        if (!(normalized instanceof HashMap)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a suitable POJO object, but it was " + data);
        }
        return (HashMap<String, Object>) normalized;
    }

    /** A POJO as a map of its bean properties (public getters) and public fields. */
    private static HashMap<String, Object> fromObject(Object value) {
        // Annotations such as @Exclude or @PropertyName are ignored here, unlike in Firestore's
        // mapper.
        HashMap<String, Object> map = new HashMap<>();
        for (Method method : value.getClass().getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class) continue;
            String name = method.getName();
            String property = null;
            if (name.startsWith("get") && name.length() > 3) property = name.substring(3);
            else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) property = name.substring(2);
            if (property == null) continue;
            property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            try {
                map.put(property, normalize(method.invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not serialize object: " + e, e);
            }
        }
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || map.containsKey(field.getName())) continue;
            try {
                map.put(field.getName(), normalize(field.get(value)));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Could not serialize object: " + e, e);
            }
        }
        return map;
    }

    /** A document's fields as an instance of type (no-argument constructor, then setters or fields). */
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                assign(object, entry.getKey(), entry.getValue());
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName()
                    + " does not define a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object: " + e, e);
        }
    }

    private static void assign(Object object, String property, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                method.invoke(object, convert(value, method.getParameterTypes()[0]));
                return;
            }
        }
        // Data with no setter or field is dropped silently, while Firestore's mapper logs a
        // warning.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(property);
                if (Modifier.isStatic(field.getModifiers())) return;
                field.setAccessible(true);
                field.set(object, convert(value, field.getType()));
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (value instanceof Number) {
            Number number = (Number) value;
            // Narrowing wraps like a Java cast (Long 2147483648 gives int -2147483648), where
            // Firestore's mapper throws outside the int range.
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == short.class || type == Short.class) return number.shortValue();
        }
        if (value instanceof Timestamp && type == Date.class) return ((Timestamp) value).toDate();
        if (value instanceof String && type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) return constant;
            }
            // A string that matches no constant gives null here, while Firestore's mapper throws.
            return null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) return copyMap((Map<String, Object>) value);
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(copy(item));
            return list;
        }
        return value;
    }

    static HashMap<String, Object> copyMap(Map<String, Object> map) {
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) copy.put(entry.getKey(), copy(entry.getValue()));
        return copy;
    }

    /** SetOptions.merge(): nested maps merge field by field, every other value replaces. */
    @SuppressWarnings("unchecked")
    static void mergeInto(Map<String, Object> target, Map<String, Object> changes) {
        for (Map.Entry<String, Object> entry : changes.entrySet()) {
            Object current = target.get(entry.getKey());
            Object value = entry.getValue();
            if (current instanceof Map && value instanceof Map) {
                mergeInto((Map<String, Object>) current, (Map<String, Object>) value);
            } else {
                target.put(entry.getKey(), copy(value));
            }
        }
    }

    /** A field by name; "a.b" reads field b of map field a. */
    @SuppressWarnings("unchecked")
    static Object field(Map<String, Object> data, String fieldPath) {
        if (data == null) return null;
        Object current = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map)) return null;
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    /** Firestore's value order: null, booleans, numbers, timestamps, strings, then everything else. */
    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        switch (rankA) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                // NaN sorts last here but first in Firestore, and Longs compare as doubles, so
                // 9007199254740993 equals 9007199254740992.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            // Maps, lists and other values all tie here, while Firestore orders them by type, then
            // by content.
            default:
                return 0;
        }
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        return 5;
    }
}
