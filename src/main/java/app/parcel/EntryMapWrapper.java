/*
 * Parcelable holder that pairs a version with one EntryMap. writeToParcel writes the version as
 * field 1 and the nested map as field 2, and EntryMapWrapperCreator reads them back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelable.ParcelWriter;
import app.parcelable.ParcelableBase;

public final class EntryMapWrapper extends ParcelableBase {
    public static final Parcelable.Creator<EntryMapWrapper> CREATOR = new EntryMapWrapperCreator();
    public final int version;
    public final EntryMap map;

    public EntryMapWrapper(int i, EntryMap entrymap) {
        version = i;
        map = entrymap;
    }

    /**
     * This variant fixes the version at 1, the same value EntryMap and MapEntry use.
     */
    public EntryMapWrapper(EntryMap entrymap) {
        version = 1;
        map = entrymap;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int j = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        // The incoming flags i are passed on to the nested map's write.
        ParcelWriter.writeParcelable(parcel, 2, map, i, false);
        ParcelWriter.finishHeader(j, parcel);
    }
}
