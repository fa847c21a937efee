/* Part of the Firebase Firestore stand-in (see FirebaseFirestore): one document as read. */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final HashMap<String, Object> data;

    DocumentSnapshot(DocumentReference reference, HashMap<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /** The document's fields, or null when it does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : Values.copyMap(data);
    }

    /** A field ("a.b" for a nested one), or null when it or the document is missing. */
    public Object get(String field) {
        return Values.copy(Values.field(data, field));
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Values.toObject(Values.copyMap(data), valueType);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DocumentSnapshot)) return false;
        DocumentSnapshot that = (DocumentSnapshot) other;
        return reference.equals(that.reference) && (data == null ? that.data == null : data.equals(that.data));
    }

    @Override
    public int hashCode() {
        return reference.hashCode() * 31 + (data == null ? 0 : data.hashCode());
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
