/*
 * Holds one boolean that can be written to an Android Parcel and compared by value; equals and
 * hashCode look only at that boolean.
 */
package app.fido.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class BooleanParcelable extends L0.a_2 {
   @NonNull
   public static final Parcelable.Creator<BooleanParcelable> CREATOR = new BooleanParcelableCreator();
   @NonNull
   public final boolean value;

   public BooleanParcelable(@NonNull boolean value) {
      this.value = value;
   }

   public boolean equals(@Nullable Object o) {
      if (!(o instanceof BooleanParcelable)) {
         return false;
      } else {
         BooleanParcelable other = (BooleanParcelable)o;
         return this.value == other.value;
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new Object[]{this.value});
   }

   public void writeToParcel(@NonNull Parcel dest, int flags) {
      int header = L0.b_2.n(20293, dest);
      L0.b_2.p(dest, 1, 4);
      int intValue;
      // writeInt carries the boolean as an int: true becomes 1 and false becomes 0.
      if (this.value) {
         intValue = 1;
      } else {
         intValue = 0;
      }

      dest.writeInt(intValue);
      // The int returned by n is handed back to o, so the two calls must stay paired around the
      // written value.
      L0.b_2.o(header, dest);
   }
}
