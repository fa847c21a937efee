/*
 * Rebuilds an EntryMapWrapper from a parcel by walking field headers until the recorded end. Field
 * 1 becomes the version, field 2 becomes a nested EntryMap read through EntryMap.CREATOR, and
 * unknown fields are skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EntryMapWrapperCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        // If their fields are absent, the map stays null and the version stays 0, and the wrapper
        // is still built with those defaults.
        EntryMap entrymap = null;
        int i = SafeParcelReader.u(parcel);
        int j = 0;
        do
        {
            if (parcel.dataPosition() >= i)
            {
                break;
            }
            int k = parcel.readInt();
            // The field id is the header's low 16 bits; a header like 0x00040002 selects field 2.
            switch ((char)(0xffff & k))
            {
            default:
                SafeParcelReader.t(k, parcel);
                break;

            case 1: // '\001'
                j = SafeParcelReader.o(k, parcel);
                break;

            case 2: // '\002'
                entrymap = SafeParcelReader.e(parcel, k, EntryMap.CREATOR);
                break;
            }
        } while (true);
        SafeParcelReader.j(i, parcel);
        return new EntryMapWrapper(j, entrymap);
    }

    public final Object[] newArray(int i)
    {
        return new EntryMapWrapper[i];
    }
}
