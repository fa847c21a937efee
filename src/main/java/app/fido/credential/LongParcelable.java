/*
 * Wraps one long for Parcel transport, comparing and hashing by that long; its CREATOR is a
 * LongParcelableCreator.
 */
package app.fido.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class LongParcelable extends L0.a_2 {
   public static final Parcelable.Creator<LongParcelable> CREATOR = new LongParcelableCreator();
   @NonNull
   public final long value;

   public LongParcelable(@NonNull long value) {
      this.value = value;
   }

   public boolean equals(@Nullable Object o) {
      if (!(o instanceof LongParcelable)) {
         return false;
      } else {
         LongParcelable other = (LongParcelable)o;
         if (this.value == other.value) {
            return true;
         }

         return false;
      }
   }

   public int hashCode() {
      // The long is boxed to a Long in a one-element array, so equal values always give equal
      // hashes.
      return Arrays.hashCode(new Object[]{this.value});
   }

   public void writeToParcel(Parcel dest, int flags) {
      int header = L0.b_2.n(20293, dest);
      L0.b_2.p(dest, 1, 8);
      // The long goes out whole through writeLong, with no int conversion as in the boolean
      // holders.
      dest.writeLong(this.value);
      L0.b_2.o(header, dest);
   }
}
