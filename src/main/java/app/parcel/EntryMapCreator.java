/*
 * Reads an EntryMap back from a parcel by scanning field headers up to the end position. Field 1
 * is kept as the version, field 2 as the MapEntry list, and every other field is skipped; the
 * EntryMap is then built from the two.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class EntryMapCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        // Stays null if field 2 never appears, and EntryMap's list constructor calls size() on it.
        ArrayList arraylist = null;
        int k = SafeParcelReader.u(parcel);
        // The version defaults to 0 when field 1 is absent.
        int j = 0;
        do
        {
            if (parcel.dataPosition() >= k)
            {
                break;
            }
            int i = parcel.readInt();
            // Only the header's low 16 bits pick the field id.
            switch ((char)(0xffff & i))
            {
            default:
                SafeParcelReader.t(i, parcel);
                break;

            case 1: // '\001'
                j = SafeParcelReader.o(i, parcel);
                break;

            case 2: // '\002'
                arraylist = SafeParcelReader.i(parcel, i, MapEntry.CREATOR);
                break;
            }
        } while (true);
        SafeParcelReader.j(k, parcel);
        return new EntryMap(arraylist, j);
    }

    public final Object[] newArray(int i)
    {
        return new EntryMap[i];
    }
}
