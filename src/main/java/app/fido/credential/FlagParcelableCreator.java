/*
 * Serves as FlagParcelable.CREATOR: it walks the parcel's entry headers up to the bound from
 * SafeParcelReader.u and builds a FlagParcelable from the boolean read for the entry whose
 * header's low 16 bits are 1.
 */
package app.fido.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagParcelableCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.u(parcel);
      boolean value = false;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Unmatched headers leave value at its false default.
         if ((header & '\uffff') != 1) {
            SafeParcelReader.t(header, parcel);
         } else {
            value = SafeParcelReader.k(header, parcel);
         }
      }

      SafeParcelReader.j(end, parcel);
      return new FlagParcelable(value);
   }

   public final Object[] newArray(int size) {
      return new FlagParcelable[size];
   }
}
