/*
 * Parcelable two-way map between string keys and int values: entries maps each key to its value
 * and namesByIndex maps each value back to its key. writeToParcel writes version as field 1 and
 * flattens entries into a MapEntry list as field 2. EntryMapCreator reads the parcel back and
 * passes both to the list constructor, which rebuilds both maps.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.parcelable.ParcelWriter;
import app.parcelable.ParcelableBase;
import app.response.ResponseModel;

public final class EntryMap extends ParcelableBase implements ResponseModel.ValueConverter<String, Integer> {

    @NonNull
    public static final Parcelable.Creator<EntryMap> CREATOR = new EntryMapCreator();
    public final int version;
    public final HashMap entries;
    /**
     * Reverse index keyed by value: if two keys share a value, the key that comes later in the
     * list overwrites the earlier one.
     */
    public final SparseArray namesByIndex;

    public EntryMap() {
        version = 1;
        entries = new HashMap();
        namesByIndex = new SparseArray();
    }

    public final void writeToParcel(@NonNull Parcel parcel, int position) {
        // The header position is kept so that finishHeader can close the block after field 1
        // (written with size 4, then the int) and field 2.
        int pos = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = entries;
        String s;
        // Each key becomes a MapEntry holding its value, and the list follows HashMap iteration
        // order, not insertion order.
        for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); arraylist.add(new MapEntry(s, ((Integer) hashmap.get(s)).intValue()))) {
            s = (String)iterator.next();
        }

        ParcelWriter.writeTypedList(parcel, 2, arraylist, false);
        ParcelWriter.finishHeader(pos, parcel);
    }

    /**
     * arraylist.size() is called without a null check, so the list must not be null. Example:
     * entries ("a",1) and ("b",1) give entries {a=1, b=1} but namesByIndex {1=b}.
     */
    public EntryMap(ArrayList arraylist, int i) {
        version = i;
        entries = new HashMap();
        namesByIndex = new SparseArray();
        int j = arraylist.size();
        for (int index = 0; index < j; index++) {
            MapEntry mapentry = (MapEntry)arraylist.get(index);
            String s1 = mapentry.key;
            int value = mapentry.value;
            entries.put(s1, value);
            namesByIndex.put(value, s1);
        }

    }
}
