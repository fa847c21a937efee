/*
 * LongParcelable's CREATOR: reads entry headers up to the bound from SafeParcelReader.u and
 * rebuilds the long from the entry whose header's low 16 bits are 1.
 */
package app.fido.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LongParcelableCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.u(parcel);
      long value = 0L;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Without that entry the result holds 0L.
         if ((65535 & header) != 1) {
            SafeParcelReader.t(header, parcel);
         } else {
            value = SafeParcelReader.q(header, parcel);
         }
      }

      SafeParcelReader.j(end, parcel);
      return new LongParcelable(value);
   }

   public final Object[] newArray(int size) {
      return new LongParcelable[size];
   }
}
