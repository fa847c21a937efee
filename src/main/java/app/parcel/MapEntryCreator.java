/*
 * Decodes one MapEntry from a parcel by looping over field headers up to the end position. Field 1
 * sets the version, field 2 the key string and field 3 the value; any other field is skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MapEntryCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        // If a field is missing its default stays: version 0, key null, value 0.
        int j = SafeParcelReader.u(parcel);
        int i = 0;
        String s = null;
        int k = 0;
        do
        {
            if (parcel.dataPosition() >= j)
            {
                break;
            }
            int l = parcel.readInt();
            switch ((char)(0xffff & l))
            {
            default:
                SafeParcelReader.t(l, parcel);
                break;

            case 1: // '\001'
                k = SafeParcelReader.o(l, parcel);
                break;

            case 2: // '\002'
                s = SafeParcelReader.f(l, parcel);
                break;

            case 3: // '\003'
                i = SafeParcelReader.o(l, parcel);
                break;
            }
        } while (true);
        SafeParcelReader.j(j, parcel);
        // The argument order is version k, key s, value i, which matches MapEntry(int, String,
        // int).
        return new MapEntry(k, s, i);
    }

    public final Object[] newArray(int i)
    {
        return new MapEntry[i];
    }
}
