/*
 * Parcelable key/value pair that serves as the element of EntryMap's parcelled list. version is
 * field 1, the string key is field 2 and the int value is field 3, and MapEntryCreator reads them
 * back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelable.ParcelWriter;
import app.parcelable.ParcelableBase;

public final class MapEntry extends ParcelableBase {

    public static final Parcelable.Creator<MapEntry> CREATOR = new MapEntryCreator();
    public final int version;
    public final String key;
    public final int value;

    public MapEntry(int i, String s, int j) {
        version = i;
        key = s;
        value = j;
    }

    /**
     * This variant sets version to 1; EntryMap.writeToParcel uses it for each map entry.
     */
    public MapEntry(String s, int i) {
        version = 1;
        key = s;
        value = i;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int j = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeString(parcel, 2, key, false);
        // value gets its own field-3 header with size 4, written the same way as the version.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(value);
        ParcelWriter.finishHeader(j, parcel);
    }
}
