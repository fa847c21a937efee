/*
 * Builds a FlagResult from a parcel, taking the boolean from the entry whose header's low 16 bits
 * are 1 and passing every other header to SafeParcelReader.t.
 */
package app.fido.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagResultCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.u(parcel);
      boolean value = false;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // With no matching header, value keeps its false default.
         if ((65535 & header) != 1) {
            SafeParcelReader.t(header, parcel);
         } else {
            value = SafeParcelReader.k(header, parcel);
         }
      }

      SafeParcelReader.j(end, parcel);
      return new FlagResult(value);
   }

   public final Object[] newArray(int size) {
      return new FlagResult[size];
   }
}
